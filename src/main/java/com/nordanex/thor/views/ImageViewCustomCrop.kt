package com.nordanex.thor.views

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that fills the view and is cropped at the bottom: scaled to cover the whole view,
 * centred horizontally and aligned to the top.
 */
class ImageViewCustomCrop(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        val image = drawable
        val width = r - l - paddingLeft - paddingRight
        val height = b - t - paddingTop - paddingBottom
        if (image != null && image.intrinsicWidth > 0 && image.intrinsicHeight > 0 && width > 0 && height > 0) {
            val scale = maxOf(width.toFloat() / image.intrinsicWidth, height.toFloat() / image.intrinsicHeight)
            imageMatrix = Matrix().apply {
                setScale(scale, scale)
                postTranslate((width - image.intrinsicWidth * scale) / 2, 0f)
            }
        }
        return changed
    }
}
