/*
 * Decodes the drawable resource whose id is the first execute argument, off the UI thread, by
 * calling MyUtils.get_scaled_bitmap with the screen height in pixels. It then passes the bitmap to
 * the listener on the UI thread.
 */
package com.zendenix.sudo.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zendenix.sudo.utils.MyUtils;

public class LoadLargeImageAsyncTask extends AsyncTask<Integer, Void, Bitmap> {
    private Context context;

    public LoadLargeImageAsyncTask(Context context, OnImageLoadCompletedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        Bitmap bitmap = null;
        // Without a context, no decoding happens and the listener receives null.
        if (context != null) {
            bitmap = MyUtils.get_scaled_bitmap(context.getResources(),
                    params[0],
                    context.getResources().getDisplayMetrics().heightPixels);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (listener != null) listener.onBackgroundLoaded(bitmap);
    }

    private OnImageLoadCompletedListener listener;

    public interface OnImageLoadCompletedListener {
        void onBackgroundLoaded(Bitmap bitmap);
    }
}
