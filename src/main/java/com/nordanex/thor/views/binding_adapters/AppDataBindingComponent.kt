package com.nordanex.thor.views.binding_adapters

import androidx.databinding.DataBindingComponent
import javax.inject.Inject

/**
 * The binding adapters the app's layouts use; installed with DataBindingUtil.setDefaultComponent
 * when the app starts.
 */
class AppDataBindingComponent @Inject constructor(
    private val translationBindingAdapter: TranslationBindingAdapter
) : DataBindingComponent {
    override fun getTranslationBindingAdapter(): TranslationBindingAdapter = translationBindingAdapter
}
