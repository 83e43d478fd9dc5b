package com.nordanex.thor.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.nordanex.thor.R

/**
 * A price row: the item's label (tv_item_label) and its price (tv_price).
 */
class LabelPriceView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.list_item_label_price, this, true)
    }
}
