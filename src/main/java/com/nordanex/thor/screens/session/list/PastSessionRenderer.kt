/*
 * Each row view carries a ViewBinder in its tag. The binder is created once when the view is
 * inflated and reused for every session later bound into that view. It remembers the current
 * session, so the single click listener opens whichever session the row last showed. Start times
 * are formatted in the short style for the current locale.
 */
package com.nordanex.thor.screens.session.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.sessions.PastSession
import com.nordanex.thor.util.extensions.toZonedLocalizedDateTime
import com.kokaba.poweradapter.item.ItemRenderer
import javax.inject.Inject
import javax.inject.Provider
import org.threeten.bp.format.FormatStyle

/**
 * Renders past session rows: the location and when charging started. A tap opens the session.
 */
class PastSessionRenderer @Inject constructor(
    private val presenterProvider: Provider<PastSessionsPresenter>,
    private val localisationService: LocalisationService
) : ItemRenderer<PastSession> {

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)
        // The presenter is resolved through the Provider when a row view is created, not when the
        // renderer is injected. The binder in the tag is what render reads back.
        view.tag = ViewBinder(view, presenterProvider.get())
        return view
    }

    override fun render(itemView: View, item: PastSession) {
        (itemView.tag as ViewBinder).bind(item)
    }

    override fun layoutRes() = R.layout.list_item_past_session

    inner class ViewBinder(itemView: View, presenter: PastSessionsPresenter) {
        private val locationNameText: TextView = itemView.findViewById(R.id.tv_location_name)
        private val startText: TextView = itemView.findViewById(R.id.tv_start)
        /**
         * Null until the first bind, so a tap before then does nothing.
         */
        private var item: PastSession? = null

        init {
            // Attached once per view. The listener reads item at tap time rather than capturing a
            // session, so recycling needs no new listener.
            itemView.setOnClickListener { item?.let { presenter.onSessionClicked(it) } }
        }

        fun bind(item: PastSession) {
            this.item = item
            locationNameText.text = item.locationName
            startText.text = item.chargingFrom.toZonedLocalizedDateTime(FormatStyle.SHORT, localisationService.currentLocale)
        }
    }
}
