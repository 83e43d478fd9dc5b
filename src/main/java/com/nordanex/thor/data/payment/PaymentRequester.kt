/*
 * Retrofit declarations of the payment endpoints. Each call returns an RxJava Single that emits
 * the decoded body once, or fails, for example on a non-2xx response. Retrofit leaves out any
 * @Query parameter passed as null, so nullable parameters are optional, and @Path values fill the
 * {id} segment. The calls cover provider listing, prerequisites, purchases and preauthorisations,
 * saved cards, redirect URLs for provider pages, and status reads whose Int ids isPurchaseFinished
 * and isPreauthFinished classify.
 */
package com.nordanex.thor.data.payment

import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.bodies.payment.VerifyCardResponse
import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.payment.CreatePayInMethod
import com.nordanex.thor.model.payment.PaymentProvider
import com.nordanex.thor.model.payment.PurchaseResponse
import com.nordanex.thor.model.payment.braintree.PaymentPrerequisites
import com.nordanex.thor.model.payment.nets.NetsPurchaseBody
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.model.wallet.CardDeleteResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The backend's payment API. Statuses are PurchaseStatusEnum / PreauthStatusEnum ids; redirect
 * URLs come as JSON strings.
 */
interface PaymentRequester {

    /**
     * The list that mapPaymentProvider and mapDefaultPaymentProvider choose a provider from.
     */
    @GET("payment/providers")
    fun getPaymentProviders(): Single<List<PaymentProvider>>

    /**
     * Only provider is always sent; uid, connectorId and purchaseTypeId drop out of the query when
     * null.
     */
    @GET("payment/prerequisites")
    fun getPrerequisites(
        @Query("uid") uid: Long?,
        @Query("connectorId") connectorId: Long?,
        @Query("provider") provider: Long,
        @Query("purchaseTypeId") purchaseTypeId: Int?
    ): Single<PaymentPrerequisites>

    /**
     * amount, desc, provider and payType are always sent, while nonce, payInMethodId, purchaseId
     * and providerPurchaseId are omitted when null.
     */
    @POST("payment/purchase")
    fun purchaseWithNonce(
        @Query("amount") amount: Double,
        @Query("provider") provider: PaymentProviderEnum,
        @Query("nonce") nonce: String?,
        @Query("desc") desc: String,
        @Query("payInMethodId") payInMethodId: Long?,
        @Query("payType") payType: Int,
        @Query("purchaseId") purchaseId: Int?,
        @Query("providerPurchaseId") providerPurchaseId: String?
    ): Single<PurchaseResponse>

    /**
     * An invoice paid with a nonce (Braintree) or with a saved card.
     */
    @POST("payment/invoices/{id}/pay")
    fun payInvoiceWithNonce(
        @Path("id") invoiceId: Int,
        @Query("nonce") nonce: String,
        @Query("description") description: String,
        @Query("provider") paymentProviderId: PaymentProviderEnum = PaymentProviderEnum.BRAINTREE,
        @Query("paymentCardId") paymentCardId: Long? = null,
        @Query("deviceData") deviceData: String? = null
    ): Single<PurchaseResponse>

    /**
     * invoiceId is a Long here but an Int in payInvoiceWithNonce; both fill the same {id} segment.
     */
    @GET("payment/invoices/{id}/redirect")
    fun getPaymentRedirectUrlForInvoice(
        @Path("id") invoiceId: Long,
        @Query("providerId") paymentProviderId: Long
    ): Single<String>

    /**
     * Card data, currency and amount are all required here; only evseId, connectorId and
     * payInMethodId may be null and are then left out.
     */
    @POST("payment/payuru/preauthorize")
    fun preauthorizeWithNoncePayuRussia(
        @Query("evseId") evseId: String?,
        @Query("connectorId") connectorId: Long?,
        @Query("nonce") nonce: String,
        @Query("desc") desc: String,
        @Query("provider") provider: PaymentProviderEnum,
        @Query("payInMethodId") payInMethodId: Int?,
        @Query("payType") payType: Int,
        @Query("providerCardId") providerCardId: String,
        @Query("maskedCardNumber") maskedCardNumber: String,
        @Query("currency") currency: String,
        @Query("amount") amount: Double
    ): Single<PurchaseResponse>

    /**
     * The answer is a bare status id, which isPreauthFinished tells apart as final or not.
     */
    @POST("payment/preauth/{id}/confirm")
    fun confirmPreauth(@Path("id") preauthId: Long, @Query("providerPreauthId") providerPreauthId: String): Single<Int>

