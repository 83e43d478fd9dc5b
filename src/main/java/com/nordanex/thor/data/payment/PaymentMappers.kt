/*
 * Helpers for payment flows: they unwrap an RxOperationResult with get(), pick one PaymentProvider
 * from a list, turn a missing value into an IllegalStateException, and decide whether a status id
 * is final. The status checks take the bare Int ids that the status calls of PaymentRequester
 * return.
 */
package com.nordanex.thor.data.payment

import com.nordanex.thor.model.RxOperationResult
import com.nordanex.thor.model.charging.Authorize
import com.nordanex.thor.model.enums.PreauthStatusEnum
import com.nordanex.thor.model.enums.PurchaseStatusEnum
import com.nordanex.thor.model.payment.CreatePayInMethod
import com.nordanex.thor.model.payment.PaymentProvider
import com.nordanex.thor.model.payment.braintree.PaymentPrerequisites
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard

fun toPaymentPrerequisites(result: RxOperationResult<PaymentPrerequisites>): PaymentPrerequisites = result.get()

fun toPaymentCards(result: RxOperationResult<List<PaymentCard>>): List<PaymentCard> = result.get()

fun toCreatePayInMethod(result: RxOperationResult<CreatePayInMethod>): CreatePayInMethod = result.get()

/**
 * The provider the user's contract names.
 */
fun List<PaymentProvider>.mapPaymentProvider(authorize: Authorize): PaymentProvider =
    firstOrNull { it.provider.providerId == authorize.userData.paymentProviderId } ?: PaymentProvider.unsupported()

/**
 * The choice, and what happens with an empty list, is left entirely to the repository's
 * paymentProviderSelector.
 */
fun List<PaymentProvider>.mapDefaultPaymentProvider(repository: PaymentRepository): PaymentProvider =
    repository.paymentProviderSelector.select(this)

/**
 * A value the backend sent for nothing is reported with the given message.
 */
fun <T> mapConsoleError(value: T, consoleErrorMessage: String): T =
    value ?: throw IllegalStateException(consoleErrorMessage)

/**
 * Only SUCCESS and FAILED count as finished, so any other purchase status id makes
 * isPurchaseFinished return false.
 */
private val finishedStatuses = setOf(PurchaseStatusEnum.SUCCESS.id, PurchaseStatusEnum.FAILED.id)

fun Int.isPurchaseFinished(): Boolean = this in finishedStatuses

/**
 * Same rule as isPurchaseFinished, applied to PreauthStatusEnum ids with two comparisons instead
 * of a set.
 */
fun Int.isPreauthFinished(): Boolean = this == PreauthStatusEnum.SUCCESS.id || this == PreauthStatusEnum.FAILED.id
