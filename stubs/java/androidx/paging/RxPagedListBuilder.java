// Stand-in for androidx.paging:paging-rxjava2 (not served here): builds PagedLists from a
// DataSource.Factory and emits a new one each time the current data source is invalidated.
package androidx.paging;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class RxPagedListBuilder<Key, Value> {
    private final DataSource.Factory<Key, Value> factory;
    private final PagedList.Config config;

    public RxPagedListBuilder(DataSource.Factory<Key, Value> factory, PagedList.Config config) {
        this.factory = factory;
        this.config = config;
    }

    public Observable<PagedList<Value>> buildObservable() {
        Handler main = new Handler(Looper.getMainLooper());
        Executor notify = main::post;
        Executor fetch = command -> Schedulers.io().scheduleDirect(command);
        return Observable.create(emitter -> {
            DataSource.InvalidatedCallback[] onInvalid = new DataSource.InvalidatedCallback[1];
            DataSource<Key, Value>[] current = new DataSource[1];
            Runnable build = new Runnable() {
                @Override
                public void run() {
                    if (emitter.isDisposed()) return;
                    current[0] = factory.create();
                    current[0].addInvalidatedCallback(onInvalid[0]);
                    // Lists start from a null key and load first on the main or subscribing
                    // thread; the library reuses the old list's last key and builds on its fetch
                    // scheduler.
                    emitter.onNext(new PagedList.Builder<>(current[0], config)
                            .setNotifyExecutor(notify)
                            .setFetchExecutor(fetch)
                            .build());
                }
            };
            onInvalid[0] = () -> main.post(build);
            emitter.setCancellable(() -> {
                if (current[0] != null) current[0].removeInvalidatedCallback(onInvalid[0]);
            });
            build.run();
        });
    }
}
