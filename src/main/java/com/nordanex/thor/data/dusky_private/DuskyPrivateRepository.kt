/*
 * Exposes the calls of DuskyPrivateRequester as RxJava streams that subscribe on the injected
 * network scheduler. Each method takes a requester from the Provider and forwards its arguments,
 * sometimes building a request body first. Methods wrapped in toResult from BaseRepository turn
 * the requester's Single into a Single of Result, while the others return the requester's stream
 * unchanged, so their failures arrive as onError. Authorize data, active consents and active terms
 * are read through three SessionCacheService instances, created once per repository, tied to the
 * user's authentication state and to validity periods read from Settings.
 */
package com.nordanex.thor.data.dusky_private

import com.nordanex.thor.base.BaseRepository
import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.user.SessionCacheService
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.AddResourceResponse
import com.nordanex.thor.model.PaginatedContent
import com.nordanex.thor.model.Result
import com.nordanex.thor.model.bodies.charging.RoamingChargingCommandBody
import com.nordanex.thor.model.bodies.notifications.NotificationsSubscribeBody
import com.nordanex.thor.model.bodies.notifications.NotificationsUnsubscribeBody
import com.nordanex.thor.model.bodies.rfid.ActivateFirstPartyRfidBody
import com.nordanex.thor.model.bodies.rfid.ActivateThirdPartyRfidBody
import com.nordanex.thor.model.bodies.settings.NotificationsSettingsBody
import com.nordanex.thor.model.bodies.support.AddTicketBody
import com.nordanex.thor.model.bodies.support.AddTicketMessageBody
import com.nordanex.thor.model.bodies.support.AddTicketMessageBodyFile
import com.nordanex.thor.model.bodies.support.UpsertVehicleBody
import com.nordanex.thor.model.charging.Authorize
import com.nordanex.thor.model.consent.ActiveConsent
import com.nordanex.thor.model.consent.ActiveTerm
import com.nordanex.thor.model.coupons.Coupon
import com.nordanex.thor.model.sessions.PastSession
import com.nordanex.thor.model.sessions.PastSessionDetails
import com.nordanex.thor.networking.HttpResultParser
import com.nordanex.thor.util.settings.Settings
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.ZonedDateTime

/**
 * Scoped as a singleton, so the three caches below are shared by every caller that injects the
 * repository within that scope. The requester is held only as a Provider and resolved with get()
 * inside each method, not kept as a field.
 */
