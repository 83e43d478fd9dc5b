package com.nordanex.thor.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * The button of a step that waits for the backend; the app uses it as a plain MaterialButton.
 */
class ProgressMaterialButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs)
