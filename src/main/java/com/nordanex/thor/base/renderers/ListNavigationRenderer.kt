/*
 * Renders a ListNavigationItem row with an icon loaded by Glide and a title whose text follows the
 * localisation service, and reports taps to a listener by item id. createView inflates the row and
 * stores a ViewBinder in the view's tag, and render reads that tag back to rebind it, so render
 * works only on views that came from createView. Each binder owns a CompositeDisposable that holds
 * the current title translation and is cleared on rebind and on window detach.
 */
package com.nordanex.thor.base.renderers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.ListNavigationItem
import com.nordanex.thor.util.GlideApp
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.ViewAttachDetachedEvent
import com.kokaba.poweradapter.item.ItemRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Provider

class ListNavigationRenderer @Inject constructor(
    private val localisationService: LocalisationService,
    private val listener: Provider<ListNavigationListener>
) :
    ItemRenderer<ListNavigationItem> {

    interface ListNavigationListener {

        fun onListNavigationItemClicked(id: Long)
    }

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutRes(), parent, false)
        // The Provider is read once per created row, so each binder keeps whatever listener
        // instance the provider returned at that moment.
        val listener = listener.get()
        view.tag = ViewBinder(view, listener)
        return view
    }

    override fun render(itemView: View, item: ListNavigationItem) {
        // This cast throws ClassCastException if the view was not made by createView or its tag
        // was replaced.
        val binder = itemView.tag as ViewBinder
        binder.bind(item)
    }

    override fun layoutRes(): Int = R.layout.list_item_navigation

    inner class ViewBinder(itemView: View, listener: ListNavigationListener) {

        val compositeDisposable = CompositeDisposable()

        @BindView(R.id.iv_list_icon)
        lateinit var iconImage: ImageView

        @BindView(R.id.tv_item)
        lateinit var titleText: TextView

        @BindView(ro.engie.evhub.R.id.parent_view)
        lateinit var parentView: View

        private var item: ListNavigationItem? = null

        init {
            ButterKnife.bind(this, itemView)
            itemView.isClickable = true
            itemView.isFocusable = true
            // The click reads the item field at tap time, so a recycled row reports the id of the
            // item it currently shows. Before the first bind, item is null and a tap does nothing.
            itemView.setOnClickListener {
                item?.let {
                    listener.onListNavigationItemClicked(it.id)
                }
            }

            RxView.attachEvents(parentView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    // Translation subscriptions end once the row leaves the window
                    if (event is ViewAttachDetachedEvent) {
                        compositeDisposable.clear()
                    }
                }
        }

        fun bind(item: ListNavigationItem) {
            this.item = item
            // The previous item's translation ends here; the one added below stays active until
            // the next bind or until the row detaches, when the clear above ends it.
            compositeDisposable.clear()
            compositeDisposable.add(
                localisationService.bindTranslation(
                    item.textRes,
                    { titleText.text = it }
                )
            )

            // Glide ties the request to iconImage, so binding again replaces any earlier icon
            // request for this view.
            GlideApp.with(iconImage)
                .load(item.src)
                .into(iconImage)
        }
    }
}