@Singleton
class DuskyPrivateRepository @Inject constructor(
        @Named("network_scheduler") private val scheduler: Scheduler,
        private val duskyPrivateRequesterProvider: Provider<DuskyPrivateRequester>,
        private val settings: Settings,
        private val authRepository: AuthRepository,
        private val localisationService: LocalisationService,
        moshi: Moshi,
        httpResultParser: HttpResultParser
) : BaseRepository(moshi, httpResultParser) {

    /**
     * The validity setting and the isUserAuthenticated() value are evaluated once, when the
     * repository is constructed. The loader lambda runs only when the cache invokes it.
     */
    private val authorizeCache: SessionCacheService<Authorize> = SessionCacheService(
            settings.cacheValidityAuthorize,
            {
                // The token check sits inside the loader, so it is made at load time rather than
                // at construction.
                if (authRepository.hasToken()) {
                    duskyPrivateRequesterProvider.get().authorizeData
                } else {
                    // Without a token the load fails with this error Single, and no requester is
                    // resolved and no request is sent.
                    Single.error(Exception("Cannot get authorize data without user token"))
                }
            },
            authRepository.isUserAuthenticated()
    )
    /**
     * Same shape as the authorize cache, but without a token check, so every load the cache
     * triggers goes straight to the requester.
     */
    private val activeConsentCache: SessionCacheService<List<ActiveConsent>> = SessionCacheService(
            settings.cacheValidityConsentsAndTerms,
            { duskyPrivateRequesterProvider.get().activeConsents },
            authRepository.isUserAuthenticated()
    )
    /**
     * Uses the same validity setting as the consents cache, but it is a separate cache instance
     * with its own loader.
     */
    private val activeTermsCache: SessionCacheService<List<ActiveTerm>> = SessionCacheService(
            settings.cacheValidityConsentsAndTerms,
            { duskyPrivateRequesterProvider.get().activeTerms },
            authRepository.isUserAuthenticated()
    )

    fun addSupportTicket(addTicketBody: AddTicketBody) =
            toResult(
                    duskyPrivateRequesterProvider.get().addSupportTicket(addTicketBody)
            ).subscribeOn(scheduler)

    /**
     * With fileId null the body carries an empty file list. With fileId 42 it carries one entry
     * with id 42, a name that is the decimal text of System.nanoTime() taken when this method is
     * called (not on subscription), and the type string jpeg.
     */
    fun addSupportTicketMessage(message: String, ticketId: Long, fileId: Long?) =
            toResult(
                    duskyPrivateRequesterProvider.get().addSupportTicketMessage(
                            AddTicketMessageBody(ticketId, message, fileId?.let { id ->
                                listOf(AddTicketMessageBodyFile(id, System.nanoTime().toString(), "jpeg"))
                            } ?: listOf()))).subscribeOn(scheduler)

    /**
     * The bytes are sent as given, and nothing here checks their size or format.
     */
    fun addSupportTicketImage(image: ByteArray) =
            toResult(
                    duskyPrivateRequesterProvider.get().addSupportTicketImage(image)
            ).subscribeOn(scheduler)

    /**
     * Only the first culture value is used. firstOrError fails the Single if the culture stream
     * completes without emitting. The ticket request is built inside flatMap, so unlike most
     * methods here the requester is resolved at subscription time rather than when the method is
     * called.
     */
    fun getSupportTicket(ticketId: Long) =
            localisationService.culture().firstOrError()
                    .flatMap {
                        toResult(
                                duskyPrivateRequesterProvider.get().getSupportTicket(ticketId, it))
                    }.subscribeOn(scheduler)

    /**
     * Not wrapped in toResult, so an error reaches the subscriber as onError instead of as a
     * Result.
     */
    fun setSeenByUser(ticketId: Long) =
            duskyPrivateRequesterProvider.get().postSeenByUser(ticketId)
                    .subscribeOn(scheduler)

    fun getSupportUnreadMessagesCount() =
            duskyPrivateRequesterProvider.get().supportUnreadMessagesCount
                    .subscribeOn(scheduler)

    fun getUserVehicleDetails(vehicleId: Long) =
            duskyPrivateRequesterProvider.get().getUserVehicleDetails(vehicleId)
                    .subscribeOn(scheduler)

    fun upsertVehicle(vehicle: UpsertVehicleBody) =
            toResult(
                    duskyPrivateRequesterProvider.get().upsertVehicle(vehicle)
            ).subscribeOn(scheduler)

    fun getUserVehicles() = duskyPrivateRequesterProvider.get().userVehicles
            .subscribeOn(scheduler)

    fun deleteUsersVehicle(vehicleId: Long) =
            duskyPrivateRequesterProvider.get().deleteUserVehicle(vehicleId)
                    .subscribeOn(scheduler)


    //Charging
    fun startCharging(
            evse: String,
            preauthId: Long?,
            couponId: Long?,
            enableLimits: Boolean,
            energyLimits: Float? = null,
            timeLimits: Float? = null,
            connectorId: Long
    ) = toResult(
            duskyPrivateRequesterProvider.get().startCharging(
                    evse, preauthId, couponId, enableLimits, energyLimits, timeLimits, connectorId)
    ).subscribeOn(scheduler)

    /**
     * couponId defaults to null. The body's constructor order (evse, connectorId, couponId,
     * roamingActorId, roamingPlatformId, preauthId) differs from this method's parameter order.
     * Every argument is passed by position, so both sides must be matched whenever either one
     * changes.
     */
    fun startChargingRoaming(
            evse: String,
            roamingActorId: Long,
            roamingPlatformId: Long,
            connectorId: Long,
            preauthId: Long?,
            couponId: Long? = null
    ) = toResult(
            duskyPrivateRequesterProvider.get().startChargingRoaming(
                    RoamingChargingCommandBody(
                            evse, connectorId, couponId, roamingActorId, roamingPlatformId, preauthId))
    ).subscribeOn(scheduler)

    fun stopCharging(evse: String, connectorId: Long, chargePointId: Long) =
            toResult(
                    duskyPrivateRequesterProvider.get().stopCharging(evse, connectorId, chargePointId)
            ).subscribeOn(scheduler)

    /**
     * Identifies the target by connectorId alone. The normal stop also sends evse and
     * chargePointId.
     */
    fun stopChargingByForce(connectorId: Long) = toResult(
            duskyPrivateRequesterProvider.get().stopChargingByForce(connectorId)
    ).subscribeOn(scheduler)

    /**
     * The roaming stop sends evse with roamingPlatformId, and no connector or charge point id.
     */
    fun stopChargingRoaming(evse: String, roamingPlatformId: Long) =
            toResult(
                    duskyPrivateRequesterProvider.get().stopChargingRoaming(evse, roamingPlatformId)
            ).subscribeOn(scheduler)

    fun getPoiOffer(locationId: Long) =
            toResult(
                    duskyPrivateRequesterProvider.get().getPoiOffer(locationId)
            ).subscribeOn(scheduler)

    fun isVehicleConnected(connectorId: Long, chargePointId: Long) =
            duskyPrivateRequesterProvider.get().isVehicleConnected(connectorId, chargePointId)

    /**
     * ignoreCache defaults to false and is handed to the cache as is. Any load that runs still
     * passes through the token check in the authorize loader.
     */
    fun getAuthorize(ignoreCache: Boolean = false) =
            authorizeCache.getValue(ignoreCache)
                    .subscribeOn(scheduler)

    fun getConnectorData(evse: String) =
            duskyPrivateRequesterProvider.get().getConnectorData(evse)
                    .subscribeOn(scheduler)

    /**
     * The requester takes vehicleId before departureTime, the reverse of this method's parameter
     * order. The positional call must be kept in step with both signatures.
     */
    fun setChargingPreferences(
            sessionId: Long,
            departureTime: ZonedDateTime,
            vehicleId: Long?
    ) = duskyPrivateRequesterProvider.get().setChargingPreferences(
            sessionId, vehicleId, departureTime)
            .subscribeOn(scheduler)

    /**
     * Returns the requester's stream directly, without toResult.
     */
    fun lowerTheParkingBarrier(parkingSensorId: String, instanceParkingSystemId: Int) =
            duskyPrivateRequesterProvider.get().lowerTheParkingBarrier(parkingSensorId,
                    instanceParkingSystemId).subscribeOn(scheduler)

    //********//
    //Sessions//
    //********//
    fun getChargingSessionCost(sessionId: Long) =
            duskyPrivateRequesterProvider.get()
                    .getChargingSessionCost(sessionId)
                    .subscribeOn(scheduler)

    /**
     * Declared return type fixes the stream to PastSessionDetails, with no Result wrapper.
     */
    fun getPastSessionDetails(sessionId: Long): Single<PastSessionDetails> {
        return duskyPrivateRequesterProvider.get().getPastSessionDetails(sessionId)
                .subscribeOn(scheduler)
    }

    fun getLastChargingSession(): Single<List<PastSession>> {
        // Requests a single page with both paging arguments set to 1. It then unwraps the page to
        // its content list, dropping the paging data.
        return duskyPrivateRequesterProvider.get().getPastSessions(1, 1)
                .map { it.content }
                .subscribeOn(scheduler)
    }

    //*******//
    //Coupons//
    //*******//
    fun getCoupons(pageSize: Int, pageNumber: Int): Single<PaginatedContent<Coupon>> {
        // Returns the whole PaginatedContent with its paging data, unlike getLastChargingSession
        // and getConnectorCompatibleCoupons, which keep only the content.
        return duskyPrivateRequesterProvider.get()
                .getUsersCoupons(pageSize, pageNumber)
                .subscribeOn(scheduler)
    }

    fun getConnectorCompatibleCoupons(
            connectorId: Long,
            pageSize: Int,
            pageNumber: Int): Single<Result<List<Coupon>>> {
        // The map to content runs before toResult. A successful Result therefore holds the plain
        // coupon list rather than the page.
        return toResult(
                duskyPrivateRequesterProvider.get()
                        .getConnectorCompatibleCoupons(connectorId, pageSize, pageNumber)
                        .map { it.content }).subscribeOn(scheduler)
    }

    fun saveCoupon(code: String): Single<Result<AddResourceResponse>> {
        // The coupon code string is forwarded unchanged, and the response type is
        // AddResourceResponse, the same as deleteCoupon.
        return toResult(duskyPrivateRequesterProvider.get().saveCoupon(code)).subscribeOn(scheduler)
    }

    fun deleteCoupon(couponId: Long): Single<Result<AddResourceResponse>> {
        return toResult(duskyPrivateRequesterProvider.get().deleteCoupon(couponId)).subscribeOn(scheduler)
    }

    //*************//
    //Consents&Terms//
    //**************//
    fun acceptGdpr(gdprId: Long) = toResult(
            duskyPrivateRequesterProvider.get().acceptGdpr(gdprId)).subscribeOn(scheduler)

    /**
     * Decline and accept use separate requester calls for both GDPR items and terms. All four
     * return a Result wrapper.
     */
    fun declineGdpr(gdprId: Long) = toResult(
            duskyPrivateRequesterProvider.get().declineGdpr(gdprId)).subscribeOn(scheduler)

    fun acceptTerms(termId: Long) = toResult(
            duskyPrivateRequesterProvider.get().acceptTerms(termId)).subscribeOn(scheduler)

    fun declineTerms(termId: Long) = toResult(
            duskyPrivateRequesterProvider.get().declineTerms(termId)).subscribeOn(scheduler)

    //Consents always bypass the cache; terms use it while cacheValidityConsentsAndTerms has not passed
    fun getActiveConsents(): Single<List<ActiveConsent>> = activeConsentCache.getValue(true)
            .subscribeOn(scheduler)

    fun getActiveTerms(): Single<List<ActiveTerm>> = activeTermsCache.getValue(false)
            .subscribeOn(scheduler)


    //Bookings
    fun getBookings(getAll: Boolean) =
            duskyPrivateRequesterProvider.get().getBookings(getAll)
                    .subscribeOn(scheduler)

    /**
     * A new booking is addressed by evse and time range. updateBooking instead names an existing
     * bookingId and a connectorId.
     */
    fun createBooking(
            evse: String,
            start: ZonedDateTime,
            end: ZonedDateTime
    ) = toResult(duskyPrivateRequesterProvider.get().createBooking(
            evse,
            start,
            end
    )).subscribeOn(scheduler)

    fun updateBooking(bookingId: Long, connectorId: Long, start: ZonedDateTime, end: ZonedDateTime) =
            toResult(duskyPrivateRequesterProvider.get().updateBooking(bookingId, connectorId, start, end))
                    .subscribeOn(scheduler)

    /**
     * Unlike create and update, deletion is not wrapped in toResult.
     */
    fun deleteBooking(bookingId: Long) =
            duskyPrivateRequesterProvider.get().deleteBooking(bookingId)
                    .subscribeOn(scheduler)


    //Notifications
    fun subscribeToNotifications(token: String) =
            duskyPrivateRequesterProvider.get().subscribeToNotifications(NotificationsSubscribeBody(
                    1, token))
                    .subscribeOn(scheduler)

    /**
     * Builds its body with the same literal first argument, 1, as subscribeToNotifications,
     * followed by the token.
     */
    fun unsubscribeFromNotifications(token: String) =
            duskyPrivateRequesterProvider.get().unsubscribeFromNotifications(NotificationsUnsubscribeBody(
                    1, token))
                    .subscribeOn(scheduler)

    fun getNotificationsSettings() =
            duskyPrivateRequesterProvider.get().notificationSettings
                    .subscribeOn(scheduler)

    /**
     * The body comes from the companion factory rather than a constructor call. serviceId may be
     * null and is handed to the factory unchanged.
     */
    fun postNotificationSettings(id: Long, serviceId: Long?, enabled: Boolean) =
            duskyPrivateRequesterProvider.get().postNotificationSettings(
                    NotificationsSettingsBody.Companion.create(id, serviceId, enabled))
                    .subscribeOn(scheduler)

    //Data monitoring
    fun getOnlineData() =
            duskyPrivateRequesterProvider.get().onlineData
                    .subscribeOn(scheduler)

    /**
     * Like getOnlineData, this reads a requester property, so the request is built when the method
     * is called and subscribed on the network scheduler.
     */
    fun getPeriodicData() =
            duskyPrivateRequesterProvider.get().periodicData
                    .subscribeOn(scheduler)

    //RFID
    fun getUserRFIDCards() =
            duskyPrivateRequesterProvider.get().rfidCards
                    .subscribeOn(scheduler)

    /**
     * Only the request and the two activation calls for RFID cards are wrapped in toResult.
     * Listing, blocking and unblocking cards return the requester's streams directly.
     */
    fun requestNewRfidCard() =
            toResult(
                    duskyPrivateRequesterProvider.get().requestNewRfidCard()).subscribeOn(scheduler)

    fun activateFirstPartyRfidCard(body: ActivateFirstPartyRfidBody) =
            toResult(
                    duskyPrivateRequesterProvider.get().activateFirstPartyRfidCard(body)).subscribeOn(scheduler)

    fun activateThirdPartyRfidCard(body: ActivateThirdPartyRfidBody) =
            toResult(
                    duskyPrivateRequesterProvider.get().activateThirdPartyRfidCard(body)).subscribeOn(scheduler)

    /**
     * Blocking and unblocking take only the card id and return the requester's streams unchanged.
     */
    fun blockRfidCard(id: Long) =
            duskyPrivateRequesterProvider.get().blockRfidCard(id)
                    .subscribeOn(scheduler)

    fun unblockRfidCard(id: Long) =
            duskyPrivateRequesterProvider.get().unblockRfidCard(id)
                    .subscribeOn(scheduler)


    //Access providers
    fun getUserToken() =
            duskyPrivateRequesterProvider.get().getUserToken()
                    .subscribeOn(scheduler)
}
