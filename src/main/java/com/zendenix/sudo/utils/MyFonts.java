package com.zendenix.sudo.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * App-wide typefaces, made once by initFonts. The code names no font file, so these are the
 * system's sans-serif families.
 */
public class MyFonts {
    private static MyFonts instance;
    private Typeface regular;
    private Typeface light;
    private Typeface thin;

    public static MyFonts getInstance() {
        if (instance == null)
            instance = new MyFonts();
        return instance;
    }

    public void initFonts(Context context) {
        regular = Typeface.create("sans-serif", Typeface.NORMAL);
        light = Typeface.create("sans-serif-light", Typeface.NORMAL);
        thin = Typeface.create("sans-serif-thin", Typeface.NORMAL);
    }

    public Typeface getRegular() {
        return regular;
    }

    public Typeface getLight() {
        return light;
    }

    public Typeface getThin() {
        return thin;
    }
}
