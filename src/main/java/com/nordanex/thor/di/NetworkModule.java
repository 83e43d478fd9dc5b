/*
 * Builds one OkHttp client and one Retrofit instance for the app, then derives each backend API
 * interface from that Retrofit. All of them share the base URL, the converters, the RxJava call
 * adapter and the auth interceptor.
 */
package com.nordanex.thor.di;

import android.content.Context;

import com.nordanex.thor.R;
import com.nordanex.thor.data.auth.AuthRequester;
import com.nordanex.thor.data.dusky_private.DuskyPrivateRequester;
import com.nordanex.thor.data.dusky_private.DuskyPrivateService;
import com.nordanex.thor.data.dusky_public.DuskyPublicRequester;
import com.nordanex.thor.data.location.LocationRequester;
import com.nordanex.thor.data.payment.PaymentRequester;
import com.nordanex.thor.networking.AuthInterceptor;
import com.nordanex.thor.networking.ByteArrayConverterFactory;
import com.squareup.moshi.Moshi;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/** The backend's API at base_uri (res/values/config.xml), with the user's token on each call. */
@Module
public class NetworkModule {

    @Provides
    @Singleton
    static OkHttpClient okHttpClient(AuthInterceptor authInterceptor) {
        // The same object is registered both as an application interceptor, run on every request,
        // and as the authenticator, which OkHttp consults only after a 401 response to decide
        // whether to retry.
        return new OkHttpClient.Builder()
                .addInterceptor(authInterceptor)
                .authenticator(authInterceptor)
                .build();
    }

    @Provides
    @Singleton
    static Retrofit retrofit(Context context, OkHttpClient okHttpClient, Moshi moshi) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_uri))
                .client(okHttpClient)
                .addConverterFactory(new ByteArrayConverterFactory())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    static AuthRequester authRequester(Retrofit retrofit) {
        // Each requester is a Retrofit-generated implementation, created once and shared.
        return retrofit.create(AuthRequester.class);
    }

    @Provides
    @Singleton
    static DuskyPublicRequester duskyPublicRequester(Retrofit retrofit) {
        return retrofit.create(DuskyPublicRequester.class);
    }

    @Provides
    @Singleton
    static DuskyPrivateRequester duskyPrivateRequester(Retrofit retrofit) {
        return retrofit.create(DuskyPrivateRequester.class);
    }

    @Provides
    @Singleton
    static DuskyPrivateService duskyPrivateService(Retrofit retrofit) {
        return retrofit.create(DuskyPrivateService.class);
    }

    @Provides
    @Singleton
    static LocationRequester locationRequester(Retrofit retrofit) {
        return retrofit.create(LocationRequester.class);
    }

    @Provides
    @Singleton
    static PaymentRequester paymentRequester(Retrofit retrofit) {
        return retrofit.create(PaymentRequester.class);
    }
}
