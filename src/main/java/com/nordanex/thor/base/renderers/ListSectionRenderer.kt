/*
 * Renders a section title row whose text comes from the localisation service and follows later
 * translation updates. createView inflates the layout and keeps a ViewBinder in the view tag, and
 * render pulls that binder back out and binds the new item to it. Rows carry no click handling.
 * The binder holds at most one live translation subscription, which is dropped when the row is
 * rebound or leaves the window.
 */
package com.nordanex.thor.base.renderers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.ListItemSectionTitle
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.ViewAttachDetachedEvent
import com.kokaba.poweradapter.item.ItemRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ListSectionRenderer @Inject constructor(
    private val localisationService: LocalisationService
) :
    ItemRenderer<ListItemSectionTitle> {

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutRes(), parent, false)
        view.tag = ViewBinder(view)
        return view
    }

    override fun render(itemView: View, item: ListItemSectionTitle) {
        // Only views from createView carry a ViewBinder tag; any other view makes this cast throw.
        val binder = itemView.tag as ViewBinder
        binder.bind(item)
    }

    override fun layoutRes(): Int = R.layout.list_item_section_title

    inner class ViewBinder(itemView: View) {

        val compositeDisposable = CompositeDisposable()

        @BindView(R.id.tv_section_title)
        lateinit var titleText: TextView

        @BindView(ro.engie.evhub.R.id.parent_view)
        lateinit var parentView: View

        private var item: ListItemSectionTitle? = null

        init {
            ButterKnife.bind(this, itemView)

            // attachEvents emits on both attach and detach, but only the detach case clears;
            // attach events do nothing.
            RxView.attachEvents(parentView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    // Translation subscriptions end once the row leaves the window
                    if (event is ViewAttachDetachedEvent) {
                        compositeDisposable.clear()
                    }
                }
        }

        fun bind(item: ListItemSectionTitle) {
            this.item = item

            // Each bind replaces the previous section's translation subscription, which is also
            // released when the row detaches.
            compositeDisposable.clear()
            // bindTranslation receives the string resource id and a setter for the title. The
            // Disposable it returns is what the next clear stops.
            compositeDisposable.add(
                localisationService.bindTranslation(
                    item.textRes,
                    { titleText.text = it }
                )
            )

        }


    }

}
