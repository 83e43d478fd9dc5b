/*
 * Inflates the separator layout and sets its text and weight on each bind. render casts the root
 * view to TextView, so the layout's root must be a TextView.
 */
package com.nordanex.thor.screens.session.list

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nordanex.thor.R
import com.kokaba.poweradapter.item.ItemRenderer
import javax.inject.Inject

/**
 * Renders separator rows; a header is drawn bold.
 */
class ListTextSeparatorRenderer @Inject constructor() : ItemRenderer<ListTextSeparator> {

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)

    override fun render(itemView: View, item: ListTextSeparator) {
        (itemView as TextView).text = item.title
        // The weight is set on every bind, not only for headers, so a recycled view does not keep
        // BOLD from an earlier header row.
        itemView.setTypeface(null, if (item.isHeader) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun layoutRes() = R.layout.list_item_text_separator
}
