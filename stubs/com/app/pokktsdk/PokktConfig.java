// Stand-in for the Pokkt SDK, which no registry serves: the app's credentials for init.
package com.app.pokktsdk;

public class PokktConfig {
    String applicationId, securityKey;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }
}
