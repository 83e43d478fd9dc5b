/*
 * Measures an image view so that its height keeps the drawable's aspect ratio at whatever width
 * the parent offers.
 */
package com.nordanex.thor.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose height follows its width in the proportions of its image.
 */
class ResizingImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val image = drawable
        // With no drawable or no intrinsic size there is no ratio, so the view is measured the
        // ordinary way.
        if (image == null || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Example: width 300 with a 200 by 100 image gives 300 * 100 / 200 = 150. Integer division
        // rounds down.
        setMeasuredDimension(width, width * image.intrinsicHeight / image.intrinsicWidth)
    }
}
