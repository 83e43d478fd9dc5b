package com.nordanex.thor.screens.login

import com.nordanex.thor.di.ScreenScope
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import net.openid.appauth.AuthorizationRequest

@ScreenScope
class LoginViewModel @Inject constructor() {

    private val loginStateRelay = BehaviorRelay.createDefault(LoginState(false, null))
    private val loginOptionsRelay = BehaviorRelay.create<LoginOptions>()
    private val openIdFlowStateRelay = BehaviorRelay.createDefault(OpenIdFlowState(false, null))
    private val federationLinkingPromptRelay = PublishRelay.create<Boolean>()

    fun loginState(): Observable<LoginState> = loginStateRelay

    fun loginStateUpdated(): Consumer<LoginState> = loginStateRelay

    fun loginOptions(): Observable<LoginOptions> = loginOptionsRelay

    fun loginOptionsUpdated(): Consumer<LoginOptions> = loginOptionsRelay

    fun openIdFlowState(): Observable<OpenIdFlowState> = openIdFlowStateRelay

    fun openIdFlowStateUpdate(): Consumer<OpenIdFlowState> = openIdFlowStateRelay

    /** True asks the user what to do with a federation account that is not linked yet. */
    fun showFederationLinkingPrompt(): Observable<Boolean> = federationLinkingPromptRelay

    fun federationLinkingPromptUpdated(): Consumer<Boolean> = federationLinkingPromptRelay

    /** emailValid is false after an e-mail address that is not one, null before any check. */
    data class LoginState(val loading: Boolean, val emailValid: Boolean?)

    data class LoginOptions(
        val isGoogleEnabled: Boolean,
        val isFacebookEnabled: Boolean,
        val isCustomFederationEnabled: Boolean,
        val chargeWithoutRegistrationLink: String?
    ) {
        fun areAlternativeLoginsEnabled() = isGoogleEnabled || isFacebookEnabled || isCustomFederationEnabled
    }

    /** While loading the request is being made; once made, the controller starts it. */
    data class OpenIdFlowState(val loading: Boolean, val authorizationRequest: AuthorizationRequest?)
}
