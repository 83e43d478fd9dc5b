// Part of the backend stand-in (see Backend.kt): the coupons a signed-in user holds, each user
// starting with the seed data's coupons.
package backend

import com.nordanex.thor.model.AddResourceResponse
import com.nordanex.thor.model.PaginatedContent
import com.nordanex.thor.model.coupons.Coupon
import com.squareup.moshi.Types
import java.util.concurrent.ConcurrentHashMap

fun couponRoutes(backend: Backend) {
    val seeded: List<Coupon> = backend.state.seed("Coupons", listType(Coupon::class.java))
    val coupons = ConcurrentHashMap<Long, MutableList<Coupon>>()
    val pageType = Types.newParameterizedType(PaginatedContent::class.java, Coupon::class.java)

    fun couponsOf(call: Call) = coupons.getOrPut(call.account.id) { seeded.toMutableList() }

    backend.route("GET", "coupons") { call ->
        val all = couponsOf(call)
        val pageSize = call.requireParam("pageSize").toInt()
        val page = call.requireParam("pageNumber").toInt()
        val content = PaginatedContent(synchronized(all) { all.drop((page - 1) * pageSize).take(pageSize) })
        Reply(200, backend.moshi.adapter<PaginatedContent<Coupon>>(pageType).toJson(content))
    }
    backend.route("DELETE", "coupons/{id}") { call ->
        val id = call.path("id").toLong()
        val all = couponsOf(call)
        if (synchronized(all) { all.removeAll { it.id == id } }) call.ok(AddResourceResponse(id))
        else errorReply(404, "No such coupon")
    }
}
