/*
 * Lists languages in a RecyclerView whose adapter reads from an injected data source, and shows
 * errors from LanguageViewModel in two ways. Load errors show or hide an inline text view. Save
 * errors are translated and passed to the activity's popup stream. The toolbar back button pops
 * this screen: its listener is set in onAttach and cleared in onDetach.
 */
package com.nordanex.thor.screens.language

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.views.PaddedItemDecoration
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class LanguageController : BaseController() {

    @Inject
    lateinit var screenNavigator: ScreenNavigator
    @Inject
    lateinit var viewModel: LanguageViewModel
    @Inject
    lateinit var presenter: LanguagePresenter
    @Inject
    lateinit var dataSource: RecyclerDataSource
    @BindView(R.id.tv_error)
    lateinit var errorText: TextView
    /**
     * These ids come from ro.engie.evhub.R rather than com.nordanex.thor.R, so screen_recycler_view
     * must contain views with these ids for binding to succeed.
     */
    @BindView(ro.engie.evhub.R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar

    companion object {
        fun newInstance(): LanguageController {
            return LanguageController()
        }
    }

    override fun layoutRes(): Int {
        return R.layout.screen_recycler_view
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        // A new adapter wraps the injected dataSource each time a view is bound, so the list shows
        // whatever that data source holds.
        recyclerView.adapter = RecyclerAdapter(dataSource)
        recyclerView.addItemDecoration(PaddedItemDecoration(recyclerView.context, 1, 1))

        toolbar.setNavIcon(R.drawable.ic_back)

        bindTranslate(toolbar, R.string.nav_language)
    }

    override fun subscriptions(view: View): Array<Disposable?> {
        return arrayOf(
                viewModel.error().observeOn(AndroidSchedulers.mainThread()).subscribe { errorCode ->
                    if (errorCode == null || errorCode != -1) {
                        // Reached for any code other than -1, including null. For example, code 3
                        // makes the text visible with the translated load-error message.
                        errorText.visibility = View.VISIBLE
                        bindTranslate(errorText, R.string.error_loading_languages)
                    } else {
                        // A value of -1 means no load error: the text is hidden and emptied so an
                        // earlier message does not reappear.
                        errorText.visibility = View.GONE
                        errorText.text = ""
                    }
                },
                viewModel.saveError()
                        .filter { it != -1 }
                        .flatMap { localisationService.getTranslation(it).toObservable() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Save codes other than -1 are used as string resource ids,
                            // translated, and then posted as an ERROR popup on the main thread.
                            activityViewModel.onPopup().accept(Popup(PopupType.ERROR, it))
                        })
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        // The listener is set on attach and removed on detach, so while detached the toolbar holds
        // no lambda that calls this controller's navigator.
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)

        toolbar.setNavigationOnClickListener(null)
    }
}
