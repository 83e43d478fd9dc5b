package com.nordanex.thor.data.user

import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserRepository @Inject constructor(
    private val authRepository: AuthRepository,
    private val duskyPrivateRepository: DuskyPrivateRepository
) {
    /**
     * The signed-in user's id, None while no one is signed in (or the user is not known).
     */
    fun userIdObservable(): Observable<Optional<Long>> =
        authRepository.tokenObservable()
            .switchMap { token ->
                if (token is Some) {
                    duskyPrivateRepository.getAuthorize()
                        .map { it.userData.id.toOptional() }
                        .onErrorReturnItem(None)
                        .toObservable()
                } else {
                    Observable.just(None)
                }
            }
}
