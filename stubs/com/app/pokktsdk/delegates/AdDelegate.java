// Stand-in for the Pokkt SDK, which no registry serves: the answers about caching, availability
// and playing an ad.
package com.app.pokktsdk.delegates;

import com.app.pokktsdk.AdConfig;

public interface AdDelegate {
    void onAdCachingCompleted(AdConfig adConfig, float currency);

    void onAdCachingFailed(AdConfig adConfig, String reason);

    void onAdClosed(AdConfig adConfig, boolean completed);

    void onAdCompleted(AdConfig adConfig);

    void onAdDisplayed(AdConfig adConfig);

    void onAdGratified(AdConfig adConfig, float currency);

    void onAdSkipped(AdConfig adConfig);

    void onAdAvailabilityStatus(AdConfig adConfig, boolean available);
}
