/*
 * Adapts the Pokkt SDK to the Vmax custom-ad contract for rewarded video. loadAd reads the app id
 * and security key from server extras, plus optional partner, ad view and reward values from local
 * extras. setUpPokkt then registers this instance as PokktManager's ad and init delegate, and
 * either initialises the SDK or, if an earlier init succeeded, caches an ad straight away. Init
 * and caching results arrive through the delegate callbacks, which report load success or failure
 * to the Vmax listener. showAd only asks the SDK whether an ad is available; the display itself
 * starts in onAdAvailabilityStatus. The init flag and the delegate owner are static, so every
 * instance in the process shares them.
 */
package com.dorvero.android.ads.mediation.partners;

import android.content.Context;
import android.util.Log;

import com.app.pokktsdk.AdConfig;
import com.app.pokktsdk.PokktConfig;
import com.app.pokktsdk.PokktManager;
import com.app.pokktsdk.delegates.AdDelegate;
import com.app.pokktsdk.delegates.PokktInitDelegate;
import com.app.pokktsdk.enums.AdFormat;
import com.dorvero.android.ads.api.VmaxAdPartner;
import com.dorvero.android.ads.api.VmaxAdView;

import java.util.Map;

public class PokktRewardVideo extends VmaxCustomAd implements AdDelegate, PokktInitDelegate {
    private static final String APP_ID = "appid";
    private static final String SECURITY_KEY = "securitykey";
    /**
     * Copied from server extras in loadAd and handed to PokktConfig in setUpPokkt.
     */
    String appId = null, securityKey = null;
    private VmaxCustomAdListener vmaxCustomAdListener;
    private boolean isAdAvailable;
    private AdConfig adConfig;
    private Context context;
    private VmaxAdPartner vmaxAdPartner;
    private VmaxAdView vmaxAdView;
    /**
     * Amount passed to onUpdateVirtualCurrency when a video completes; it stays 0 when local
     * extras carry no rewardAmount.
     */
    private long reward = 0l;
    /**
     * Static, so one successful init is remembered across instances and later loads skip initPokkt
     * and go straight to cacheAd; a failed init sets it back to false.
     */
    static boolean isPokktSDKInitialised = false;
    /** The instance that PokktManager's global delegates point at; only it may clear them. */
    private static PokktRewardVideo delegateOwner;
    private PokktConfig pokktConfig;

