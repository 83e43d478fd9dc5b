/*
 * Binds the BaseActivity given to the activity graph to its Activity, FragmentActivity and
 * AppCompatActivity types, so injected code can ask for any of them, and builds the activity's
 * RxPermissions.
 */
package com.nordanex.thor.di;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.nordanex.thor.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class ActivityModule {
    @Binds
    abstract Activity activity(BaseActivity activity);

    @Binds
    abstract FragmentActivity fragmentActivity(BaseActivity activity);

    @Binds
    abstract AppCompatActivity appCompatActivity(BaseActivity activity);

    @Provides
    @ActivityScope
    static RxPermissions rxPermissions(FragmentActivity activity) {
        return new RxPermissions(activity);
    }
}
