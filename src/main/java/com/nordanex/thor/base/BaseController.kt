package com.nordanex.thor.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import butterknife.ButterKnife
import butterknife.Unbinder
import com.nordanex.thor.R
import com.nordanex.thor.lifecycle.ScreenLifecycleTask
import com.nordanex.thor.main.ActivityViewModel
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Base of the layout screens: inflates [layoutRes], binds its views, then runs [onViewBound] and
 * keeps the [subscriptions] until the view is destroyed. The screen's lifecycle tasks enter scope
 * with each view.
 */
abstract class BaseController : BaseTranslationController {

    /** The activity's context, themed as the screen's dialogs need it. */
    lateinit var context: Context

    @Inject
    lateinit var activityViewModel: ActivityViewModel

    @Inject
    lateinit var screenLifecycleTasks: Set<@JvmSuppressWildcards ScreenLifecycleTask>

    protected var unbinder: Unbinder? = null

    override fun onContextAvailable(context: Context) {
        this.context = context
        super.onContextAvailable(context)
    }

    constructor() : super()

    constructor(bundle: Bundle) : super(bundle)

    override val lifecycleTasks get() = if (::screenLifecycleTasks.isInitialized) screenLifecycleTasks else emptySet()

    @LayoutRes
    abstract fun layoutRes(): Int

    open fun onViewBound(view: View) {}

    open fun subscriptions(view: View): Array<out Disposable?> = emptyArray()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(layoutRes(), container, false)
        unbinder = ButterKnife.bind(this, view)
        onViewBound(view)
        disposables.addAll(*subscriptions(view))
        return view
    }

    override fun onDestroyView(view: View) {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView(view)
    }

    /** Keeps the screen's content out of screenshots and the recent-apps preview. */
    fun preventScreenshots() {
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun hideLoading() {
        view?.findViewById<View>(R.id.loading_indicator)?.visibility = View.GONE
    }
}
