/*
 * Picks between AdMob and Facebook Audience Network ads for native slots and interstitials,
 * through one shared instance that is created on first use. initAds must run first: it decrypts
 * the ad unit strings, starts the AdMob SDK, restores a saved counter and picks a network at
 * random. Native requests go to the chosen network. When a load fails, that loader marks its
 * network as failed and hands the same container to the other, so a chain tries each network at
 * most once while the flags stay set. Interstitials show only on every third call, using a counter
 * that wraps at CIRCLE_ADS and is saved to SharedPreferences after each call.
 */
package com.zendenix.sudo.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Random;

public class AdsUtil {

    /**
     * Length of the interstitial cycle: the counter runs 0, 1, 2 and wraps, and only the value 2
     * is a showing turn.
     */
    private static final int CIRCLE_ADS = 3;
    private static AdsUtil mInstance = null;
    /**
     * IDs registered as test devices with Facebook before each native request and added to every
     * AdMob request built in this class.
     */
    public static final String[] testDevices = {
            "85C2E2DBCD33D5BA2A4FD9C501BE8522",
            "1A2DD9C8BAE3B93B9FD4BD962AC66392",
            "A69D3AC887B9E1C72DC1EA057A9C437D",
            "BDA153B0EA35CB884B3D7E1954B65BC5",
            "89C50F8BFA373EDC1C6D6FE351D112C6",
            "D0ACC282E510D6C2070B3FF31E1DA197",
            "DB19B0675F1F614DFE539BCA09F80E3A",
            "5E295FF5DB9271A6AFC222E9E06CF5BC",
            "233504E245D59DE1639D5D2E54FF81D6",
            "B3EEABB8EE11C2BE770B684D95219ECB",
            "30F4EC145893E15D0DBF040B276CD511",
            "820aea2ecfc75d147db58b55b934c9dc"
    };
    private InterstitialAd mInterstitialAdmobAd;
    private com.facebook.ads.InterstitialAd mInterstitialFbAd;

    /**
     * These stay encrypted until decryptAdsUnit replaces each one in place. Each value is
     * decrypted with its own field name as the ID, so those ID strings must stay exactly as
     * written.
     */
    private  String admob_appID = "HxL/3Y+P32vWMHDrUeMJR7tYDtHstNkElbiTcq7QAkMu05ftcMBUd0kQsjfhNV+d";
    public  String fb_native = "FXmF7ivM6nZNSgv58JjjyhoAEKzRZiGNMfKvKpOlTsM=";
    private  String fbIntertitial = "i5uhuHNTYY9oA16mhahXR3zhKNBqJLF1Qy2D5vKPB9I=";
    public  String admob_native = "zEylrVlQ+Ituc1ky3i3sxH7mv8slWLlTf2Koa8o2z5aQEE+2j5Ch7OSUl2ycS/Iv";

    private Context mContext = null;
    private final String KEY_COUNT_ADS = "KEY_COUNT_ADS";
    /**
     * When true, showNativeAds and showFullAds do nothing at all, and the counter does not advance
     * either.
     */
    private boolean isTesting = false;
    private final int NUMBER_ADS_TYPE = 2;
    private final int TYPE_ADMOB = 0;
    private final int TYPE_FACEBOOK = 1;
    /**
     * Network for the next native or interstitial request. initAds sets it at random, and a
     * Facebook native failure switches it to TYPE_ADMOB.
     */
    private int mAdsType = TYPE_ADMOB;
    private int mAdsCount = 0;
    private boolean isIntertitialFBFailed = false;
    private boolean isIntertitialAdmobFailed = false;
    /**
     * Set when a native load fails and never cleared in this class; they stop the native fallback
     * from bouncing back and forth between the two networks.
     */
    private boolean isFBBannerFailed = false;
    private boolean isAdmobBannerFailed = false;

    /**
     * nextInt(2) gives 0 or 1, and adding TYPE_ADMOB (0) leaves it unchanged, so the result is
     * TYPE_ADMOB or TYPE_FACEBOOK with equal chance on each initAds.
     */
    public int getAdsType() {
        int result = new Random().nextInt(NUMBER_ADS_TYPE) + TYPE_ADMOB;
        return  result;
    }

