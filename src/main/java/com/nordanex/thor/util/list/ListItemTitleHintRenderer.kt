/*
 * Renders ListItemTitleHint rows. createView inflates the row and stores a new ViewBinder in its
 * tag, and render reads the binder back to bind each item. The binder finds its views, follows the
 * parent view's attach events on the main thread, and passes the title view with the item's text
 * resource to the localisation service.
 */
package com.nordanex.thor.util.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import com.jakewharton.rxbinding2.view.RxView
import com.kokaba.poweradapter.item.ItemRenderer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class ListItemTitleHintRenderer @Inject constructor(
    private val localisationService: LocalisationService
) : ItemRenderer<ListItemTitleHint> {

    override fun createView(parent: ViewGroup): View {
        val v = LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)
        v.tag = ViewBinder(v)
        return v
    }

    override fun layoutRes() = R.layout.list_item_title_hint

    override fun render(itemView: View, item: ListItemTitleHint) {
        // Only createView sets this tag, so the cast fails for rows made any other way.
        val viewBinder = itemView.tag as ViewBinder
        viewBinder.bind(item)
    }

    inner class ViewBinder(itemView: View) {

        @BindView(ro.engie.evhub.R.id.parent_view)
        lateinit var parentView: View

        @BindView(R.id.text)
        lateinit var title: TextView

        val disposables = CompositeDisposable()

        private var hintItem: ListItemTitleHint? = null

        init {
            // This must run first, because reading the lateinit parentView before it is bound
            // throws.
            ButterKnife.bind(this, itemView)
            RxView.attachEvents(parentView).observeOn(AndroidSchedulers.mainThread()).subscribe(ignore(this))
        }

        fun bind(item: ListItemTitleHint) {
            hintItem = item
            // The disposable is kept so the translation subscription can be disposed later.
            disposables.add(localisationService.translate(title, item.titleRes))
        }
    }
}
