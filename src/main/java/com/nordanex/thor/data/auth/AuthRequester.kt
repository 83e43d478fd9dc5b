/*
 * Retrofit interface whose methods each send one request to the backend and return a Single that
 * emits the decoded answer or fails with the call's error. The sign-in calls post form-encoded
 * fields and answer with a Token. The other calls read the sign-in endpoints, the users that can
 * be switched to, and the linked federation systems, or change those links. Nothing is kept here,
 * so each call is one independent request.
 */
package com.nordanex.thor.data.auth

import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.Token
import com.nordanex.thor.model.auth.JwtAuthResponse
import com.nordanex.thor.model.auth.SamlLoginResponse
import com.nordanex.thor.model.bodies.auth.LinkFederationSystemBody
import com.nordanex.thor.model.schemes.auth.FederationLinkResponse
import com.nordanex.thor.model.schemes.auth.UserInstanceFederationSystemScheme
import com.nordanex.thor.model.user.SwitchUser
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's sign-in API.
 */
interface AuthRequester {

    /**
     * The quoted form field names are what the backend reads; renaming a Kotlin parameter is
     * harmless, but changing a field string such as RefreshToken changes the request.
     */
    @FormUrlEncoded
    @POST("auth/refresh")
    fun refresh(@Field("RefreshToken") refresh: String): Single<Token>

    @FormUrlEncoded
    @POST("auth/facebook")
    fun loginFacebook(@Field("Token") tokenFacebook: String): Single<Token>

    @FormUrlEncoded
    @POST("auth/google")
    fun loginGoogle(@Field("Token") tokenGoogle: String): Single<Token>

    /**
     * Retrofit leaves out a form field whose value is null, so any of these four may be missing
     * from the request.
     */
    @FormUrlEncoded
    @POST("auth/oauth/code")
    fun loginWithOauthCode(
        @Field("Code") code: String?,
        @Field("State") state: String?,
        @Field("RedirectUri") redirectUri: String?,
        @Field("IsNewCode") isNewCode: Boolean?
    ): Single<Token>

    @FormUrlEncoded
    @POST("auth/switch")
    fun loginSwitchUser(@Field("AccessToken") accessToken: String, @Field("UserId") userId: Long): Single<Token>

    @FormUrlEncoded
    @POST("auth/login")
    fun login(@Field("Username") username: String, @Field("Password") password: String): Single<Token>

    /**
     * As with the OAuth code login, a null State or Code is left out of the form rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("auth/oauth/link")
    fun loginOauthLink(@Field("State") state: String?, @Field("Code") code: String?): Single<Token>

    @GET("auth/jwt")
    fun getJwtRedirectUri(): Single<JwtAuthResponse>

    @GET("auth/saml")
    fun getSamlLoginEndpoint(): Single<SamlLoginResponse>

    @POST("auth/logout")
    fun logout(): Single<ResultCodeResponse>

    /**
     * The temporary token is a query value, so it is part of the request URL rather than its body.
     */
    @GET("auth/switch/users")
    fun getUsersToSwitch(@Query("TempToken") tempToken: String): Single<List<SwitchUser>>

    @GET("federation/systems")
    fun getUserInstanceFederationSystems(): Single<List<UserInstanceFederationSystemScheme>>

    /**
     * The system id is placed into the path, for example id 7 gives federation/7/link.
     */
    @GET("federation/{id}/link")
    fun getFederationLink(@Path("id") federationSystemId: Long): Single<FederationLinkResponse>

    /**
     * Same path id as getFederationLink, with only the extra prio segment to tell them apart.
     */
    @GET("federation/{id}/link/prio")
    fun getFederationLinkPrio(@Path("id") federationSystemId: Long): Single<FederationLinkResponse>

    @POST("federation/link")
    fun linkNordanexAccountWithFederationSystem(@Body body: LinkFederationSystemBody): Single<ResultCodeResponse>

    /**
     * The id is put into the path as in getFederationLink, and the request has no body.
     */
    @DELETE("federation/{id}")
    fun unlinkFederationSystem(@Path("id") id: Long): Single<ResultCodeResponse>
}
