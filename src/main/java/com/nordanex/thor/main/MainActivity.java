/*
 * Hosts the app's screens and wires app-wide services to the activity lifecycle. onCreate starts
 * initialization, creates a notification channel, logs the push token, links the chat visitor to
 * the user id, picks a culture, sets up the Facebook SDK, asks for notification permission and
 * registers a network callback. onResume and onPause pair up so that deep links, translation sync
 * and polling only run while the activity is resumed. Connectivity changes show or hide a blocking
 * no-network dialog and push the state to the view model. Local broadcasts received between
 * onStart and onStop, plus the view model's notification stream, become bottom sheets.
 */
package com.nordanex.thor.main;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bluelinelabs.conductor.Controller;
import com.nordanex.thor.R;
import com.nordanex.thor.base.BaseActivity;
import com.nordanex.thor.data.dusky_private.DuskyPrivateRequester;
import com.nordanex.thor.data.dusky_public.DuskyPublicRepository;
import com.nordanex.thor.data.instance_data.InstanceDataRepository;
import com.nordanex.thor.data.online_data.OnlineDataService;
import com.nordanex.thor.data.payment.PaymentRepository;
import com.nordanex.thor.data.user.UserRepository;
import com.nordanex.thor.localisation.LocalisationService;
import com.nordanex.thor.localisation.TranslationsSyncService;
import com.nordanex.thor.model.dialog.AlertDialogDataMessage;
import com.nordanex.thor.model.enums.NotificationTypes;
import com.nordanex.thor.notifications.NotificationData;
import com.nordanex.thor.screens.bottomsheet.BottomSheetNotificationDialog;
import com.nordanex.thor.screens.bottomsheet.NotificationInterface;
import com.nordanex.thor.screens.coupon.list.CouponListController;
import com.nordanex.thor.screens.init.InitController;
import com.nordanex.thor.screens.no_network.NetworkInterface;
import com.nordanex.thor.screens.no_network.NoNetworkFragment;
import com.nordanex.thor.screens.payment.BraintreeHandler;
import com.nordanex.thor.screens.payment.invoices.PaymentBlockedBottomSheet;
import com.nordanex.thor.ui.ScreenNavigator;
import com.nordanex.thor.util.DeeplinkHandler;
import com.nordanex.thor.util.TealiumHelper;
import com.nordanex.thor.util.UtilsKt;
import com.nordanex.thor.util.payment.EService;
import com.nordanex.thor.util.settings.Settings;
import com.facebook.FacebookSdk;
import com.google.firebase.messaging.FirebaseMessaging;
import com.scottyab.rootbeer.RootBeer;
import com.zoho.salesiqembed.ZohoSalesIQ;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import kotlin.Unit;

import timber.log.Timber;

public class MainActivity extends BaseActivity {

    // Constants
    public static final String NO_NETWORK_DIALOG = "NoNetworkDialog";
    /**
     * Key under which initialScreen stores the launch intent's data URI as a string, or null when
     * the intent has no data.
     */
    public static final String DEEP_LINK_URI_KEY = "DeepLinkUri";

    // Dependencies
    @Inject
    LocalisationService localisationService;
    @Inject
    TranslationsSyncService translationsSyncService;
    @Inject
    OnlineDataService onlineDataService;
    @Inject
    ScreenNavigator screenNavigator;
    @Inject
    PaymentRepository paymentRepository;
    @Inject
    BraintreeHandler braintreeHandler;
    @Inject
    InstanceDataRepository instanceDataRepository;
    @Inject
    Settings settings;
    @Inject
    UserRepository userRepo;
    /**
     * Injected Context used for SDK calls. In the fragment-manager fallbacks it is only used when
     * it is itself an AppCompatActivity.
     */
    @Inject
    Context context;
    /**
     * Shared relay hub: carries notifications to show, network state, root alerts and e-service
     * payment results between this activity and other code.
     */
    @Inject
    ActivityViewModel viewModel;
    @Inject
    DeeplinkHandler deeplinkHandler;
    @Inject
    DuskyPublicRepository duskyPublicRepository;
    @Inject
    DuskyPrivateRequester duskyPrivateRequester;

