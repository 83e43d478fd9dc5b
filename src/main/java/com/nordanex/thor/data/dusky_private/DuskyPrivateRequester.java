/*
 * Retrofit interface of the signed-in user's endpoints: support tickets, vehicles, charging and
 * parking, sessions, coupons, consents and terms, bookings, notifications, RFID cards, invoices
 * and the profile. Each method sends one request and returns a Single of the decoded answer. Paged
 * lists take pageSize and pageNumber and come wrapped in PaginatedContent. Nullable boxed query
 * values such as Long or Float are dropped from the URL when null, while primitives are always
 * sent. Nothing is cached or kept between calls.
 */
package com.nordanex.thor.data.dusky_private;

import com.nordanex.thor.model.AddResourceResponse;
import com.nordanex.thor.model.OnlineData;
import com.nordanex.thor.model.PaginatedContent;
import com.nordanex.thor.model.PeriodicData;
import com.nordanex.thor.model.PoiOffer;
import com.nordanex.thor.model.ResultCodeResponse;
import com.nordanex.thor.model.bodies.charging.RoamingChargingCommandBody;
import com.nordanex.thor.model.bodies.notifications.NotificationsSubscribeBody;
import com.nordanex.thor.model.bodies.notifications.NotificationsUnsubscribeBody;
import com.nordanex.thor.model.bodies.rfid.ActivateFirstPartyRfidBody;
import com.nordanex.thor.model.bodies.rfid.ActivateThirdPartyRfidBody;
import com.nordanex.thor.model.bodies.settings.NotificationsSettingsBody;
import com.nordanex.thor.model.bodies.support.AddTicketBody;
import com.nordanex.thor.model.bodies.support.AddTicketMessageBody;
import com.nordanex.thor.model.bodies.support.UpsertVehicleBody;
import com.nordanex.thor.model.booking.Booking;
import com.nordanex.thor.model.charging.Authorize;
import com.nordanex.thor.model.charging.StartChargingDataObj;
import com.nordanex.thor.model.consent.ActiveConsent;
import com.nordanex.thor.model.consent.ActiveTerm;
import com.nordanex.thor.model.coupons.Coupon;
import com.nordanex.thor.model.payment.Invoice;
import com.nordanex.thor.model.rfid.RFID;
import com.nordanex.thor.model.schemes.charging.ChargingSessionCostScheme;
import com.nordanex.thor.model.sessions.PastSession;
import com.nordanex.thor.model.sessions.PastSessionDetails;
import com.nordanex.thor.model.settings.NotificationSettingsGroup;
import com.nordanex.thor.model.support.Ticket;
import com.nordanex.thor.model.user.AccountStatus;
import com.nordanex.thor.model.user.UserProfile;
import com.nordanex.thor.model.vehicles.UserVehicleDetails;

import org.threeten.bp.ZonedDateTime;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's API for the signed-in user; every call carries the user's token.
 */
public interface DuskyPrivateRequester {

    /**
     * Takes no arguments, so the answer depends only on the user the request is sent for.
     */
    @GET("authorize")
    Single<Authorize> getAuthorizeData();

    /**
     * Takes no culture, unlike the public consent list, which is fetched per culture and contract
     * type.
     */
    @GET("consents/active")
    Single<List<ActiveConsent>> getActiveConsents();

    @GET("terms/active")
    Single<List<ActiveTerm>> getActiveTerms();

    /**
     * The new ticket's id comes back in the AddResourceResponse.
     */
    @POST("support/tickets")
    Single<AddResourceResponse> addSupportTicket(@Body AddTicketBody body);

    /**
     * The path carries no ticket id, so the body has to say which ticket the message belongs to.
     */
    @POST("support/tickets/messages")
    Single<AddResourceResponse> addSupportTicketMessage(@Body AddTicketMessageBody body);

    /** Uploads an image; the answer's id names it in a message's files. */
    @POST("support/files")
    Single<AddResourceResponse> addSupportTicketImage(@Body byte[] image);

    /**
     * Unlike postSeenByUser, this read also needs a culture, sent as a query value.
     */
    @GET("support/tickets/{id}")
    Single<Ticket> getSupportTicket(@Path("id") long ticketId, @Query("culture") String culture);

    /**
     * A POST with no body, where the ticket id in the path is the only input.
     */
    @POST("support/tickets/{id}/seen")
    Single<ResultCodeResponse> postSeenByUser(@Path("id") long ticketId);

    /**
     * The answer is a bare JSON number, decoded to Integer.
     */
    @GET("support/unread")
    Single<Integer> getSupportUnreadMessagesCount();

