package com.nordanex.thor.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.nordanex.thor.R

/**
 * Swiping a row to the left hands the id of its item to onSwipe, over a red background. The row
 * stays swiped away until cancelDelete puts it back (or the list drops it). Rows without an item
 * id (placeholders) cannot be swiped.
 */
class SwipeToDeleteCallback(
    private val adapter: RecyclerView.Adapter<*>,
    context: Context,
    private val onSwipe: (id: Long) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val background = ColorDrawable(ContextCompat.getColor(context, R.color.status_alert))

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION || adapter.getItemId(position) == RecyclerView.NO_ID) return 0
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwipe(adapter.getItemId(viewHolder.bindingAdapterPosition))
    }

    /** Brings the swiped row of the item back. */
    fun cancelDelete(id: Long) {
        (0 until adapter.itemCount).firstOrNull { adapter.getItemId(it) == id }?.let { adapter.notifyItemChanged(it) }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val row = viewHolder.itemView
        background.setBounds(row.right + dX.toInt(), row.top, row.right, row.bottom)
        background.draw(c)
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