    // ConnectivityManager
    private ConnectivityManager connectivityManager;
    /**
     * Created in setupNetworkCallback and kept so that onDestroy can unregister the same instance.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Only assigned on API 33 and above, so it stays null on older devices.
     */
    private ActivityResultLauncher<String> permissionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Errors that RxJava cannot deliver to a subscriber are logged here instead of going to
        // the default handler, which would crash the app. The initialization stream below ignores
        // both its result and its errors; onResume waits on initializationObservable instead.
        RxJavaPlugins.setErrorHandler(Timber::e);

        // Start app initialization process.
        disposables.add(initializer.initialize()
                .subscribeOn(Schedulers.io())
                .subscribe(finished -> {}, throwable -> {}));

        // Create notification channel
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {

            // The channel is only created on API 26 and above, with the fixed id "testId" and high
            // importance. Re-creating an existing channel id on each onCreate does not reset
            // importance the user has changed.
            CharSequence name = getString(R.string.charging_channel);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationManager notificationManager;
            notificationManager = getSystemService(NotificationManager.class);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(new NotificationChannel("testId", name, importance));
            }
        }

        // The token is fetched asynchronously and only logged. On failure the exception is logged
        // and nothing else happens.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Timber.e(task.getException(), "Failed to get instance ID");
                return;
            }
            // Get new token
            String token = task.getResult();
            Timber.i("TOKEN: %s", token);
        });

        // Runs only when enabled in settings. Each user id emission registers the chat visitor
        // under the id as a decimal string, for example 42 becomes "42". An empty emission
        // unregisters the visitor.
        if(settings.isZohoSalesIqEnabled()){
            disposables.add(userRepo.userIdObservable()
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(optUserId ->{
                                // add user identification key to track user's activity
                                try{
                                    if(optUserId.toNullable() != null)
                                        ZohoSalesIQ.registerVisitor(Long.toString(optUserId.toNullable()));
                                    else
                                        ZohoSalesIQ.unregisterVisitor(context);
                                }catch (Exception e){
                                    // SDK exceptions are caught inside onNext so that the user id
                                    // subscription keeps receiving later emissions.
                                    Timber.e(e);
                                }
                            },
                            Timber::e));
        }

        // Just once data/cache meter
        TealiumHelper.INSTANCE.trackEvent(context, TealiumHelper.Event.LAUNCH);

        // The culture is forced only when the backend reports exactly one supported language. With
        // zero or two or more languages, nothing changes and the user's choice stands.
        disposables.add(duskyPublicRepository.getSupportedLanguges()
                .subscribeOn(Schedulers.newThread())
                .subscribe(result -> {
                    if(result != null && result.getData() != null
                            && result.getData().size() == 1) {
                        localisationService.setCulture(result.getData().get(0).getCulture(), true);
                    }
                }, Timber::e));

        disposables.add(instanceDataRepository.getInstanceData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(instanceData -> {
                    // The SDK is set up on the main thread, and only when the instance data
                    // carries a non-empty Facebook app id. That value is passed as the client
                    // token.
                    if (instanceData.getFacebookAppId() != null && !instanceData.getFacebookAppId().isEmpty()) {
                        FacebookSdk.setClientToken(instanceData.getFacebookAppId());
                        FacebookSdk.sdkInitialize(context);
                    }
                }, Timber::e));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // registerForActivityResult must be called before the activity is STARTED, so this
            // happens in onCreate. The grant result is ignored, and the prompt only appears if
            // notifications are currently disabled.
            permissionLauncher = registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        // Do nothing
                    }
            );
            if (!UtilsKt.areNotificationsEnabled(context)) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        // Must be assigned before setupNetworkCallback and the delayed check, because both read
        // it.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        setupNetworkCallback();

        // A network callback only reports networks that appear or are lost. If the app starts with
        // no network, no callback fires, so this check on the main looper three seconds later
        // shows the dialog in that case.
        new Handler(Looper.myLooper()).postDelayed(this::checkInitialNetworkConnection, 3000);

        // skip(1) drops the first emission, so only later notifications open a sheet. The triple
        // is read as title, body and coupon flag.
        disposables.add(viewModel.notification()
                .observeOn(AndroidSchedulers.mainThread())
                .skip(1)
                .subscribe(notification -> showNotification(notification.getFirst(), notification.getSecond(), notification.getThird()), Timber::e)
        );
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Deeplinking
        if(getIntent() != null) {
            Uri deepLink = getIntent().getData();
            // Only links whose host equals base_uri_no_path, ignoring case, are handled here.
            if(deepLink != null && deepLink.getHost() != null && deepLink.getHost().equalsIgnoreCase(getString(R.string.base_uri_no_path))) {
                // Waits for the first initialization emission so the link is handled after
                // startup, and on the main thread.
                initializer.initializationObservable()
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(v -> {
                            deeplinkHandler.onDeeplinkReceived(deepLink);
                            // Clearing the intent stops the same link from being handled again on
                            // the next resume.
                            setIntent(null);
                        });
            }
        }

        // Runs on every resume.
        translationsSyncService.syncWithServer();

        // Each poll callback resets Braintree state. It returns Unit.INSTANCE because the callback
        // is a Kotlin function type.
        onlineDataService.startPolling(() -> {
            viewModel.resetBraintree();
            return Unit.INSTANCE;
        });

        // Data/cache meter
        TealiumHelper.INSTANCE.trackEvent(context, TealiumHelper.Event.WAKE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Matches startPolling in onResume, so polling only runs while the activity is resumed.
        onlineDataService.stopPolling();

        // Data/cache meter
        TealiumHelper.INSTANCE.trackEvent(context, TealiumHelper.Event.SLEEP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The router gets the result first so that its controllers see it, whatever the request
        // code.
        getRouter().onActivityResult(requestCode, resultCode, data);

        // E-service payment result
        if(requestCode == EService.REQUEST_CODE){
            try{
                // The result is wrapped with a true flag and the raw resultCode. If accept throws,
                // the error is logged and super is still called.
                viewModel.onEservicePaymentResponse().accept(new EservicePaymentResponse(true, resultCode));
            }catch (Exception e){
                Timber.e(e);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public Controller initialScreen() {
        // On first run, the init screen is returned straight away and the root check is skipped.
        // Otherwise the root check runs, and both of its branches also return the init screen.
        if (initializer.isFirstRun()) {
            // If this is the first launch, show init screen
            return InitController.Companion.newInstance();
        }

        // Rooted device alert dialog
        if (new RootBeer(context).isRooted()) {
            try{
                // Warning text with an OK button; the two remaining dialog fields are left null.
                AlertDialogDataMessage msg = new AlertDialogDataMessage(R.string.warning_possibly_rooted, R.string.ok_btn, null, null);
                viewModel.onAlertDialog().accept(msg);
            }catch (Exception e) {
                Timber.e("Error settings Alertdialog res");
            }
        } else {
            Timber.e("ROOT - NO");
        }

        // Get bundle
        Bundle args = getIntent().getExtras();
        if (args == null)
            args = new Bundle();

        args.putString(DEEP_LINK_URI_KEY,
                getIntent().getData() != null ? getIntent().getData().toString() : null);

        return InitController.Companion.newInstance();
    }

    @Override
    public void onTokenReady(String token) {
    }

    private void setupNetworkCallback() {
        // Network callbacks arrive off the main thread, so fragment work is posted with
        // runOnUiThread.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                runOnUiThread(() -> hideNoNetworkFragment());
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                // The dialog is shown only if no active network remains. For example, losing Wi-Fi
                // while cellular data is still up shows nothing.
                if (connectivityManager.getActiveNetwork() == null) {
                    runOnUiThread(() -> showNoNetworkFragment());
                }
            }
        };

        // Only networks with internet capability trigger the callbacks.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }

    private void showNoNetworkFragment() {
        // DialogFragment.show after the state is saved throws IllegalStateException, so the dialog
        // is skipped in that state.
        if (!getSupportFragmentManager().isStateSaved()) {
            // The dialog's retry action closes it only if a network has become active meanwhile.
            NetworkInterface noNetworkInterface = () -> {
                if (connectivityManager.getActiveNetwork() != null) {
                    hideNoNetworkFragment();
                }
            };

            NoNetworkFragment noNetworkFragment = new NoNetworkFragment(localisationService, noNetworkInterface);
            // Not cancelable, so back presses and outside touches cannot dismiss it while offline.
            noNetworkFragment.setCancelable(false);
            noNetworkFragment.show(getSupportFragmentManager(), NO_NETWORK_DIALOG);
            onNetworkConnected(false);
        }
    }

    private void hideNoNetworkFragment() {
        // Looks up the dialog by its tag and dismisses it only if it is attached.
        NoNetworkFragment noNetworkFragment = (NoNetworkFragment) getSupportFragmentManager().findFragmentByTag(NO_NETWORK_DIALOG);
        if (noNetworkFragment != null && noNetworkFragment.isAdded()) {
            noNetworkFragment.dismiss();
        }
        // Connected is reported on every call, even when no dialog was shown, so each onAvailable
        // pushes true.
        onNetworkConnected(true);
    }

    void onNetworkConnected(Boolean isConnected){
        try{
            // Any exception from the relay is swallowed without logging.
            viewModel.onNetworkConnection().accept(isConnected);
        }catch (Exception e){
        }
    }

    private void checkInitialNetworkConnection() {
        if (connectivityManager.getActiveNetwork() == null) {
            showNoNetworkFragment();
        }
    }

    /**
     * Reads a nested bundle under the DATA key and acts only if it contains "MessageType".
     */
    private final BroadcastReceiver notificationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                Bundle dataBundle = intent.getExtras().getBundle(NotificationData.DATA.getKey());

                if (dataBundle != null && dataBundle.containsKey("MessageType")) {
                    String messageType = dataBundle.getString("MessageType");
                    String title = dataBundle.getString(NotificationData.TITLE.getKey());

                    // For a payment-blocked message, a sheet opens with the title, body and
                    // invoice id. It does not need a non-empty title.
                    if (messageType != null && messageType.equals(NotificationTypes.USER_PAYMENT_BLOCKED.getValue())) {
                        FragmentManager fragmentManager = getSupportFragmentManager();

                        // If this activity's fragment manager is destroyed, the receiver's own
                        // context is used instead, but only when that context is an activity.
                        if(fragmentManager.isDestroyed() && (context instanceof AppCompatActivity)) {
                            fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                        }

                        new PaymentBlockedBottomSheet(
                                title,
                                dataBundle.getString(NotificationData.BODY.getKey()),
                                dataBundle.getString(NotificationData.INVOICE_ID.getKey()),
                                localisationService,
                                screenNavigator,
                                paymentRepository,
                                viewModel,
                                braintreeHandler,
                                duskyPrivateRequester
                        ).show(fragmentManager, PaymentBlockedBottomSheet.class.getName());
                    } else if (messageType != null && (messageType.equals(NotificationTypes.MARKETING.getValue()) || messageType.equals(NotificationTypes.TECHNICAL.getValue()) ||
                            messageType.equals(NotificationTypes.NEW_COUPONS.getValue()) ||messageType.equals(NotificationTypes.NEW_COUPONS_TESTING.getValue())) && title != null && !title.isEmpty()) {

                        String richContent = dataBundle.getString(NotificationData.RICH_CONTENT.getKey());
                        String body = dataBundle.getString(NotificationData.BODY.getKey());
                        // getBoolean returns false when the key is missing.
                        Boolean couponNotification = dataBundle.getBoolean("CouponNotification");

                        // Rich content is preferred over the body. If both are empty or missing,
                        // no sheet is shown.
                        if (richContent != null && !richContent.isEmpty()) {
                            showNotification(title, richContent, couponNotification);
                        } else if (body != null && !body.isEmpty()) {
                            showNotification(title, body, couponNotification);
                        }
                    }
                }
            }
        }
    };

    void showNotification(String title, String body, Boolean isCouponNotification) {
        // Returns only when both title and body are empty. Exactly one empty string still shows a
        // sheet.
        if (title.isEmpty() && body.isEmpty())
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Same fallback as the receiver, but it checks the injected context.
        if (fragmentManager.isDestroyed() && (context instanceof AppCompatActivity)) {
            fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        }

        // The sheet's action opens the coupon list in browsing mode with no extra arguments.
        NotificationInterface listener = this::showCouponScreen;

        BottomSheetNotificationDialog dialog = new BottomSheetNotificationDialog(
                title,
                body,
                isCouponNotification,
                listener,
                localisationService
        );

        dialog.show(fragmentManager, BottomSheetNotificationDialog.class.getName());
    }

    private void showCouponScreen() {
        screenNavigator.goToCouponsList(CouponListController.Mode.BROWSING, null, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Register the custom broadcast receiver while the activity can show its sheets
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationBroadcastReceiver,
                new IntentFilter("showNotificationIntent"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Matches the registration in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback registered in onCreate, so it stops calling into a destroyed
        // activity.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