    /** The user's tickets, newest first. */
    @GET("support/tickets")
    Single<PaginatedContent<Ticket>> getSupportTickets(@Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);

    @GET("vehicles/{id}")
    Single<UserVehicleDetails> getUserVehicleDetails(@Path("id") long vehicleId);

    /**
     * PUT without an id in the path: the body alone decides which vehicle is written, and the id
     * comes back in the answer.
     */
    @PUT("vehicles")
    Single<AddResourceResponse> upsertVehicle(@Body UpsertVehicleBody vehicle);

    @GET("vehicles")
    Single<List<UserVehicleDetails>> getUserVehicles();

    /**
     * Only the path id is sent.
     */
    @DELETE("vehicles/{id}")
    Single<ResultCodeResponse> deleteUserVehicle(@Path("id") long vehicleId);

    /** The answer's id is the new charging session's. */
    @POST("charging/start")
    Single<AddResourceResponse> startCharging(@Query("evse") String evse, @Query("preauthId") Long preauthId,
                                              @Query("couponId") Long couponId, @Query("enableLimits") boolean enableLimits,
                                              @Query("energyLimits") Float energyLimits, @Query("timeLimits") Float timeLimits,
                                              @Query("connectorId") long connectorId);

    /**
     * Roaming charging is started from a body, not from the query values that the direct start
     * uses.
     */
    @POST("charging/roaming/start")
    Single<AddResourceResponse> startChargingRoaming(@Body RoamingChargingCommandBody body);

    /**
     * connectorId and chargePointId are primitives and always sent; a null evse would be dropped
     * from the query.
     */
    @POST("charging/stop")
    Single<ResultCodeResponse> stopCharging(@Query("evse") String evse, @Query("connectorId") long connectorId,
                                            @Query("chargePointId") long chargePointId);

    /**
     * Sends only the connector id, with no EVSE code or charge point.
     */
    @POST("charging/stop/force")
    Single<ResultCodeResponse> stopChargingByForce(@Query("connectorId") long connectorId);

    /**
     * Roaming stops name the platform by id instead of the charge point and connector.
     */
    @POST("charging/roaming/stop")
    Single<ResultCodeResponse> stopChargingRoaming(@Query("evse") String evse, @Query("roamingPlatformId") long roamingPlatformId);

    @GET("locations/{id}/offer")
    Single<PoiOffer> getPoiOffer(@Path("id") long locationId);

    /**
     * The answer is a bare JSON boolean, decoded to Boolean.
     */
    @GET("charging/vehicle-connected")
    Single<Boolean> isVehicleConnected(@Query("connectorId") long connectorId, @Query("chargePointId") long chargePointId);

    /** The connector that the code a charger shows (its EVSE id) names. */
    @GET("charging/connector")
    Single<StartChargingDataObj> getConnectorData(@Query("evse") String evse);

    /**
     * vehicleId and departureTime are objects, so either one left null is dropped from the query.
     * The time is turned into query text by Retrofit's string conversion.
     */
    @POST("charging/{id}/preferences")
    Single<ResultCodeResponse> setChargingPreferences(@Path("id") long sessionId, @Query("vehicleId") Long vehicleId,
                                                      @Query("departureTime") ZonedDateTime departureTime);

    /**
     * The sensor id is text and the parking system id an int, both sent in the query.
     */
    @POST("parking/barrier")
    Single<ResultCodeResponse> lowerTheParkingBarrier(@Query("parkingSensorId") String parkingSensorId,
                                                      @Query("instanceParkingSystemId") int instanceParkingSystemId);

    /**
     * Both this and getPastSessionDetails take the session id in the path.
     */
    @GET("sessions/{id}/cost")
    Single<ChargingSessionCostScheme> getChargingSessionCost(@Path("id") long sessionId);

    @GET("sessions/{id}")
    Single<PastSessionDetails> getPastSessionDetails(@Path("id") long sessionId);

    /**
     * The first of the paged lists here; the page arguments go as query values.
     */
    @GET("sessions")
    Single<PaginatedContent<PastSession>> getPastSessions(@Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);

    @GET("coupons")
    Single<PaginatedContent<Coupon>> getUsersCoupons(@Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);

    /**
     * Like getUsersCoupons, but narrowed to the connector passed as connectorId.
     */
    @GET("coupons/compatible")
    Single<PaginatedContent<Coupon>> getConnectorCompatibleCoupons(@Query("connectorId") long connectorId,
                                                                   @Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);

