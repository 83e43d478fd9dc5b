package com.nordanex.thor.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView

/**
 * Runs the action once, when the current animation ends; the listener then removes itself.
 */
fun LottieAnimationView.onAnimationEnd(action: () -> Unit) {
    addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            removeAnimatorListener(this)
            action()
        }
    })
}