    /**
     * With Single<Any> the body is not typed, so callers can rely only on success or failure.
     * preauthId is a String here, while confirmPreauth takes a Long.
     */
    @POST("payment/preauth/update")
    fun updatePreauth(
        @Query("isAuth") isAuth: Boolean,
        @Query("provider") paymentProvider: PaymentProviderEnum,
        @Query("preauthId") preauthId: String,
        @Query("preauthProviderId") preauthProviderId: String,
        @Query("resultMessage") resultMessage: String
    ): Single<Any>

    /**
     * Unlike preauthorizeWithNoncePayuRussia, connectorId and chargePointId are required, while
     * the card fields, preauthId and deviceData may be null and are then omitted.
     */
    @POST("payment/preauthorize")
    fun preauthorizeWithNonce(
        @Query("connectorId") connectorId: Long,
        @Query("chargePointId") chargePointId: Long,
        @Query("nonce") nonce: String,
        @Query("desc") desc: String,
        @Query("provider") provider: PaymentProviderEnum,
        @Query("payInMethodId") payInMethodId: Int?,
        @Query("purchaseTypeId") purchaseTypeId: Int,
        @Query("currency") currency: String,
        @Query("cardProvider") cardProvider: String?,
        @Query("cardNumber") cardNumber: String?,
        @Query("preauthId") preauthId: Long?,
        @Query("deviceData") deviceData: String?
    ): Single<PurchaseResponse>

    /**
     * Only the cards of the given provider are requested.
     */
    @GET("payment/cards")
    fun getPaymentCards(@Query("providerId") providerId: Long): Single<List<PaymentCard>>

    /**
     * The card is addressed by its pay-in method id in the path, with the provider as a query
     * filter.
     */
    @GET("payment/cards/{id}")
    fun getPaymentCard(@Path("id") payInMethodId: Long, @Query("providerId") paymentProviderId: Long): Single<PaymentCard>

    /**
     * The outcome is carried in the ResultCodeResponse body, so a 2xx answer with a failing code
     * still completes the Single successfully.
     */
    @POST("payment/cards/{id}/default")
    fun setCardAsDefault(@Path("id") cardId: Long): Single<ResultCodeResponse>

    /**
     * nonce may be null, in which case only providerId is sent.
     */
    @POST("payment/cards")
    fun addPaymentCard(@Query("providerId") providerId: Long, @Query("nonce") nonce: String?): Single<CreatePayInMethod>

    /**
     * The outcome comes back in VerifyCardResponse rather than as a status id.
     */
    @POST("payment/cards/verify")
    fun verifyPaymentCard(@Query("transactionId") transactionId: String): Single<VerifyCardResponse>

    /**
     * As with setCardAsDefault, the result is read from the response body.
     */
    @DELETE("payment/cards/{id}")
    fun deletePaymentCard(@Path("id") cardId: Long): Single<CardDeleteResponse>

    /**
     * Both add-card redirect calls take the same provider enum and answer a URL string, under
     * separate paths.
     */
    @GET("payment/cards/redirect")
    fun getAddCardRedirectUrl(@Query("provider") paymentProvider: PaymentProviderEnum): Single<String>

    @GET("payment/cards/redirect/v2")
    fun getAddCardRedirectUrlV2(@Query("provider") paymentProvider: PaymentProviderEnum): Single<String>

    /**
     * Only providerId and purchaseTypeId are required; a null chargePointId, amount, evseId or
     * connectorId is left out of the query.
     */
    @GET("payment/redirect")
    fun getPaymentRedirectUrl(
        @Query("chargePointId") chargePointId: Long?,
        @Query("providerId") paymentProviderId: Int,
        @Query("purchaseTypeId") purchaseTypeId: Int,
        @Query("amount") amount: Double?,
        @Query("evseId") evseId: String?,
        @Query("connectorId") connectorId: Long?
    ): Single<String>

    /**
     * Unlike getAddCardRedirectUrl, the provider here is an Int id rather than the enum.
     */
    @GET("payment/cards/redirect/new")
    fun getPaymentRedirectUrlForNewCard(@Query("providerId") paymentProviderId: Int): Single<String>

    /**
     * purchaseId is the String id here, while purchaseWithNonce takes an Int purchaseId.
     */
    @GET("payment/purchases/status")
    fun getPaymentPurchaseStatus(@Query("providerId") providerId: Long, @Query("purchaseId") purchaseId: String): Single<Int>

    /**
     * The answer is a PreauthStatusEnum id, checked with isPreauthFinished.
     */
    @GET("payment/preauth/status")
    fun getPaymentPreauthStatus(@Query("providerId") providerId: Long, @Query("preauthId") preauthId: String): Single<Int>

    /**
     * A call to the Nets API itself, at its own URL, with the merchant's secret.
     */
    @POST
    fun getNetsPaymentData(
        @Url url: String,
        @Header("Authorization") secret: String,
        @Body purchaseBody: NetsPurchaseBody
    ): Single<Any>
}
