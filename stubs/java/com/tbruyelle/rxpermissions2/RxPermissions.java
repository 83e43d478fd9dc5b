// Stand-in for the rxpermissions2 library (not served here): asks for runtime permissions through
// the activity's permission request and emits whether all of them were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private final FragmentActivity activity;
    private final ActivityResultLauncher<String[]> launcher;
    private PublishSubject<Boolean> pending;

    /** Must be created before the activity is started, as activity result launchers are. */
    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.launcher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) return Observable.just(true);
        PublishSubject<Boolean> result = PublishSubject.create();
        return result.doOnSubscribe(d -> {
            pending = result;
            launcher.launch(permissions);
        });
    }

    private void onResult(Map<String, Boolean> results) {
        PublishSubject<Boolean> result = pending;
        pending = null;
        if (result == null) return;
        result.onNext(!results.isEmpty() && !results.containsValue(false));
        result.onComplete();
    }
}
