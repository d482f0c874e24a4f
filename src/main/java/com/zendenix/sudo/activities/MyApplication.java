/*
 * Sets up process-wide state when the app starts and holds it in static fields that other code
 * reads. onCreate runs these steps in order: crash reporting, fonts, the background-to-color map,
 * a decrypt step on MyEncrypt.str, the language-code map, language selection, ad setup, a second
 * decode step on MyEncrypt.str, a decrypt of the map web-service key and an interstitial request.
 * Steps that read shared state come after the steps that fill it. All static fields here can be
 * changed, and none of the code shown guards them across threads.
 */
package com.zendenix.sudo.activities;

import android.app.Application;
import android.graphics.Color;

import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.Entry;
import com.zendenix.sudo.R;
import com.zendenix.sudo.ads.AdsUtil;
import com.zendenix.sudo.rest.MyApi;
import com.zendenix.sudo.utils.EncryptionUtil;
import com.zendenix.sudo.utils.MyEncrypt;
import com.zendenix.sudo.utils.MyFonts;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MyApplication extends Application {
    public static final boolean DEBUG = false;
    /**
     * Only the reference is final; the entries are added in onCreate. Keys are either a bare
     * language ("de") or a language and region ("zh-TW"), and updateLanguage copies a value into
     * WU_LANGUAGE.
     */
    public static final HashMap<String, String> countryCodeHashMap = new HashMap<>();
    /**
     * Null until updateLanguage runs.
     */
    public static String WU_LANGUAGE;
    public static boolean HAS_CURRENT_LOCATION = false;
    /**
     * Holds a drawable resource id, and initColors gives that id an entry in colorsHashMap.
     */
    public static int current_background_weather = R.drawable.bg_unknown;
    /**
     * Maps a background drawable id to a color int, and is null until onCreate creates it.
     */
    public static HashMap<Integer, Integer> colorsHashMap;
    /**
     * These chart lists start as null and are not assigned anywhere in this class.
     */
    public static ArrayList<Entry> temp_line_feel_data;

    public static ArrayList<Entry> temp_line_avg_data;
    public static ArrayList<BarEntry> humidity_data;
    public static ArrayList<BubbleEntry> wind_data;
    public static ArrayList<BarEntry> uv_data;

    /**
     * Sets WU_LANGUAGE from the device language. For example, "de" gives "DL" and "zh" in "TW"
     * gives "TW"; a language kept only with a region, such as "es" in "MX", takes one of its
     * regions, and a language with no entry, such as "sv", falls back to the "en" value "EN". This
     * must run after countryCodeHashMap is filled.
     */
    public static void updateLanguage() {
        //language
        String language = Locale.getDefault().getLanguage().toLowerCase();
        // Locale.getCountry can be empty, which gives a key such as "pt-" that matches nothing, so
        // the bare-language lookup below is tried next.
        String my_wu_language = countryCodeHashMap.get(language + "-" + Locale.getDefault().getCountry());
        if (null == my_wu_language)
            my_wu_language = countryCodeHashMap.get(language);
        // HashMap iteration order is not fixed, so a language with several region keys can match
        // any of them. The null check keeps the first match. With the current entries both "es"
        // keys give "SP" and both "pt" keys give "BR", so the result is the same.
        for (String key : countryCodeHashMap.keySet())
            if (null == my_wu_language && key.startsWith(language + "-"))
                my_wu_language = countryCodeHashMap.get(key);
        if (null == my_wu_language)
            my_wu_language = countryCodeHashMap.get("en");
        WU_LANGUAGE = my_wu_language;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting is set up first, before the rest of this method runs.
        Fabric.with(this, new Crashlytics());
        MyFonts.getInstance().initFonts(this);


        // Created fresh here, so code that reads it before Application.onCreate sees null.
        colorsHashMap = new HashMap<>();
        initColors();

        // MyEncrypt.str is changed again at the decodeString step further down, so it goes through
        // decrypt and then decodeString, in that order. Application.onCreate runs once per
        // process, so each step is applied only once.
        MyEncrypt.str = EncryptionUtil.decrypt(MyEncrypt.str, "XXX", "yyy");


        // Several keys share a value, for example "pt-PT" and "pt-BR" both give "BR", and "es-ES"
        // and "es-419" both give "SP".
        countryCodeHashMap.put("en", "EN");
        countryCodeHashMap.put("vi", "VU");
        countryCodeHashMap.put("de", "DL");
        countryCodeHashMap.put("tr", "TR");
        countryCodeHashMap.put("hu", "HU");
        countryCodeHashMap.put("zh-CN", "CN");
        countryCodeHashMap.put("zh-TW", "TW");
        countryCodeHashMap.put("fr", "FR");
        countryCodeHashMap.put("pt-PT", "BR");
        countryCodeHashMap.put("pl", "PL");
        countryCodeHashMap.put("ru", "RU");
        countryCodeHashMap.put("it", "IT");
        countryCodeHashMap.put("ja", "JP");
        countryCodeHashMap.put("pt-BR", "BR");
        countryCodeHashMap.put("ar", "AR");
        countryCodeHashMap.put("cs", "CZ");
        countryCodeHashMap.put("es-ES", "SP");
        countryCodeHashMap.put("ro", "RO");
        countryCodeHashMap.put("nl", "NL");
        countryCodeHashMap.put("ca", "CA");
        countryCodeHashMap.put("ko", "KR");
        countryCodeHashMap.put("uk", "UA");
        countryCodeHashMap.put("hr", "CR");
        countryCodeHashMap.put("sk", "SK");
        countryCodeHashMap.put("el", "GR");
        countryCodeHashMap.put("sr", "SR");
        // "in" here and "iw" below are the older language codes that Locale.getLanguage returns
        // for Indonesian and Hebrew, so the keys match those codes.
        countryCodeHashMap.put("in", "ID");
        countryCodeHashMap.put("es-419", "SP");
        countryCodeHashMap.put("da", "DK");
        countryCodeHashMap.put("iw", "IL");
        countryCodeHashMap.put("bg", "BU");
        countryCodeHashMap.put("et-EE", "ET");
        countryCodeHashMap.put("my", "MY");
        countryCodeHashMap.put("no", "NO");

        updateLanguage();

        // Ads are set up here, before the interstitial request at the end of this method.
        AdsUtil.getInstance().initAds(getApplicationContext());

        MyEncrypt.str = MyEncrypt.decodeString(MyEncrypt.str);

        // The field is overwritten with its decrypted value, so reading it before this line gives
        // the stored form.
        MyApi.GOOGLEMAP_WEBSERVICE_API = EncryptionUtil.decrypt(MyApi.GOOGLEMAP_WEBSERVICE_API, "zzz", "AAA");
        
        AdsUtil.getInstance().requestNewFbInterstitial();

    }


    //REMEMBER TO REGISTER NEW WEATHER HERE ~ AFTER ADDING DRAWABLE
    private void initColors() {
        // Each background drawable maps to the same opaque black from parseColor. bg_unknown is
        // included, so the default in current_background_weather always finds an entry.
        colorsHashMap.put(R.drawable.bg_chanceflurries, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_chancerain, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_chancesleet, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_chancesnow, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_chancetstorms, Color.parseColor("#000000"));

        colorsHashMap.put(R.drawable.bg_clear, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_cloudy, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_flurries, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_fog, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_hazy, Color.parseColor("#000000"));

        colorsHashMap.put(R.drawable.bg_mostlycloudy, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_mostlysunny, Color.parseColor("#000000"));

        colorsHashMap.put(R.drawable.bg_nt_chanceflurries, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_nt_chancerain, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_nt_chancesleet, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_nt_chancesnow, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_nt_chancetstorms, Color.parseColor("#000000"));

        colorsHashMap.put(R.drawable.bg_nt_clear, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_nt_cloudy, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_nt_flurries, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_nt_fog, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_nt_hazy, Color.parseColor("#000000"));

        colorsHashMap.put(R.drawable.bg_nt_mostlycloudy, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_nt_partlycloudy, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_nt_rain, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_nt_sleet, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_nt_snow, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_nt_tstorms, Color.parseColor("#000000"));

        colorsHashMap.put(R.drawable.bg_partlycloudy, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_partlysunny, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_rain, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_sleet, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_snow, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_sunny, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_tstorms, Color.parseColor("#000000"));
        colorsHashMap.put(R.drawable.bg_unknown, Color.parseColor("#000000"));

    }
}
