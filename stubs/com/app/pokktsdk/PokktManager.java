// Stand-in for the Pokkt SDK, which no registry serves. It has no ad server and no player: init
// succeeds when the app id and the security key are both non-empty, caching after a successful
// init holds one ad, availability says whether one is held, and showing uses the held ad up and
// plays it to the end. No server assigns a currency amount, so the amounts it reports are 0.
// Every answer is posted to the main looper and goes to the delegate set when it is delivered.
package com.app.pokktsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.app.pokktsdk.delegates.AdDelegate;
import com.app.pokktsdk.delegates.PokktInitDelegate;

import java.util.function.Consumer;

public final class PokktManager {
    private static final String TAG = "pokkt";
    private static AdDelegate adDelegate;
    private static PokktInitDelegate initDelegate;
    private static boolean initialised, adHeld;

    private PokktManager() {
    }

    public static void setAdDelegate(AdDelegate delegate) {
        adDelegate = delegate;
    }

    public static void setInitDelegate(PokktInitDelegate delegate) {
        initDelegate = delegate;
    }

    public static void setDebug(Context context, boolean debug) {
        Log.i(TAG, "debug " + (debug ? "on" : "off"));
    }

    public static void initPokkt(Context context, PokktConfig config) {
        boolean success = !TextUtils.isEmpty(config.applicationId) && !TextUtils.isEmpty(config.securityKey);
        initialised = success;
        String assetsPath = success ? context.getFilesDir().getPath() : null;
        post(() -> {
            if (initDelegate != null) initDelegate.onPokktInitialised(success, assetsPath);
        });
    }

    public static void cacheAd(Context context, AdConfig adConfig) {
        if (initialised) {
            adHeld = true;
            answer(delegate -> delegate.onAdCachingCompleted(adConfig, 0f));
        } else {
            answer(delegate -> delegate.onAdCachingFailed(adConfig, "Pokkt is not initialised"));
        }
    }

    public static void checkAdAvailability(Context context, AdConfig adConfig) {
        boolean available = adHeld;
        answer(delegate -> delegate.onAdAvailabilityStatus(adConfig, available));
    }

    public static void showAd(Context context, AdConfig adConfig) {
        if (!adHeld) {
            Log.i(TAG, "no ad held to show");
            return;
        }
        adHeld = false;
        answer(delegate -> delegate.onAdDisplayed(adConfig));
        answer(delegate -> delegate.onAdCompleted(adConfig));
        answer(delegate -> delegate.onAdGratified(adConfig, 0f));
        answer(delegate -> delegate.onAdClosed(adConfig, true));
    }

    public static void endSession() {
        adHeld = false;
    }

    private static void answer(Consumer<AdDelegate> call) {
        post(() -> {
            if (adDelegate != null) call.accept(adDelegate);
        });
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
