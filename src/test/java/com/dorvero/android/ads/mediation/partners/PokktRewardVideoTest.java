package com.dorvero.android.ads.mediation.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvero.android.ads.api.VmaxAdPartner;
import com.dorvero.android.ads.api.VmaxAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PokktRewardVideoTest {
    /**
     * Records every listener and ad view call in delivery order. Each test compares the whole
     * list, so an extra or reordered call fails it.
     */
    private final List<String> events = new ArrayList<>();
    private final VmaxCustomAdListener listener = new VmaxCustomAdListener() {
        public void onAdLoaded() {
            events.add("loaded");
        }

        public void onAdFailed(String errorCode, String errorMessage) {
            events.add("failed " + errorCode);
        }

        public void onAdShown() {
            events.add("shown");
        }

        public void onVideoAdEnd(boolean completed) {
            events.add("end " + completed);
        }

        public void onAdDismissed() {
            events.add("dismissed");
        }
    };
    private final VmaxAdView adView = new VmaxAdView() {
        @Override
        public void hitConverionURLRequest() {
            events.add("conversion");
        }

        @Override
        public void onUpdateVirtualCurrency(long amount) {
            events.add("credited " + amount);
        }
    };
    private final PokktRewardVideo adapter = new PokktRewardVideo();

    /**
     * The init flag is static and outlives a test. It is cleared here so each test's first load
     * runs init again.
     */
    @Before
    public void resetSharedInitFlag() {
        PokktRewardVideo.isPokktSDKInitialised = false;
    }

    private static Map<String, Object> keys(String appId, String securityKey) {
        Map<String, Object> serverExtras = new HashMap<>();
        serverExtras.put("appid", appId);
        serverExtras.put("securitykey", securityKey);
        return serverExtras;
    }

    private Map<String, Object> adViewAndReward(Object reward) {
        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("adview", adView);
        // A null reward leaves the key out entirely rather than mapping it to null.
        if (reward != null) localExtras.put("rewardAmount", reward);
        return localExtras;
    }

    private void load(PokktRewardVideo ad, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        ad.loadAd(RuntimeEnvironment.getApplication(), listener, localExtras, serverExtras);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLoadInitsCachesAndReportsLoaded() {
        List<String> partner = new ArrayList<>();
        Map<String, Object> localExtras = adViewAndReward(5L);
        // Turns on debug logging, which the last assertion checks through the "debug on" log line.
        localExtras.put("test", true);
        localExtras.put("vmaxAdPartner", new VmaxAdPartner() {
            @Override
            public void setPartnerName(String name) {
                partner.add(name);
            }

            @Override
            public void setPartnerSDKVersion(String version) {
                partner.add(version);
            }
        });
        load(adapter, localExtras, keys("app", "key"));
        assertEquals(List.of("loaded"), events);
        assertEquals(List.of("Pokkt", "5.0"), partner);
        assertTrue(ShadowLog.getLogsForTag("pokkt").stream().anyMatch(log -> log.msg.equals("debug on")));
    }

    @Test
    public void newAdapterAfterInitGoesStraightToCaching() {
        load(adapter, null, keys("app", "key"));
        // A refused key would fail init, so "loaded" shows that init was not asked again.
        load(new PokktRewardVideo(), null, keys("app", ""));
        assertEquals(List.of("loaded", "loaded"), events);
    }

    @Test
    public void refusedLoadsReportTheirCodes() {
        // Expected codes, in order: 1009 for a missing security key, 1012 for null server extras,
        // 1001 for a caching failure, and 1012 for an Integer reward (25, not 25L).
        Map<String, Object> appIdOnly = keys("app", "key");
        appIdOnly.remove("securitykey");
        load(adapter, null, appIdOnly);
        load(adapter, null, null);
        adapter.onAdCachingFailed(null, "no fill");
        load(adapter, adViewAndReward(25), keys("app", "key"));
        assertEquals(List.of("failed 1009", "failed 1012", "failed 1001", "failed 1012"), events);
    }

    @Test
    public void refusedInitBlocksShowAndIsRetriedOnNextLoad() {
        // The empty key makes init fail with 1006. The show that follows adds no event, and the
        // next load with a valid key runs init again.
        load(adapter, null, keys("app", ""));
        adapter.showAd();
        idle();
        load(adapter, null, keys("app", "key"));
        assertEquals(List.of("failed 1006", "loaded"), events);
    }

    @Test
    public void showPlaysTheLoadedAdToTheEnd() {
        load(adapter, adViewAndReward(25L), keys("app", "key"));
        adapter.showAd();
        idle();
        assertEquals(List.of("loaded", "shown", "conversion", "credited 25", "end true", "dismissed"), events);
        assertTrue(adView.isVideoComplete);
        // The only held ad was used up by the first show, so this one reports 1001.
        adapter.showAd();
        idle();
        assertEquals("failed 1001", events.get(events.size() - 1));
    }

    @Test
    public void completedVideoWithoutRewardCreditsZero() {
        load(adapter, adViewAndReward(null), keys("app", "key"));
        // Called directly without a show. With no rewardAmount in the extras, the credit is 0.
        adapter.onAdCompleted(null);
        assertEquals(List.of("loaded", "conversion", "credited 0", "end true"), events);
    }

    @Test
    public void skippedVideoEndsIncompleteWithoutReward() {
        load(adapter, adViewAndReward(25L), keys("app", "key"));
        // Set beforehand so the assertion shows that a skip clears it.
        adView.isVideoComplete = true;
        adapter.onAdSkipped(null);
        assertEquals(List.of("loaded", "end false"), events);
        assertFalse(adView.isVideoComplete);
    }

    @Test
    public void invalidateStopsPendingAnswers() {
        // Not idled before invalidating, so the load's answers are still queued when onInvalidate
        // runs.
        adapter.loadAd(RuntimeEnvironment.getApplication(), listener, null, keys("app", "key"));
        adapter.onInvalidate();
        idle();
        assertEquals(List.of(), events);
    }

    @Test
    public void invalidatingAnOlderAdapterLeavesTheNewerOnesAnswers() {
        load(adapter, null, keys("app", "key"));
        PokktRewardVideo newer = new PokktRewardVideo();
        // Not idled before the older adapter is invalidated, yet its answers still arrive. Because
        // it got no ad view, no conversion or credit is recorded.
        newer.loadAd(RuntimeEnvironment.getApplication(), listener, null, keys("app", "key"));
        adapter.onInvalidate();
        idle();
        newer.showAd();
        idle();
        assertEquals(List.of("loaded", "loaded", "shown", "end true", "dismissed"), events);
    }
}
