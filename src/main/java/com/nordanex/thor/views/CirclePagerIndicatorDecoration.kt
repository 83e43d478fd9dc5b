package com.nordanex.thor.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordanex.thor.R
import com.nordanex.thor.util.extensions.dpToPixels

/**
 * Draws one dot per page of a horizontal list, the current page's dot in the accent colour, at
 * bottomMargin (dp) above the list's bottom. With reserveSpace the pages end above the dots;
 * otherwise the dots are drawn over them.
 */
class CirclePagerIndicatorDecoration(context: Context, bottomMargin: Float, private val reserveSpace: Boolean) :
    RecyclerView.ItemDecoration() {

    private val radius = dpToPixels(3f).toFloat()
    private val spacing = dpToPixels(12f).toFloat()
    private val bottomOffset = dpToPixels(bottomMargin) + radius
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val activeColor = ContextCompat.getColor(context, R.color.colorAccent)
    private val inactiveColor = ContextCompat.getColor(context, R.color.textLessImportant)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (reserveSpace) outRect.bottom = (bottomOffset + radius).toInt()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        if (count < 2) return
        val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?.takeIf { it != RecyclerView.NO_POSITION }
            ?: (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val y = parent.height - bottomOffset
        var x = (parent.width - spacing * (count - 1)) / 2
        for (i in 0 until count) {
            paint.color = if (i == active) activeColor else inactiveColor
            c.drawCircle(x, y, radius, paint)
            x += spacing
        }
    }
}
