// Stand-in for the host ad SDK, which no registry serves: the adapter base class, with the three
// methods that the host calls on a mediation adapter.
package com.dorvero.android.ads.mediation.partners;

import android.content.Context;

import java.util.Map;

public abstract class VmaxCustomAd {
    public abstract void loadAd(Context context, VmaxCustomAdListener customListener,
                                Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract void showAd();

    public abstract void onInvalidate();
}
