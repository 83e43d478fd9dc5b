/*
 * Retrofit interface of the endpoints that need no signed-in user: instance settings, code lists,
 * translations, onboarding, consents and terms, registration, and the password and account flows.
 * Most reads take a culture query value, so their texts come back in that language.
 * checkInputFieldValidity calls whatever address it is given instead of a fixed path. Each method
 * is one request, and nothing is cached here.
 */
package com.nordanex.thor.data.dusky_public

import com.nordanex.thor.model.ConnectorType
import com.nordanex.thor.model.InstanceData
import com.nordanex.thor.model.OnboardingTip
import com.nordanex.thor.model.PaginatedContent
import com.nordanex.thor.model.PoiType
import com.nordanex.thor.model.codelists.Country
import com.nordanex.thor.model.common.CommonApiResponse
import com.nordanex.thor.model.consent.Consent
import com.nordanex.thor.model.consent.Term
import com.nordanex.thor.model.enums.RegistrationFormTypeEnum
import com.nordanex.thor.model.registration.Contract
import com.nordanex.thor.model.registration.RegistrationForm
import com.nordanex.thor.model.support.SupportCategory
import com.nordanex.thor.model.translations.UiCulture
import com.nordanex.thor.model.vehicles.VehicleBrand
import com.nordanex.thor.model.vehicles.VehicleDetails
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The backend's API for everyone, signed in or not.
 */
interface DuskyPublicRequester {

    @GET("instance")
    fun getInstanceData(): Single<InstanceData>

    @GET("connector-types")
    fun getConnectorTypes(@Query("culture") culture: String): Single<List<ConnectorType>>

    @GET("poi-types")
    fun getPoiTypes(): Single<List<PoiType>>

    @GET("vehicles/brands")
    fun getVehicleBrands(): Single<List<VehicleBrand>>

    @GET("vehicles/models/{id}/versions")
    fun getVersionsOfVehicleModel(@Path("id") vehicleModelId: Long): Single<List<VehicleDetails>>

    @GET("languages")
    fun getSupportedLanguages(): Single<List<UiCulture>>

    /**
     * The answer is a flat map from keys to translated texts.
     */
    @GET("translations")
    fun getTranslations(@Query("culture") culture: String): Single<Map<String, String>>

    @GET("support/categories")
    fun getSupportCategories(@Query("culture") culture: String): Single<List<SupportCategory>>

    @GET("onboarding")
    fun getOnboardingItems(@Query("culture") culture: String): Single<List<OnboardingTip>>

    /**
     * contractTypeId is non-null here and always sent, whereas getTerms may leave it out.
     */
    @GET("consents")
    fun getConsents(@Query("culture") uiCulture: String, @Query("contractTypeId") contractTypeId: Long): Single<List<Consent>>

    /**
     * A null contractTypeId is dropped from the query by Retrofit.
     */
    @GET("terms")
    fun getTerms(@Query("culture") culture: String, @Query("contractTypeId") contractTypeId: Long?): Single<List<Term>>

    /**
     * The enum goes into the query as Retrofit's string conversion writes it, which by default is
     * its toString().
     */
    @GET("registration/form")
    fun getRegistrationForm(
        @Query("formType") formType: RegistrationFormTypeEnum,
        @Query("culture") culture: String
    ): Single<RegistrationForm>

    @POST("registration")
    fun register(
        @Query("formTypeId") formTypeId: Int,
        @Query("culture") culture: String,
        @Body body: @JvmSuppressWildcards Map<String, Any>
    ): Single<Any>

    /**
     * Email and Locale go as form fields.
     */
    @FormUrlEncoded
    @POST("password/reset")
    fun sendPasswordResetEmail(@Field("Email") email: String, @Field("Locale") locale: String): Single<Any>

    /**
     * All three values go as form fields, and the answer is a CommonApiResponse.
     */
    @FormUrlEncoded
    @POST("password/change")
    fun sendPasswordChange(
        @Field("Email") email: String,
        @Field("Code") code: String,
        @Field("Password") password: String
    ): Single<CommonApiResponse>

    /**
     * Email, ValidationCode and Culture go as form fields.
     */
    @FormUrlEncoded
    @POST("account/validate")
    fun validateUserAccount(
        @Field("Email") email: String,
        @Field("ValidationCode") validationCode: String,
        @Field("Culture") culture: String
    ): Single<CommonApiResponse>

    /**
     * url is the field's own check address, given by the form.
     */
    @GET
    fun checkInputFieldValidity(
        @Url url: String,
        @Query("culture") culture: String,
        @Query("value") value: String
    ): Single<Any>

    /**
     * A paged reply requested with no page arguments; contractsMapper keeps only its content.
     */
    @GET("contracts")
    fun getContracts(): Single<PaginatedContent<Contract>>

    @GET("countries")
    fun getCountries(): Single<List<Country>>
}
