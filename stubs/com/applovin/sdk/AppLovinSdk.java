// Stand-in for the AppLovin ad SDK, which no registry serves: only the members that the app calls.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private static boolean filling = true;
    private final Context context;
    private boolean initialized;
    private final List<Runnable> queued = new ArrayList<>();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    /** One SDK for each application. */
    public static AppLovinSdk getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new AppLovinSdk(application);
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
    }

    /** Reports on the main thread, after this call has returned; then runs the loads asked for before. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            sdk.initialized = true;
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
            for (Runnable load : sdk.queued) {
                load.run();
            }
            sdk.queued.clear();
        });
    }

    /** Only tests call this: while false, every load fails. */
    public static void setFilling(boolean filling) {
        AppLovinSdk.filling = filling;
    }

    /**
     * Ends a load on the main thread once the SDK has reported that it is initialized: true when
     * it filled, false when it failed.
     */
    public static void load(Context context, Consumer<Boolean> result) {
        AppLovinSdk sdk = getInstance(context);
        Runnable load = () -> new Handler(Looper.getMainLooper()).post(() -> result.accept(filling));
        if (sdk.initialized) {
            load.run();
        } else {
            sdk.queued.add(load);
        }
    }
}
