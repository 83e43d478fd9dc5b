package com.nordanex.thor.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.bluelinelabs.conductor.Controller
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.nordanex.thor.di.ScreenInjector
import com.nordanex.thor.lifecycle.ScreenLifecycleTask
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.views.MaterialSpinner
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Base of every screen: injects the screen through its subcomponent once it has an activity, and
 * binds translated texts to views for as long as the view lives.
 */
abstract class BaseTranslationController : Controller {

    @Inject
    lateinit var localisationService: LocalisationService

    /** Subscriptions of the current view; cleared when the view is destroyed. */
    protected val disposables = CompositeDisposable()

    private var injected = false

    /** The screen's lifecycle tasks: they enter scope with each view and are destroyed with the screen. */
    internal abstract val lifecycleTasks: Set<ScreenLifecycleTask>

    constructor() : super()

    constructor(bundle: Bundle) : super(bundle)

    init {
        addLifecycleListener(object : LifecycleListener() {
            override fun postCreateView(controller: Controller, view: View) = lifecycleTasks.forEach { it.onEnterScope(view) }

            override fun preDestroyView(controller: Controller, view: View) = lifecycleTasks.forEach { it.onExitScope() }

            override fun postDestroy(controller: Controller) = lifecycleTasks.forEach { it.onDestroy() }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View = onCreateView(inflater, container, null)

    /** The screen's view. This Conductor hands a saved view state to onRestoreViewState only, so here it is null. */
    protected abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View

    override fun onContextAvailable(context: Context) {
        super.onContextAvailable(context)
        if (!injected) {
            injected = true
            @Suppress("UNCHECKED_CAST")
            val factory = (activity as BaseActivity).activityComponent.screenInjectors()[javaClass]?.get()
                    as ScreenInjector.Factory<Any>?
                ?: throw IllegalStateException("No injector for ${javaClass.name}")
            factory.create(this).inject(this)
        }
    }

    override fun onDestroyView(view: View) {
        disposables.clear()
        super.onDestroyView(view)
    }

    @JvmName("localisationServiceOf")
    fun getLocalisationService(): LocalisationService = localisationService

    /** Shows the translation of [res] in the view: a toolbar's title, a field's hint, a spinner's label or a text. */
    fun bindTranslate(view: View, @StringRes res: Int) {
        disposables.add(
            if (view is MaterialSpinner<*>) localisationService.bindTranslation(res) { view.setLabel(it) }
            else localisationService.translate(view, res)
        )
    }

    @JvmName("bindTranslateTo")
    infix fun View.bindTranslate(@StringRes res: Int) = bindTranslate(this, res)

    fun bindTranslate(@StringRes res: Int, onTranslated: (String) -> Unit) {
        disposables.add(localisationService.bindTranslation(res, onTranslated))
    }

    fun TabLayout.Tab.bindTranslate(@StringRes res: Int) = bindTranslate(res) { text = it }

    fun bindTranslateHint(til: TextInputLayout, @StringRes res: Int) = bindTranslate(res) { til.hint = it }

    @JvmName("bindTranslateHintTo")
    fun TextInputLayout.bindTranslateHint(@StringRes res: Int) = bindTranslateHint(this, res)

    fun bindTranslateError(view: TextView, @StringRes res: Int) = bindTranslate(res) { view.error = it }

    @JvmName("bindTranslateErrorTo")
    infix fun TextView.bindTranslateError(@StringRes res: Int) = bindTranslateError(this, res)
}
