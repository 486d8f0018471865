// Stand-in for the Pokkt SDK, which no registry serves: the ad formats that the adapter asks for.
package com.app.pokktsdk.enums;

public enum AdFormat {
    VIDEO
}