    /**
     * The code travels as a query value of a POST that has no body.
     */
    @POST("coupons")
    Single<AddResourceResponse> saveCoupon(@Query("code") String code);

    /**
     * The answer is decoded as an AddResourceResponse.
     */
    @DELETE("coupons/{id}")
    Single<AddResourceResponse> deleteCoupon(@Path("id") long couponId);

    /**
     * Accepting and declining are separate endpoints that take only the consent id, with no flag.
     */
    @POST("consents/{id}/accept")
    Single<ResultCodeResponse> acceptGdpr(@Path("id") long gdprId);

    @POST("consents/{id}/decline")
    Single<ResultCodeResponse> declineGdpr(@Path("id") long gdprId);

    /**
     * The same accept and decline pair as for consents, here for terms.
     */
    @POST("terms/{id}/accept")
    Single<ResultCodeResponse> acceptTerms(@Path("id") long termId);

    @POST("terms/{id}/decline")
    Single<ResultCodeResponse> declineTerms(@Path("id") long termId);

    /**
     * getAll is a primitive, so all=true or all=false is always in the query.
     */
    @GET("bookings")
    Single<List<Booking>> getBookings(@Query("all") boolean getAll);

    /**
     * A booking is named by an EVSE code and a start and end time, all three as query values.
     */
    @POST("bookings")
    Single<AddResourceResponse> createBooking(@Query("evse") String evse, @Query("start") ZonedDateTime start,
                                              @Query("end") ZonedDateTime end);

    /**
     * An update names the connector by numeric id, whereas createBooking names an EVSE code.
     */
    @PUT("bookings/{id}")
    Single<AddResourceResponse> updateBooking(@Path("id") long bookingId, @Query("connectorId") long connectorId,
                                              @Query("start") ZonedDateTime start, @Query("end") ZonedDateTime end);

    @DELETE("bookings/{id}")
    Single<ResultCodeResponse> deleteBooking(@Path("id") long bookingId);

    /**
     * Both subscribe and unsubscribe answer a bare boolean.
     */
    @POST("notifications/subscribe")
    Single<Boolean> subscribeToNotifications(@Body NotificationsSubscribeBody body);

    @POST("notifications/unsubscribe")
    Single<Boolean> unsubscribeFromNotifications(@Body NotificationsUnsubscribeBody body);

    @GET("notifications/settings")
    Single<List<NotificationSettingsGroup>> getNotificationSettings();

    /**
     * Settings are read with GET and written back with POST on the same path.
     */
    @POST("notifications/settings")
    Single<ResultCodeResponse> postNotificationSettings(@Body NotificationsSettingsBody body);

    @GET("online-data")
    Single<OnlineData> getOnlineData();

    @GET("periodic-data")
    Single<PeriodicData> getPeriodicData();

    /**
     * The cards' ids are what blockRfidCard and unblockRfidCard take in their path.
     */
    @GET("rfid")
    Single<List<RFID>> getRfidCards();

    @POST("rfid/request")
    Single<ResultCodeResponse> requestNewRfidCard();

    /**
     * First-party and third-party activation differ only in path and body type.
     */
    @POST("rfid/activate")
    Single<AddResourceResponse> activateFirstPartyRfidCard(@Body ActivateFirstPartyRfidBody body);

    @POST("rfid/activate/third-party")
    Single<AddResourceResponse> activateThirdPartyRfidCard(@Body ActivateThirdPartyRfidBody body);

    /**
     * Blocking and unblocking are two POSTs with no body, differing only in the last path segment.
     */
    @POST("rfid/{id}/block")
    Single<ResultCodeResponse> blockRfidCard(@Path("id") long id);

    @POST("rfid/{id}/unblock")
    Single<ResultCodeResponse> unblockRfidCard(@Path("id") long id);

    /** A short-lived token for links that open the backend's pages as the user. */
    @GET("user/token")
    Single<String> getUserToken();

    /** The user's invoices, newest first. */
    @GET("invoices")
    Single<PaginatedContent<Invoice>> getInvoices(@Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);

    /**
     * One invoice by the id that the paged list gives for it.
     */
    @GET("invoices/{id}")
    Single<Invoice> getInvoice(@Path("id") long id);

    /** The wallet: its balance, the amounts that may be deposited, the subscription. */
    @GET("account-status")
    Single<AccountStatus> getAccountStatus();
    @GET("profile")
    Single<UserProfile> getProfile();

    /**
     * The map is sent as the body as it stands, so its keys must be the backend's field names.
     */
    @PUT("profile")
    Single<ResultCodeResponse> updateProfile(@Body Map<String, Object> data);
}
