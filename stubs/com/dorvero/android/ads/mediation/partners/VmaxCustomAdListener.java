// Stand-in for the host ad SDK, which no registry serves: the callbacks through which an adapter
// reports to the host.
package com.dorvero.android.ads.mediation.partners;

public interface VmaxCustomAdListener {
    void onAdLoaded();

    void onAdFailed(String errorCode, String errorMessage);

    void onAdShown();

    void onVideoAdEnd(boolean completed);

    void onAdDismissed();
}
