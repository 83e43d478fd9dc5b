/*
 * Holds the profile screen's UI state in replaying relays. The Consumers returned by processUser,
 * processForm, loadingUpdated and processUserError each read the current ProfileState and push a
 * revised one, and state() exposes the result. The init block seeds a loading state, so
 * subscribers see a value at once and the read-modify-write steps find one present. Separate
 * relays carry the unlink-dialog flag and the account-linking data.
 */
package com.nordanex.thor.screens.profile

import com.nordanex.thor.R
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.registration.RegistrationForm
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import timber.log.Timber

@ScreenScope
class ProfileViewModel @Inject constructor() {

    private val profileStateRelay: BehaviorRelay<ProfileState> = BehaviorRelay.create()
    private val unlinkAccountDialogRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    private val accountLinkingDataRelay: BehaviorRelay<AccountLinkingData> = BehaviorRelay.create()

    init {
        profileStateRelay.accept(ProfileState(isLoading = true))
    }

    fun state(): Observable<ProfileState> {
        return profileStateRelay
    }

    // Skips the relay's initial default value
    fun unlinkAccountDialog(): Observable<Boolean> = unlinkAccountDialogRelay.skip(1)

    fun onUnlinkAccountDialog(): Consumer<Boolean> = Consumer { unlinkAccountDialogRelay.accept(it) }

    /**
     * Builds a fresh ProfileState instead of copying, so only form is carried over; editMode and
     * userMessage fall back to ProfileState's defaults. The pair's first value becomes age and the
     * second, possibly null, becomes authorization.
     */
    internal fun processUser(): Consumer<Pair<Int, Autorisation?>> {
        return Consumer {
            val state = profileStateRelay.value
            profileStateRelay.accept(ProfileState(isLoading = false, form = state.form, authorization = it.second, age = it.first))
        }
    }

    internal fun processForm(): Consumer<Pair<RegistrationForm, Boolean>> {
        return Consumer {
            val state = profileStateRelay.value
            // Only form and editMode change, and the RegistrationForm's inner form is stored
            // rather than the RegistrationForm itself.
            profileStateRelay.accept(state.copy(form = it.first.form, editMode = it.second))
        }
    }

    internal fun loadingUpdated(): Consumer<Boolean> {
        return Consumer {
            val state = profileStateRelay.value
            profileStateRelay.accept(state.copy(isLoading = it))
        }
    }

    internal fun processUserError(): Consumer<Throwable> {
        return Consumer {
            Timber.e(it)
            // Keeps whatever state exists, clears loading and adds the loading-error message; the
            // else branch builds a bare state if the relay holds nothing.
            val state =
                if (profileStateRelay.hasValue()) {
                    val s = profileStateRelay.value
                    s.copy(isLoading = false, userMessage = R.string.profile_loading_error)
                } else {
                    ProfileState(isLoading = false, userMessage = R.string.profile_loading_error)
                }
            profileStateRelay.accept(state)
        }
    }

    fun accountLinkingData(): Observable<AccountLinkingData> = accountLinkingDataRelay

    /**
     * The relay itself serves as the Consumer, so each accepted value replaces the one
     * accountLinkingData() replays. With no default, subscribers get nothing until the first
     * update.
     */
    fun accountLinkingDataUpdate(): Consumer<AccountLinkingData> = accountLinkingDataRelay

    data class AccountLinkingData(var isLinked: Boolean, var name: String)

}
