package com.nordanex.thor.views.binding_adapters

import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.nordanex.thor.R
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
class TranslationBindingAdapter @Inject constructor(
    private val context: Context,
    private val localisationService: LocalisationService
) {

    private val bindings = WeakHashMap<View, CompositeDisposable>()

    /**
     * The string resources by their own (untranslated) text: a layout names a title by that text.
     * A text that several resources share stands for the first of them by name.
     */
    private val stringsByText: Map<String, Int> by lazy {
        val strings = HashMap<String, Int>()
        R.string::class.java.fields.sortedBy { it.name }.forEach {
            val res = it.getInt(null)
            strings.putIfAbsent(context.getString(res), res)
        }
        strings
    }

    /** The tab at each position gets the translation of the string at that position. */
    fun translate(view: TabLayout, tabsTranslations: List<Int>?) {
        val disposables = rebind(view)
        tabsTranslations?.forEachIndexed { position, res ->
            disposables.add(localisationService.bindTranslation(res) { view.getTabAt(position)?.text = it })
        }
    }

    /**
     * The toolbar's title is the translation of the string whose text is the key (the key itself
     * when no string has it); without a key the title stays as it is.
     */
    fun translate(view: Toolbar, titleKey: String?) {
        val disposables = rebind(view)
        if (titleKey == null) return
        val res = stringsByText[titleKey]
        if (res == null) {
            view.title = titleKey
        } else {
            disposables.add(localisationService.bindTranslation(res) { view.title = it })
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
