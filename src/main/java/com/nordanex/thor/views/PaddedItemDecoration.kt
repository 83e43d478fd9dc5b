package com.nordanex.thor.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the rows of a list (all sizes in dp): spaceHeightBefore above each row and
 * spaceHeightAfter below it; the first row gets its space above only with addTopSpace. The last
 * row gets lastRowBottomSpace below it (room for a button over the list's end), and every row
 * sideSpace at its left and right.
 */
class PaddedItemDecoration(
    context: Context,
    spaceHeightBefore: Int,
    spaceHeightAfter: Int,
    private val addTopSpace: Boolean = false,
    lastRowBottomSpace: Float = 0f,
    sideSpace: Float = 0f
) : RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density
    private val before = (spaceHeightBefore * density).toInt()
    private val after = (spaceHeightAfter * density).toInt()
    private val lastBottom = (lastRowBottomSpace * density).toInt()
    private val side = (sideSpace * density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.top = if (position == 0 && !addTopSpace) 0 else before
        outRect.bottom = after + if (position == last) lastBottom else 0
        outRect.left = side
        outRect.right = side
    }
}
