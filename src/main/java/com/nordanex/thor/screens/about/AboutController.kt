/*
 * Shows the about screen. When the views are bound, it sets R.string.nav_about on the toolbar,
 * adds a back icon that pops the screen navigator, and fills in the app's label. A subscription
 * writes the version line. The navigation listener is removed again before the views are released.
 */
package com.nordanex.thor.screens.about

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.setNavIcon

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class AboutController : BaseController() {

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @BindView(R.id.tv_app_name)
    lateinit var appNameText: TextView
    @BindView(R.id.tv_legal)
    lateinit var legalText: TextView
    @BindView(R.id.tv_version)
    lateinit var versionText: TextView
    /**
     * The toolbar id comes from the ro.engie.evhub R class, not from this module's R.
     */
    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        toolbar.bindTranslate(R.string.nav_about)
        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener {
            screenNavigator.pop()
        }
        // The name is the application label taken from the package manager, not a string resource.
        appNameText.text = context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    override fun subscriptions(view: View): Array<Disposable> = arrayOf(
            localisationService.bindTranslation(R.string.version)
            {
                // Here `it` is the translated label for R.string.version, and the version number
                // is a fixed literal. The text is rewritten each time this callback runs.
                versionText.text = "$it: 4.10.0"
            }
    )

    override fun onDestroyView(view: View) {
        // Clears the listener set in onViewBound, so the released toolbar no longer holds the
        // navigator callback. This runs before the views are unbound.
        toolbar.setNavigationOnClickListener(null)
        super.onDestroyView(view)
    }

    override fun layoutRes() = R.layout.screen_about

    companion object {
        fun newInstance() = AboutController()
    }
}
