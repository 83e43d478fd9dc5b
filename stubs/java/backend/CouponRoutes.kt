// Part of the backend stand-in (see Backend.kt): the coupons a signed-in user holds, each user
// starting with the seed data's coupons; those usable at a connector; adding one by its code
// (the seed's "CouponCodes").
package backend

import com.nordanex.thor.model.AddResourceResponse
import com.nordanex.thor.model.coupons.Coupon
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime
import java.util.concurrent.ConcurrentHashMap

fun couponRoutes(backend: Backend) {
    val seeded: List<Coupon> = backend.state.seed("Coupons", listType(Coupon::class.java))
    val coupons = ConcurrentHashMap<Long, MutableList<Coupon>>()
    val codes: Map<String, Coupon> = backend.state.seed("CouponCodes", mapType(String::class.java, Coupon::class.java))
    val limits: Map<Long, List<Long>?> = (backend.state.seed<List<CouponLimits>>("Coupons", listType(CouponLimits::class.java)) +
        backend.state.seed<Map<String, CouponLimits>>("CouponCodes", mapType(String::class.java, CouponLimits::class.java)).values)
        .associate { it.id to it.connectorIds }

    fun couponsOf(call: Call) = coupons.getOrPut(call.account.id) { seeded.toMutableList() }

    fun page(call: Call, all: List<Coupon>): Reply = call.okPage(synchronized(all) { all.toList() }, Coupon::class.java)

    backend.route("GET", "coupons") { call -> page(call, couponsOf(call)) }
    // A coupon is usable until it expires, at the connectors it names (all when it names none).
    backend.route("GET", "coupons/compatible") { call ->
        val connectorId = call.requireParam("connectorId").toLong()
        val all = couponsOf(call)
        page(call, synchronized(all) {
            all.filter { coupon ->
                coupon.validUntil?.isAfter(ZonedDateTime.now()) != false && limits[coupon.id]?.contains(connectorId) != false
            }
        })
    }
    backend.route("POST", "coupons") { call ->
        val coupon = codes[call.requireParam("code").uppercase()] ?: return@route errorReply(400, "There is no coupon with this code")
        val all = couponsOf(call)
        if (synchronized(all) { all.none { it.id == coupon.id } && all.add(coupon) }) call.ok(AddResourceResponse(coupon.id))
        else errorReply(400, "You have this coupon already")
    }
    backend.route("DELETE", "coupons/{id}") { call ->
        val id = call.path("id").toLong()
        val all = couponsOf(call)
        if (synchronized(all) { all.removeAll { it.id == id } }) call.ok(AddResourceResponse(id))
        else errorReply(404, "No such coupon")
    }
}

/** The connectors a coupon of the seed data is for; null for all of them. */
private data class CouponLimits(@Json(name = "Id") val id: Long, @Json(name = "ConnectorIds") val connectorIds: List<Long>?)
