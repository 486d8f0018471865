// Stand-in for the host ad SDK, which no registry serves: where an adapter names its partner SDK.
package com.dorvero.android.ads.api;

import android.util.Log;

public class VmaxAdPartner {
    private static final String TAG = "vmax-host";

    public void setPartnerName(String name) {
        Log.i(TAG, "partner name " + name);
    }

    public void setPartnerSDKVersion(String version) {
        Log.i(TAG, "partner SDK version " + version);
    }
}
