/*
 * Shows the registration choice screen, which offers a subscriber path and an ad-hoc path.
 * Conductor builds it from a Bundle holding KeycloakData, and button clicks are forwarded to the
 * injected presenter. The view model's loading stream switches between the progress indicator and
 * the main content. Injected fields must be set before subscriptions runs, because they are
 * lateinit. The bound view is also attached to a data binding whose controller variable points
 * back to this instance.
 */
package com.nordanex.thor.screens.registration.selection_screen

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import butterknife.BindView
import butterknife.OnClick
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.databinding.ScreenRegistrationSelectionBindingImpl
import com.nordanex.thor.screens.registration.KeycloakData
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.google.android.material.button.MaterialButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class RegistrationSelectionController(bundle: Bundle) : BaseController(bundle) {

    companion object {
        const val KEYCLOAK_DATA_KEY = "KEYCLOAK_DATA_KEY"

        /**
         * A null keycloak becomes an empty string, while name, surname and email stay nullable,
         * and autoLogin defaults to false. All five travel as one parcelable under
         * KEYCLOAK_DATA_KEY in the controller's argument bundle.
         */
        fun newInstance(keycloak: String?, name: String?, surname: String?, email: String?, autoLogin: Boolean = false): RegistrationSelectionController {
            val bundle = Bundle().apply {
                val data = KeycloakData(keycloak ?: "", name, surname, email, autoLogin)
                putParcelable(KEYCLOAK_DATA_KEY, data)
            }
            return RegistrationSelectionController(bundle)
        }
    }

    @BindView(R.id.loading_indicator)
    lateinit var progressView: View
    @BindView(R.id.main_group)
    lateinit var mainGroup: View
    @BindView(R.id.tv_ad_hoc)
    lateinit var adHocText: TextView
    @BindView(R.id.btn_ad_hoc)
    lateinit var adHocBtn: MaterialButton
    @BindView(R.id.btn_subscriber)
    lateinit var subscriberBtn: MaterialButton
    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar

    @Inject
    lateinit var viewModel: RegistrationSelectionViewModel
    @Inject
    lateinit var presenter: RegistrationSelectionPresenter
    @Inject
    lateinit var screenNavigator: ScreenNavigator

    private var binding: ScreenRegistrationSelectionBindingImpl? = null


    override fun subscriptions(view: View): Array<Disposable> {
        // While loading, the main group is hidden and the progress view shown, and the reverse
        // when loading ends. observeOn moves delivery to the main thread because both calls touch
        // views. Errors are only logged, and the subscription then ends with the views left as
        // they were.
        return arrayOf(
            viewModel.loading()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loading ->
                    mainGroup.visibilityFromBoolean(!loading)
                    progressView.visibilityFromBoolean(loading)
                }, { Timber.e(it) })
        )
    }

    @OnClick(R.id.btn_subscriber)
    fun onSubscriberClicked() {
        presenter.onSubscriberClicked()
    }

    @OnClick(R.id.btn_ad_hoc)
    fun onAdHocClicked() {
        presenter.onAdHocClicked()
    }

    override fun onChangeStarted(
        changeHandler: ControllerChangeHandler,
        changeType: ControllerChangeType
    ) {
        super.onChangeStarted(changeHandler, changeType)

        // POP_ENTER means this screen reappears after the one above it was popped, so the
        // presenter is told about the return. Other change types do not reach it.
        if (changeType == ControllerChangeType.POP_ENTER) {
            presenter.onPopEnter()
        }
    }

    fun onNavigationClicked() {
        screenNavigator.pop()
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        // Binds the already inflated view rather than inflating a new one, so the binding and the
        // ButterKnife fields share one hierarchy.
        binding = DataBindingUtil.bind(view)
        binding?.controller = this
    }

    override fun layoutRes(): Int = R.layout.screen_registration_selection

}
