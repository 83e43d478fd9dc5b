// Part of the backend stand-in (see Backend.kt): a request as the routes see it, and their
// replies.
package backend

import com.nordanex.thor.model.PaginatedContent
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import java.lang.reflect.Type
import java.net.URLDecoder

class Call(private val exchange: HttpExchange, val pathParams: Map<String, String>, private val backend: Backend) {

    /** The request's body as it came, e.g. an uploaded image. */
    val bytes: ByteArray = exchange.requestBody.readBytes()

    val body: String = String(bytes, Charsets.UTF_8)

    private val query: Map<String, String> = parse(exchange.requestURI.rawQuery)

    private val form: Map<String, String> =
        if (exchange.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) parse(body)
        else emptyMap()

    /** A query or form parameter. */
    fun param(name: String): String? = query[name] ?: form[name]

    fun requireParam(name: String): String = param(name) ?: throw ReplyException(errorReply(400, "Missing $name"))

    fun path(name: String): String = pathParams.getValue(name)

    fun <T> json(type: Type): T = backend.moshi.adapter<T>(type).fromJson(body) ?: throw ReplyException(errorReply(400, "No body"))

    /** The account of the request's bearer token; without a valid one the request gets a 401. */
    val account: Account
        get() = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            ?.let { backend.state.accountOf(it) }
            ?: throw ReplyException(errorReply(401, "Not signed in"))

    /** The server's address as the request named it, e.g. http://localhost:18080 (for the pages it links to). */
    val origin: String get() = "http://" + exchange.requestHeaders.getFirst("Host")

    val accessToken: String? get() = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")

    /** The API's root address as the caller reached it. */
    val root: String get() = "http://${exchange.requestHeaders.getFirst("Host")}${Backend.ROOT}"

    /** The value as the JSON body of a 200 reply. */
    fun ok(value: Any): Reply = Reply(200, backend.moshi.adapter(Any::class.java).toJson(value))

    /** The page of the items that the pageSize and pageNumber (from 1) parameters ask for, as a 200 reply. */
    fun <T> okPage(items: List<T>, type: Class<T>): Reply {
        val size = requireParam("pageSize").toInt()
        val page = PaginatedContent(items.drop((requireParam("pageNumber").toInt() - 1) * size).take(size))
        return Reply(200, backend.moshi.adapter<PaginatedContent<T>>(Types.newParameterizedType(PaginatedContent::class.java, type)).toJson(page))
    }

    private fun parse(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (name, value) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
}

/** A reply with a JSON body, or with the bytes of a file. */
class Reply(val status: Int, val body: String?, val headers: Map<String, String> = emptyMap(), val bytes: ByteArray? = null)

class ReplyException(val reply: Reply) : RuntimeException()

/** An error reply with the message the app shows. */
fun errorReply(status: Int, message: String) = Reply(status, "{\"Message\":\"${message.replace("\"", "\\\"")}\"}")

fun empty() = Reply(200, null)
