// Stand-in for the app's backend (no such server can be reached here): an HTTP server on
// loopback that answers the calls of the app's requesters (data/**/*Requester) at the address
// that res/values/config.xml's base_uri names, with in-memory state seeded from
// stubs/resources/backend/seed.json. Each area of the API is one file of routes (e.g.
// AuthRoutes.kt), listed in AREAS.
package backend

import com.nordanex.thor.networking.ZonedDateTimeAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class Backend(private val port: Int = PORT) {

    val moshi: Moshi = Moshi.Builder().add(ZonedDateTimeAdapter()).add(KotlinJsonAdapterFactory()).build()
    val state = BackendState(moshi)

    private val routes = mutableListOf<Route>()
    private val pages = mutableListOf<Route>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    init {
        AREAS.forEach { it(this) }
    }

    /**
     * Answers method requests to path (relative to the API's root; "{name}" parts are parameters)
     * with handler's reply.
     */
    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes += Route(method, path.split('/'), handler)
    }

    /** Answers method requests to path (relative to the server's root) with a page that the app opens (e.g. a payment provider's). */
    fun page(method: String, path: String, handler: (Call) -> Reply) {
        pages += Route(method, path.split('/'), handler)
    }

    /**
     * Starts serving; while another process holds the port (another build's tests), waits for it.
     */
    fun start() {
        val address = InetSocketAddress(InetAddress.getLoopbackAddress(), port)
        val server = bind(address)
        executor = Executors.newFixedThreadPool(4).also { server.executor = it }
        server.createContext(ROOT) { exchange -> exchange.use { dispatch(it, routes, ROOT) } }
        server.createContext("/") { exchange -> exchange.use { dispatch(it, pages, "/") } }
        server.start()
        this.server = server
    }

    private fun bind(address: InetSocketAddress): HttpServer {
        var tries = 0
        while (true) {
            try {
                return HttpServer.create(address, 0)
            } catch (e: BindException) {
                if (++tries > 600) throw e
                Thread.sleep(200)
            }
        }
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private fun dispatch(exchange: HttpExchange, routes: List<Route>, root: String) {
        val segments = exchange.requestURI.rawPath.removePrefix(root).trimEnd('/').split('/')
            .map { URLDecoder.decode(it, "UTF-8") }
        val reply = try {
            routes.firstNotNullOfOrNull { route -> route.match(exchange.requestMethod, segments)?.let { route to it } }
                ?.let { (route, pathParams) -> route.handler(Call(exchange, pathParams, this)) }
                ?: errorReply(404, "No such endpoint")
        } catch (e: ReplyException) {
            e.reply
        } catch (e: Exception) {
            errorReply(500, e.toString())
        }
        val bytes = reply.bytes ?: reply.body?.toByteArray() ?: ByteArray(0)
        if (reply.body != null) exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private class Route(val method: String, val segments: List<String>, val handler: (Call) -> Reply) {
        fun match(method: String, path: List<String>): Map<String, String>? {
            if (method != this.method || path.size != segments.size) return null
            val params = mutableMapOf<String, String>()
            segments.zip(path).forEach { (pattern, value) ->
                when {
                    pattern.startsWith("{") -> params[pattern.trim('{', '}')] = value
                    pattern != value -> return null
                }
            }
            return params
        }
    }

    companion object {
        const val PORT = 18080
        const val ROOT = "/thor/api/v1/"

        /** The areas of the API, each adding its routes. */
        private val AREAS: List<(Backend) -> Unit> = listOf(
            ::startupRoutes,
            ::pageRoutes,
            ::authRoutes,
            ::userRoutes,
            ::sessionRoutes,
            ::accountRoutes,
            ::chargingRoutes,
            ::bookingRoutes,
            ::consentRoutes,
            ::couponRoutes,
            ::settingsRoutes,
            ::supportRoutes,
            ::rfidRoutes,
            ::locationRoutes,
            ::vehicleRoutes,
            ::paymentRoutes
        )
    }
}
