// Stand-in for the Pokkt SDK, which no registry serves: the answer to init.
package com.app.pokktsdk.delegates;

public interface PokktInitDelegate {
    void onPokktInitialised(boolean success, String assetsPath);
}