    /**
     * Creates the instance on the first call; every later call returns that same object and its
     * state.
     */
    public static AdsUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AdsUtil();
        }
        return mInstance;
    }

    public void initAds(Context context) {
        this.mContext = context;
        // Decryption must come first, because MobileAds.initialize and initFullFbAds read the
        // decrypted app ID and interstitial unit.
        decryptAdsUnit();
        MobileAds.initialize(context, admob_appID);
        // Resumes the interstitial cycle where the last session stopped.
        mAdsCount = getAdsCount();
        mAdsType = getAdsType();
        initFullFbAds(context);
    }

    private void decryptAdsUnit() {
        // Decrypt ads unit
        admob_appID = EncryptionUtil.decrypt(admob_appID, "admob_appID");
        admob_native = EncryptionUtil.decrypt(admob_native, "admob_native");
        fb_native = EncryptionUtil.decrypt(fb_native, "fb_native");
        fbIntertitial = EncryptionUtil.decrypt(fbIntertitial, "fbIntertitial");
    }

    /**
     * Reads the counter from the preferences file named KEY_COUNT_ADS. On first run it defaults to
     * 0, so the third showFullAds call is the first showing turn.
     */
    private int getAdsCount() {
        SharedPreferences pRefs = mContext.getSharedPreferences(KEY_COUNT_ADS, Context.MODE_PRIVATE);
        int countAds = pRefs.getInt(KEY_COUNT_ADS, 0);
        return countAds;
    }


    /**
     * The unit ID and size arguments shadow the fields with the same names. Both loaders receive
     * all of them so that whichever one fails can pass them on to the other network.
     */
    public void showNativeAds(final ViewGroup adContainer, final NativeAdView.Type type
            , String fb_native, final AdSize size, final String admob_native) {

        if (!isTesting) {
            switch (mAdsType) {
                case TYPE_ADMOB:
                    showAdmobNative(adContainer, size, admob_native, type, fb_native);

                    break;
                case TYPE_FACEBOOK:
                    showFbNativeAd(adContainer, type, fb_native, size, admob_native);
                    break;
            }
        }
    }

    /**
     * Appends the rendered Facebook view to adContainer without clearing it first. The AdMob size
     * and unit are carried along only for the fallback.
     */
    private void showFbNativeAd(final ViewGroup adContainer, final NativeAdView.Type type
            , final String fb_native, final AdSize size, final String admob_native) {

        final NativeAd nativeAd = new NativeAd(mContext, fb_native);
        for (int i = 0; i < testDevices.length; i++) {
            AdSettings.addTestDevice(testDevices[i]);
        }
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("Ads", error.getErrorMessage());
                isFBBannerFailed = true;
                // From now on, native and interstitial calls use AdMob until initAds picks a
                // network again.
                mAdsType = TYPE_ADMOB;
                // Falls back only if AdMob has not already failed, which ends the chain once both
                // networks have failed.
                if (!isAdmobBannerFailed) {
                    showAdmobNative(adContainer, size, admob_native, type, fb_native);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(mContext, nativeAd, type);
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();

    }

    /**
     * Unlike the Facebook path, this clears viewGroup and adds the express view right away,
     * hidden. It becomes visible only in onAdLoaded, so the slot stays empty until AdMob fills it.
     */
    private void showAdmobNative(final ViewGroup viewGroup, final AdSize admobSize
            , final String admob_native, final NativeAdView.Type type, final String fb_native) {
        final NativeExpressAdView adView = new NativeExpressAdView(mContext);
        adView.setAdUnitId(admob_native);

        adView.setAdSize(admobSize);
        AdRequest.Builder request = new AdRequest.Builder();
        addTestDevice(request);

        AdRequest adRequest = request.build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.GONE);
        viewGroup.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        viewGroup.addView(adView);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
                Log.e("Ads", "error " + i);
                isAdmobBannerFailed = true;
                if (!isFBBannerFailed) {
                    // admobSize goes into the Facebook call's size argument so that any later
                    // AdMob fallback reuses it.
                    showFbNativeAd(viewGroup, type, fb_native, admobSize, admob_native);
                }
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Advances and wraps the counter; for example, 2 becomes 3 % 3 = 0. It then stores the value
     * with apply, which writes to disk asynchronously.
     */
    private void increaseCountAds() {
        mAdsCount++;
        mAdsCount = mAdsCount % CIRCLE_ADS;
        SharedPreferences pRefs = mContext.getSharedPreferences(KEY_COUNT_ADS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pRefs.edit();
        editor.putInt(KEY_COUNT_ADS, mAdsCount);
        editor.apply();
    }

    /**
     * Creates the Facebook interstitial for the decrypted unit but does not load it; only
     * requestNewFbInterstitial loads it. The listener only logs errors.
     */
    private void initFullFbAds(final Context context) {

        mInterstitialFbAd = new com.facebook.ads.InterstitialAd(context, fbIntertitial);

        // Set listeners for the Interstitial Ad
        mInterstitialFbAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("Ads", "Facebook failed");

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });


    }

    /**
     * True when the counter is 2. With a saved count of 0, successive calls see 0, 1 and 2, so the
     * third call is a showing turn and the counter then wraps to 0.
     */
    private boolean isShowIntertitialTurn() {
        return mAdsCount % CIRCLE_ADS == (CIRCLE_ADS - 1);
    }

    /**
     * Facebook-only variant that ignores mAdsType. It advances the counter whether or not an ad
     * was shown, so an unloaded ad uses up that turn.
     */
    public void showFullFb() {
        if (isShowIntertitialTurn() && mInterstitialFbAd.isAdLoaded())
            mInterstitialFbAd.show();


        increaseCountAds();
    }

    /**
     * On a showing turn, shows an interstitial from the current network only if one is already
     * loaded; nothing is requested here.
     */
    public void showFullAds() {
        if (!isTesting) {
            Log.e("Ads", mAdsCount + "");
            if (isShowIntertitialTurn()) {
                switch (mAdsType) {
                    case TYPE_ADMOB:
                        if (mInterstitialAdmobAd != null && mInterstitialAdmobAd.isLoaded())
                            mInterstitialAdmobAd.show();
                        break;
                    case TYPE_FACEBOOK:
                        if (mInterstitialFbAd.isAdLoaded())
                            mInterstitialFbAd.show();
                        break;
                }
            }
            // The counter advances on every call, not only on turns; that is what makes the cycle
            // one show per three calls.
            increaseCountAds();
        }
    }

    /**
     * Public so that other AdMob request builders can register the same test devices.
     */
    public static void addTestDevice(AdRequest.Builder adRequest) {
        for (int i = 0; i < testDevices.length; i++) {
            adRequest.addTestDevice(testDevices[i]);
        }
    }

    private static void addTestDevice(AdSettings adSettings) {
        for (int i = 0; i < testDevices.length; i++) {
            AdSettings.addTestDevice(testDevices[i]);
        }
    }


    /**
     * Requests a fresh interstitial only on a showing turn. For AdMob it also requires that none
     * is loaded or in flight, to avoid duplicate requests.
     */
    private void requestNewIntersitial() {
        if (isShowIntertitialTurn()) {
            switch (mAdsType) {
                case TYPE_ADMOB:
                    if (!mInterstitialAdmobAd.isLoaded() && !mInterstitialAdmobAd.isLoading()) {
                        requestNewAdmobInterstitial();
                    }
                    break;
                case TYPE_FACEBOOK:
                    if (!mInterstitialFbAd.isAdLoaded()) requestNewFbInterstitial();
                    break;
            }
        }
    }

    private void requestNewAdmobInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        addTestDevice(builder);
        AdRequest adRequest = builder.build();
        mInterstitialAdmobAd.loadAd(adRequest);
        Log.e("Ads", "Request new admob full");
    }

    /**
     * Loads only on a showing turn; on any other turn this call does nothing.
     */
    public void requestNewFbInterstitial() {
        if (isShowIntertitialTurn())
            mInterstitialFbAd.loadAd();
    }


}
