// Stand-in for the Pokkt SDK, which no registry serves: what an ad request asks for.
package com.app.pokktsdk;

import com.app.pokktsdk.enums.AdFormat;

public class AdConfig {
    final String screenName;
    final boolean isRewarded;
    boolean backButtonDisabled, shouldSkipConfirm, shouldAllowSkip;
    AdFormat adFormat;

    public AdConfig(String screenName, boolean isRewarded) {
        this.screenName = screenName;
        this.isRewarded = isRewarded;
    }

    public void setBackButtonDisabled(boolean backButtonDisabled) {
        this.backButtonDisabled = backButtonDisabled;
    }

    public void setShouldSkipConfirm(boolean shouldSkipConfirm) {
        this.shouldSkipConfirm = shouldSkipConfirm;
    }

    public void setShouldAllowSkip(boolean shouldAllowSkip) {
        this.shouldAllowSkip = shouldAllowSkip;
    }

    public void setAdFormat(AdFormat adFormat) {
        this.adFormat = adFormat;
    }
}
