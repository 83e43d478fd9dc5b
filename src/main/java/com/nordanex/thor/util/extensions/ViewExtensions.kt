package com.nordanex.thor.util.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Resources
import android.os.ResultReceiver
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

fun Toolbar.setNavIcon(@DrawableRes res: Int) {
    navigationIcon = AppCompatResources.getDrawable(context, res)
}

/** VISIBLE when true, GONE when false. */
fun View.visibilityFromBoolean(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setVisibilityFromBoolean")
fun visibilityFromBoolean(view: View, visible: Boolean) = view.visibilityFromBoolean(visible)

/**
 * Hides the soft keyboard shown for this view's window. True when the keyboard was shown and is
 * now being hidden; the receiver, if any, gets the input method's result.
 */
fun View.hideSoftKeyboard(resultReceiver: ResultReceiver? = null): Boolean {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return imm.hideSoftInputFromWindow(windowToken, 0, resultReceiver)
}

fun hideSoftKeyboard(view: View) {
    view.hideSoftKeyboard()
}

/** Converts density-independent pixels to pixels with the screen's density. */
fun dpToPixels(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()

fun View.setGradientBackground(@DrawableRes res: Int) {
    background = ContextCompat.getDrawable(context, res)
}

/** Slides the view up from below its place while fading it in. */
fun animateAppearFromBottom(view: View) {
    view.alpha = 0f
    view.translationY = view.resources.displayMetrics.heightPixels / 4f
    view.animate()
        .alpha(1f)
        .translationY(0f)
        .setDuration(view.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
        .start()
}

/** Shows the view when the animation starts. */
fun Animator.showOnAnim(view: View) {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
        }
    })
}

/** Hides the view (GONE) when the animation ends. */
fun Animator.hideOnAnim(view: View) {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }
    })
}