    /**
     * Gates most info logs; the debug logs and several callback logs are written regardless of
     * this flag.
     */
    public boolean LOGS_ENABLED = true;
    /**
     * Any exception thrown while reading the extras, including one from a null serverExtras map or
     * a required key mapped to null, is caught below and reported to the listener as a failure
     * carrying the exception message.
     */
    @Override
    public void loadAd(Context context, VmaxCustomAdListener customListener, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            this.context = context;

            if (LOGS_ENABLED)
                Log.i("vmax", "POKKT loadAd ");

            pokktConfig = new PokktConfig();

            vmaxCustomAdListener = customListener;
            if (extrasAreValid(serverExtras)) {
                appId = serverExtras.get(APP_ID).toString();
                securityKey = serverExtras.get(SECURITY_KEY).toString();

                if (LOGS_ENABLED) {
                    Log.i("vmax", "POKKT APP_ID: " + appId);
                    Log.i("vmax", "POKKT Security_Key received");
                }
                if (localExtras != null) {
                    if (localExtras.containsKey("vmaxAdPartner")) {
                        vmaxAdPartner = (VmaxAdPartner) localExtras.get("vmaxAdPartner");
                        Log.d("vmax", "VmaxAdPartnerName "+ "Pokkt");
                        vmaxAdPartner.setPartnerName("Pokkt");
                        Log.d("vmax", "VmaxAdPartnerSDKVersion "+ "5.0");
                        vmaxAdPartner.setPartnerSDKVersion("5.0");
                    }
                    if (localExtras.containsKey("test")) {
                        PokktManager.setDebug(context, true);
                    }
                    if (localExtras.containsKey("adview")) {
                        vmaxAdView = (VmaxAdView) localExtras.get("adview");
                    }
                    // The value is cast straight to long, so the map is expected to hold a Long
                    // under this key.
                    if (localExtras.containsKey("rewardAmount")) {
                        reward =(long) localExtras.get("rewardAmount");
                    }
                }
                // Runs after localExtras are read, so a load that fails on them starts no init.
                setUpPokkt();

            } else {
                if (vmaxCustomAdListener != null)
                    vmaxCustomAdListener.onAdFailed("1009", "PokktRewardedVideo Mandatory parameters missing");

            }
        } catch (Exception e) {

            if (vmaxCustomAdListener != null)
                vmaxCustomAdListener.onAdFailed("1012", "PokktRewardedVideo " + e.getMessage());
            e.printStackTrace();

        }
    }

    @Override
    public void showAd() {

        try {
            if (LOGS_ENABLED)
                Log.i("vmax", "POKKT showAd ");
            // Before a successful init this does nothing, so the call produces neither a shown nor
            // a failed callback.
            if (isPokktSDKInitialised) {
                PokktManager.checkAdAvailability(context, adConfig);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onInvalidate() {
        try {
            // Clears the global delegates so the SDK stops calling this instance, then ends the
            // session, unless a newer instance has since taken the delegates over.
            if (delegateOwner == this) {
                PokktManager.setAdDelegate(null);
                PokktManager.setInitDelegate(null);
                PokktManager.endSession();
                delegateOwner = null;
            }
            // The config fields are released even when this instance no longer owns the delegates.
            adConfig = null;
            pokktConfig = null;
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void onPause() {

    }

    public void onResume() {
    }

    public void onDestroy() {
    }


    /**
     * Checks only that both keys are present; a present key with a null value passes here and then
     * fails on toString in loadAd.
     */
    private boolean extrasAreValid(final Map<String, Object> serverExtras) {
        return serverExtras.containsKey(APP_ID) && serverExtras.containsKey(SECURITY_KEY);
    }

    /**
     * Must run after appId and securityKey are set, because both are copied into pokktConfig here.
     * Setting delegateOwner marks this instance as the only one onInvalidate may detach.
     */
    private void setUpPokkt() {
        try {
            adConfig = new AdConfig("", true);
            adConfig.setBackButtonDisabled(true);//disable Android back button for Video Ads
            adConfig.setShouldSkipConfirm(false);
            adConfig.setShouldAllowSkip(false);//disable skip button
            adConfig.setAdFormat(AdFormat.VIDEO);
            //init parameters
            pokktConfig.setApplicationId(appId);
            pokktConfig.setSecurityKey(securityKey);
            PokktManager.setAdDelegate(this); // set AdDelegate callback listener
            PokktManager.setInitDelegate(this); // set InitDelegate callback listener
            delegateOwner = this;

            // On the first load, init starts here and caching waits for onPokktInitialised. Once
            // the static flag is true, caching starts immediately and onAdCachingCompleted reports
            // the load.
            if (!isPokktSDKInitialised) {
                PokktManager.initPokkt(context, pokktConfig);
            } else {
                PokktManager.cacheAd(context, adConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPokktInitialised(boolean success, String assetsPath) {
        try {
            Log.i("vmax", "Pokkt onPokktInitialised: " + success);
            // Stored for all instances, so after a failure the next loadAd calls initPokkt again.
            isPokktSDKInitialised = success;
            if (isPokktSDKInitialised) {
                Log.i("vmax", "Pokkt onPokktInitialised");
                // Reapplies the same skip and back-button settings that setUpPokkt set, before
                // caching starts.
                adConfig.setBackButtonDisabled(true);//disable Android back button for Video Ads
                adConfig.setShouldSkipConfirm(false);
                adConfig.setShouldAllowSkip(false);//disable skip button
                PokktManager.cacheAd(context, adConfig);
            } else {
                Log.i("vmax", "Pokkt not initialized");
                if (vmaxCustomAdListener != null)
                    vmaxCustomAdListener.onAdFailed("1006", "PokktRewardedVideo Pokkt not initialized");
            }


        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAdCachingCompleted(AdConfig adConfig, float v) {
        try {
            if (LOGS_ENABLED)
                Log.i("vmax", "POKKT onAdCachingCompleted ");

            // A finished cache is reported as a load only when init has succeeded; otherwise this
            // callback sends nothing to the listener.
            if (isPokktSDKInitialised) {

                if (vmaxCustomAdListener != null)
                    vmaxCustomAdListener.onAdLoaded();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdCachingFailed(AdConfig adConfig, String reason) {

        try {
            if (LOGS_ENABLED)
                Log.i("vmax", "POKKT onAdCachingFailed " + reason);
            // Every caching failure is reported with one fixed message; the SDK's reason appears
            // only in the log.
            if (vmaxCustomAdListener != null)
                vmaxCustomAdListener.onAdFailed("1001", "PokktRewardedVideo CachingFailed");
        } catch (Exception e) {

        }
    }

    @Override
    public void onAdClosed(AdConfig adConfig, boolean b) {
        try {
            Log.i("vmax", "POKKT onAdClosed ");
            if (vmaxCustomAdListener != null)
                vmaxCustomAdListener.onAdDismissed();
        } catch (Exception e) {

        }

    }

    /**
     * On completion, this marks the view's video as finished, fires its conversion request and
     * credits the reward, then signals a finished video. Each view step is skipped when local
     * extras held no adview.
     */
    @Override
    public void onAdCompleted(AdConfig adConfig) {
        Log.i("vmax", "POKKT onAdCompleted ");

        if (vmaxAdView != null)
            vmaxAdView.isVideoComplete = true;

        if (vmaxAdView != null)
            vmaxAdView.hitConverionURLRequest();

        if(vmaxAdView !=null)
            vmaxAdView.onUpdateVirtualCurrency(reward);

        if (vmaxCustomAdListener != null)
            vmaxCustomAdListener.onVideoAdEnd(true);

        if (vmaxAdView != null) Log.d("vmax", "pokkt delegate: ");


    }

    @Override
    public void onAdDisplayed(AdConfig adConfig) {
        Log.i("vmax", "POKKT onAdDisplayed ");
        if (vmaxCustomAdListener != null)
            vmaxCustomAdListener.onAdShown();

    }

    /**
     * Only logged; the reward is credited in onAdCompleted.
     */
    @Override
    public void onAdGratified(AdConfig adConfig, float v) {
        Log.i("vmax", "POKKT onAdGratified ");
    }

    /**
     * A skip clears the completion flag and ends the video without crediting any reward.
     */
    @Override
    public void onAdSkipped(AdConfig adConfig) {
        Log.i("vmax", "POKKT onAdSkipped ");
        if (vmaxAdView != null)
            vmaxAdView.isVideoComplete = false;

        if (vmaxCustomAdListener != null)
            vmaxCustomAdListener.onVideoAdEnd(false);
    }

    /**
     * Second half of showAd: the SDK answers checkAdAvailability here. The ad is shown only when
     * it is available and init has succeeded; each other case reports a failure to the listener.
     */
    @Override
    public void onAdAvailabilityStatus(AdConfig adConfig, boolean available) {
        try {
            Log.i("vmax", "POKKT onAdAvailabilityStatus :" + available);
            isAdAvailable = available;
            if (isAdAvailable) {//if ad is available
                if (isPokktSDKInitialised) {
                    // Uses the AdConfig handed back by the SDK, which shadows the field of the
                    // same name.
                    PokktManager.showAd(context, adConfig);
                } else {
                    if (LOGS_ENABLED)
                        Log.i("vmax", "pokkt SDK not ready");

                    if (vmaxCustomAdListener != null)
                        vmaxCustomAdListener.onAdFailed("1006", "PokktRewardedVideo Pokkt not initialized");
                }
            } else {
                if (LOGS_ENABLED)
                    Log.i("vmax", "pokkt ad not available");

                if (vmaxCustomAdListener != null)
                    vmaxCustomAdListener.onAdFailed("1001", "PokktRewardedVideo Pokkt ad not available");

            }
        } catch (Exception e) {

        }
    }

}
