package com.nordanex.thor.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.nordanex.thor.R

/**
 * A line of dashes: the pattern gives dash and gap lengths in turn, as multiples of the line's
 * thickness. Shifting moves the dashes by half the pattern, so switching it on and off makes the
 * line run.
 */
class PatternLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorAccent)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private var pattern: List<Float> = emptyList()
    private var shifted = false

    fun setPattern(pattern: List<Float>, shifted: Boolean) {
        this.pattern = pattern
        this.shifted = shifted
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (pattern.size < 2 || height == 0) return
        val thickness = height.toFloat()
        val intervals = pattern.map { it * thickness * 2 }.toFloatArray()
        paint.strokeWidth = thickness
        paint.pathEffect = DashPathEffect(intervals, if (shifted) intervals.sum() / 2 else 0f)
        canvas.drawLine(0f, thickness / 2, width.toFloat(), thickness / 2, paint)
    }
}
