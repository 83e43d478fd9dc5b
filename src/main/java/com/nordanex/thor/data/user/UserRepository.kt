/*
 * Answers who the signed-in user is and reads or saves their profile. userIdObservable follows the
 * auth token: each new token switches to a fresh authorisation lookup and cancels the previous
 * one, so a stale lookup cannot emit after a newer token. The profile calls get the requester from
 * a Provider on each call and subscribe on the network scheduler.
 */
package com.nordanex.thor.data.user

import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRequester
import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.user.UserProfile
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class UserRepository @Inject constructor(
    private val authRepository: AuthRepository,
    private val duskyPrivateRepository: DuskyPrivateRepository,
    private val duskyPrivateRequesterProvider: Provider<DuskyPrivateRequester>,
    @Named("network_scheduler") private val scheduler: Scheduler
) {
    /**
     * The signed-in user's id, None while no one is signed in (or the user is not known).
     */
    fun userIdObservable(): Observable<Optional<Long>> =
        authRepository.tokenObservable()
            .switchMap { token ->
                if (token is Some) {
                    // A failed lookup becomes None instead of ending the stream, so later token
                    // changes are still followed.
                    duskyPrivateRepository.getAuthorize()
                        .map { it.userData.id.toOptional() }
                        .onErrorReturnItem(None)
                        .toObservable()
                } else {
                    // No token means no one is signed in, so None is emitted at once.
                    Observable.just(None)
                }
            }

    /**
     * The requester is fetched from the Provider at call time instead of being held in a field.
     */
    fun getProfile(): Single<UserProfile> = duskyPrivateRequesterProvider.get().profile.subscribeOn(scheduler)

    /**
     * Saves the profile form's data object; the backend answers code 1 when it took it.
     */
    fun updateProfile(data: Map<String, Any>): Single<ResultCodeResponse> =
        duskyPrivateRequesterProvider.get().updateProfile(data).subscribeOn(scheduler)
}
