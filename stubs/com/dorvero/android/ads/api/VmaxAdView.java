// Stand-in for the host ad SDK, which no registry serves: the ad view that learns how a rewarded
// video ended. It has no server, so the conversion request and the credit are only logged.
package com.dorvero.android.ads.api;

import android.util.Log;

public class VmaxAdView {
    private static final String TAG = "vmax-host";
    public boolean isVideoComplete;

    public void hitConverionURLRequest() {
        Log.i(TAG, "conversion request hit");
    }

    public void onUpdateVirtualCurrency(long amount) {
        Log.i(TAG, amount + " credited");
    }
}
