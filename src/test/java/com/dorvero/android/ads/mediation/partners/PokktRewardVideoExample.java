/*
 * Drives the PokktRewardVideo adapter as the host ad SDK would, under Robolectric, and prints each
 * listener callback. It puts credentials in the server extras and the partner, ad view and reward
 * amount in the local extras, then calls loadAd, showAd and onInvalidate in that order. Answers
 * posted to the main looper run only when the test idles it, so each idle comes before the step
 * that needs them.
 */
package com.dorvero.android.ads.mediation.partners;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvero.android.ads.api.VmaxAdPartner;
import com.dorvero.android.ads.api.VmaxAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The start: does the host ad SDK's part. Loads an ad through the adapter, shows it once it is
 * loaded, then invalidates the adapter. Values come from -Dappid, -Dsecuritykey, -DrewardAmount.
 */
@RunWith(RobolectricTestRunner.class)
public class PokktRewardVideoExample {
    /**
     * A field, not a local, because the anonymous listener assigns it and captured locals must be
     * effectively final.
     */
    private boolean loaded;

    @Test
    public void run() {
        // Sends android.util.Log output, including the partner SDK's and host's log lines, to
        // standard output.
        ShadowLog.stream = System.out;
        VmaxCustomAdListener listener = new VmaxCustomAdListener() {
            public void onAdLoaded() {
                System.out.println("host: ad loaded");
                loaded = true;
            }

            public void onAdFailed(String errorCode, String errorMessage) {
                System.out.println("host: ad failed " + errorCode + ": " + errorMessage);
            }

            public void onAdShown() {
                System.out.println("host: ad shown");
            }

            public void onVideoAdEnd(boolean completed) {
                System.out.println("host: video ended " + (completed ? "completed" : "skipped"));
            }

            public void onAdDismissed() {
                System.out.println("host: ad dismissed");
            }
        };
        Map<String, Object> serverExtras = new HashMap<>();
        serverExtras.put("appid", System.getProperty("appid", "example-app"));
        serverExtras.put("securitykey", System.getProperty("securitykey", "example-key"));
        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("vmaxAdPartner", new VmaxAdPartner());
        localExtras.put("adview", new VmaxAdView());
        // A non-numeric -DrewardAmount makes parseLong throw NumberFormatException before anything
        // loads; the value is stored boxed as a Long.
        localExtras.put("rewardAmount", Long.parseLong(System.getProperty("rewardAmount", "10")));

        PokktRewardVideo adapter = new PokktRewardVideo();
        adapter.loadAd(RuntimeEnvironment.getApplication(), listener, localExtras, serverExtras);
        shadowOf(Looper.getMainLooper()).idle();
        // Shows only if onAdLoaded ran during the idle; a failed or undelivered load goes straight
        // to onInvalidate.
        if (loaded) {
            adapter.showAd();
            shadowOf(Looper.getMainLooper()).idle();
        }
        adapter.onInvalidate();
    }
}
