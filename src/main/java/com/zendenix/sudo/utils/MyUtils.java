/*
 * Stateless static helpers for downscaling bitmaps, resolving a media URI to a file path, checking
 * connectivity, looking up drawables by name, picking a time-of-day greeting, converting dp and
 * pixels, and detecting installed packages.
 */
package com.zendenix.sudo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import com.zendenix.sudo.R;

import java.util.Calendar;

public class MyUtils {
    /**
     * Decodes in two passes: first only the bounds, then a subsampled decode, then an exact scale
     * to myHeight if the image is still taller. With outHeight 1000 and myHeight 300, the sample
     * size is 1000/300 = 3. The decoder rounds that down to 2, giving 500 rows, which are then
     * scaled to 300. myHeight must be positive, or the division throws.
     */
    public static Bitmap get_scaled_bitmap(Resources resources, @NonNull int resource_id, int myHeight) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resource_id, bitmapOptions);
        bitmapOptions.inJustDecodeBounds = false;
        bitmapOptions.inSampleSize = bitmapOptions.outHeight > myHeight ? bitmapOptions.outHeight / myHeight : 1;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap resizedBitmap = BitmapFactory.decodeResource(resources, resource_id, bitmapOptions);
        if (resizedBitmap.getHeight() > myHeight) {
            // The width keeps the first-pass aspect ratio, using int arithmetic: 2000 wide by 1000
            // high at myHeight 300 gives 2000*300/1000 = 600.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(resizedBitmap, bitmapOptions.outWidth * myHeight / bitmapOptions.outHeight, myHeight, true);
            // Frees the intermediate bitmap's pixels at once; it must not be touched afterwards.
            resizedBitmap.recycle();
            System.gc();

            return scaledBitmap;
        } else
            return resizedBitmap;
    }

    /**
     * Same two-pass logic as get_scaled_bitmap, but reading from a file path. If the file cannot
     * be decoded, decodeFile returns null, and the getHeight call throws to the caller.
     */
    public static Bitmap get_scaled_bitmap_from_external(String path, int myHeight) throws Exception {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bitmapOptions);
        bitmapOptions.inJustDecodeBounds = false;
        bitmapOptions.inSampleSize = bitmapOptions.outHeight > myHeight ? bitmapOptions.outHeight / myHeight : 1;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap resizedBitmap = BitmapFactory.decodeFile(path, bitmapOptions);
        if (resizedBitmap.getHeight() > myHeight) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(resizedBitmap, bitmapOptions.outWidth * myHeight / bitmapOptions.outHeight, myHeight, true);
            resizedBitmap.recycle();
            System.gc();

            return scaledBitmap;
        } else
            return resizedBitmap;
    }

    /**
     * Maps a content URI to its MediaStore DATA path. Any failure, such as a null cursor, a
     * missing column or an empty result, yields an empty string. The finally block closes the
     * cursor on every path.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only checks that some active network exists, not that it can reach the internet.
        return cm.getActiveNetworkInfo() != null;
    }


    @NonNull
    public static int getResourceId(Context context, String pVariableName) {
        // 0 is also what getIdentifier returns for a missing drawable, so callers test a single
        // "not found" value.
        if (pVariableName == null) return 0;
        return context.getResources().getIdentifier(pVariableName, "drawable", context.getPackageName());
    }

    public static String getWelcomeByHour(Context context, String name) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // An empty name drops the comma; a name N gives the suffix ", N".
        String hello_suffix = name.length() > 0 ? ", " + name : "";
        // Hours 6 to 12 give morning, 13 to 17 afternoon, and 18 to 22 evening; everything else
        // (23 through 5) gives night. So hour 12 is still morning and hour 5 is night.
        return hour > 5 && hour <= 12 ? context.getString(R.string.good_morning) + hello_suffix :
                hour > 12 && hour < 18 ? context.getString(R.string.good_afternoon) + hello_suffix :
                        hour >= 18 && hour < 23 ? context.getString(R.string.good_evening) + hello_suffix :
                                context.getString(R.string.good_night) + hello_suffix;
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is Android's baseline density, so at 480 dpi, 10 dp becomes 30 px;
        // convertPixelsToDp applies the inverse.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // Absence is signalled only by NameNotFoundException; flag 0 requests no extra package
            // details.
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
