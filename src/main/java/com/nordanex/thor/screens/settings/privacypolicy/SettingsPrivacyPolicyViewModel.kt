package com.nordanex.thor.screens.settings.privacypolicy

import com.nordanex.thor.di.ScreenScope
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ScreenScope
class SettingsPrivacyPolicyViewModel @Inject constructor() {

    /** The policy in force: its id, its text (HTML) and the date the user accepted it ("" if not). */
    class PrivacyPolicy(val id: Int, val content: String?, val acceptedOn: String)

    private val loadingRelay = BehaviorRelay.createDefault(true)
    private val privacyPolicyRelay = BehaviorRelay.create<PrivacyPolicy>()

    fun loading(): Observable<Boolean> = loadingRelay

    fun loadingUpdated(): Consumer<Boolean> = loadingRelay

    fun privacyPolicy(): Observable<PrivacyPolicy> = privacyPolicyRelay

    fun privacyPolicyUpdated(): Consumer<PrivacyPolicy> = privacyPolicyRelay
}
