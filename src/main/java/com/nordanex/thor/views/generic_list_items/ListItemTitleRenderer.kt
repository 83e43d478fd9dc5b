/*
 * Renders title rows for a list: createView inflates the row layout and keeps a ViewBinder in the
 * view's tag, and render fetches that binder to fill the row. Each binder owns its row's
 * translation subscription, which is cleared when the row is bound again or detached from the
 * window.
 */
package com.nordanex.thor.views.generic_list_items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.ViewAttachDetachedEvent
import com.kokaba.poweradapter.item.ItemRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

private const val LAYOUT_RESOURCE = R.layout.list_item_title

class ListItemTitleRenderer @Inject constructor(
    private val localisationService: LocalisationService
) : ItemRenderer<ListItemTitle> {

    override fun createView(parent: ViewGroup): View {
        val layout = LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)
        // The tag is the only link from a recycled view back to its binder, and render relies on
        // finding a ViewBinder there.
        layout.tag = ViewBinder(layout)
        return layout
    }

    override fun render(itemView: View, item: ListItemTitle) {
        (itemView.tag as ViewBinder).bind(item)
    }

    override fun layoutRes() = LAYOUT_RESOURCE

    inner class ViewBinder(private val itemView: View) {

        @BindView(ro.engie.evhub.R.id.tv_title)
        lateinit var titleText: TextView

        @BindView(ro.engie.evhub.R.id.root_view)
        lateinit var parentView: View

        /**
         * Holds at most one translation subscription for the row.
         */
        internal val compositeDisposable = CompositeDisposable()

        init {
            // This must run before attachEvents, because parentView is lateinit and is only
            // assigned here.
            ButterKnife.bind(this, itemView)

            // Release translation bindings when the row is detached from the window
            RxView.attachEvents(parentView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event is ViewAttachDetachedEvent) {
                        compositeDisposable.clear()
                    }
                }
        }

        fun bind(item: ListItemTitle) {
            // The previous item's translation ends here, so it cannot overwrite this item's title.
            compositeDisposable.clear()
            // When both text and textRes are set, the plain text shows first and the translation
            // may replace it later.
            if (item.text != null) {
                titleText.text = item.text
            }
            if (item.textRes != null) {
                compositeDisposable.add(
                    localisationService.bindTranslation(item.textRes) {
                        titleText.text = it
                    }
                )
            }
            // A null styleRes keeps whatever appearance the recycled view last had.
            if (item.styleRes != null) {
                titleText.setTextAppearance(item.styleRes)
            }
        }
    }
}
