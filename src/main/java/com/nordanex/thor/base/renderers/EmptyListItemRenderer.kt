/*
 * Renders an empty-list placeholder row showing a message and an optional image. createView
 * inflates the layout and stores a ViewBinder in the view's tag. render takes that binder back out
 * of the tag for each item, so render only works on views made by createView. The binder shows
 * either a literal message or a translated string resource. Pending translation subscriptions are
 * kept in a CompositeDisposable that is cleared whenever the parent view detaches from its window.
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
import com.nordanex.thor.model.recycler_items.EmptyListItem
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.ViewAttachDetachedEvent
import com.kokaba.poweradapter.item.ItemRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import ro.engie.evhub.R as EvhubR

class EmptyListItemRenderer @Inject constructor(
        private val localisationService: LocalisationService
) : ItemRenderer<EmptyListItem> {

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)
        // The binder is created once per inflated view and reused each time the view is rendered
        // again, so lookups and subscriptions in its init run once per view, not once per item.
        view.tag = ViewBinder(view)
        return view
    }

    override fun render(itemView: View, item: EmptyListItem) {
        (itemView.tag as ViewBinder).bind(item)
    }

    /**
     * Declared inner, so it can reach localisationService from the enclosing renderer.
     */
    inner class ViewBinder(itemView: View) {
        @BindView(R.id.iv_empty_list)
        lateinit var image: ImageView
        @BindView(EvhubR.id.tv_message)
        lateinit var messageText: TextView

        @BindView(EvhubR.id.parent_view)
        lateinit var parentView: View

        private var item: EmptyListItem? = null

        /**
         * Holds translation bindings started by bind; they are disposed together on detach.
         */
        val compositeDisposable = CompositeDisposable()

        init {
            // Must run before the attach subscription below, because parentView is lateinit and
            // only ButterKnife assigns it.
            ButterKnife.bind(this, itemView)

            RxView.attachEvents(parentView)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { event ->
                        // Drop pending translation bindings once the view leaves the window
                        if (event is ViewAttachDetachedEvent) compositeDisposable.clear()
                    }
        }

        fun bind(item: EmptyListItem) {
            this.item = item
            // A non-blank literal message wins over messageRes; for example, a message of "  " is
            // blank, so it falls through to the translated resource. If neither is set,
            // messageText keeps whatever text it showed before.
            when {
                !item.message.isNullOrBlank() -> messageText.text = item.message
                (item.messageRes != null) -> compositeDisposable.add(localisationService
                        .bindTranslation(item.messageRes) { messageText.text = it })
            }
            // With no src the ImageView is left as it was, so any image from an earlier bind
            // stays.
            item.src?.let { image.setImageResource(it) }
        }
    }

    override fun layoutRes() = R.layout.list_item_empy_list_message
}
