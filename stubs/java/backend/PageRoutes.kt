// Part of the backend stand-in (see Backend.kt): the web pages that the app opens (the drawer's
// and the support's pages, the RFID cards that fit, the terms, charging without an account), a
// small HTML page each.
package backend

fun pageRoutes(backend: Backend) {
    for ((path, page) in PAGES) {
        backend.page("GET", path) {
            Reply(200, null, mapOf("Content-Type" to "text/html; charset=utf-8"),
                "<html><head><title>${page.first}</title></head><body><h1>${page.first}</h1><p>${page.second}</p></body></html>".toByteArray())
        }
    }
}

/** Each page's path, title and text. */
private val PAGES = mapOf(
    "thor/pages/faq" to ("FAQ" to "To charge, scan the charger's code in the app and follow the steps."),
    "thor/pages/helpdesk" to ("Helpdesk" to "Write to us from the app's support screen; we answer within a day."),
    "thor/pages/services" to ("Our services" to "Charging at public stations, at home and for fleets."),
    "thor/pages/news" to ("News" to "New fast chargers are open at Central Station."),
    "thor/pages/more" to ("More" to "Charging tips and the app's latest features."),
    "thor/pages/rfid-cards" to ("RFID cards" to "Cards that start charging at our stations: ours and those of our roaming partners."),
    "thor/pages/terms" to ("Terms and conditions" to "Charging is billed by the energy delivered, at the tariff the app shows."),
    "thor/charge" to ("Charge without an account" to "Scan the charger's code and pay by card at the station.")
)
