/*
 * Base of the screens built on a view binding rather than on an inflated layout with bound views.
 * onCreateView stores the binding, runs onViewBound, then adds the subscriptions to the view's
 * disposables, which the parent clears when the view is destroyed.
 */
package com.nordanex.thor.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.nordanex.thor.lifecycle.ScreenLifecycleTask
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Base of the screens that use a view binding: [setupViewBinding] inflates the view, then
 * [onViewBound] runs and the [subscriptions] are kept until the view is destroyed.
 */
abstract class BaseBindingController<VB : ViewBinding> : BaseTranslationController {

    @Inject
    lateinit var screenLifecycleTasks: Set<@JvmSuppressWildcards ScreenLifecycleTask>

    @Inject
    lateinit var context: Context

    lateinit var binding: VB

    abstract val layoutRes: Int

    constructor() : super()

    constructor(bundle: Bundle) : super(bundle)

    /**
     * Empty until injection sets the field, so lifecycle callbacks that fire before injection do
     * not throw.
     */
    override val lifecycleTasks get() = if (::screenLifecycleTasks.isInitialized) screenLifecycleTasks else emptySet()

    abstract fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup): VB

    open fun onViewBound(binding: VB) {}

    open fun subscriptions(view: View): Array<out Disposable?> = emptyArray()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // binding is assigned first because onViewBound and subscriptions may read it.
        binding = setupViewBinding(inflater, container)
        onViewBound(binding)
        disposables.addAll(*subscriptions(binding.root))
        return binding.root
    }
}
