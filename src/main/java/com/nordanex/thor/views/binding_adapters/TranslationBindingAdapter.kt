package com.nordanex.thor.views.binding_adapters

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.nordanex.thor.localisation.LocalisationService
import io.reactivex.disposables.CompositeDisposable
import java.util.WeakHashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The layouts' translated texts: each follows the current language for as long as its view is
 * in a window, and a new binding of the same view replaces the old one.
 */
@Singleton
class TranslationBindingAdapter @Inject constructor(private val localisationService: LocalisationService) {

    private val bindings = WeakHashMap<View, CompositeDisposable>()

    /** The tab at each position gets the translation of the string at that position. */
    fun translate(view: TabLayout, tabsTranslations: List<Int>?) {
        val disposables = rebind(view)
        tabsTranslations?.forEachIndexed { position, res ->
            disposables.add(localisationService.bindTranslation(res) { view.getTabAt(position)?.text = it })
        }
    }

    /** The toolbar's title is the translation of the key; without a key the title stays as it is. */
    fun translate(view: Toolbar, titleKey: String?) {
        val disposables = rebind(view)
        if (titleKey != null) {
            disposables.add(localisationService.bindTranslation(titleKey) { view.title = it })
        }
    }

    /** Ends the view's earlier bindings; those added next end when the view leaves its window. */
    private fun rebind(view: View): CompositeDisposable {
        bindings[view]?.let {
            it.clear()
            return it
        }
        val disposables = CompositeDisposable()
        bindings[view] = disposables
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) = disposables.clear()
        })
        return disposables
    }
}
