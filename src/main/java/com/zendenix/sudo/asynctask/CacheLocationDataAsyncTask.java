/*
 * Saves a location and its API response as JSON into an existing Location row on a background
 * thread, then calls the optional listener on the UI thread. The row id and response come from the
 * constructor and the location from execute. The listener must be set before the task finishes to
 * be called.
 */
package com.zendenix.sudo.asynctask;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.zendenix.sudo.models.ApiResponse;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.myInterfaces.OnCacheLocationDataCompleteListener;
import com.zendenix.sudo.utils.DatabaseUtils;

public class CacheLocationDataAsyncTask extends AsyncTask<MyLocation, Void, Void> {

    private ApiResponse apiResponse;
    private Context context;
    private int id;

    public CacheLocationDataAsyncTask(int id, Context context, ApiResponse apiResponse) {
        this.context = context;
        this.id = id;
        this.apiResponse = apiResponse;
    }

    @Override
    protected Void doInBackground(MyLocation... params) {
        // With a null context the write is skipped, but onPostExecute still reports completion.
        if (context != null) {
            Gson gson = new Gson();
            SQLiteDatabase database = DatabaseUtils.openDatabase(context);

            // Save this data to database
            ContentValues datas = new ContentValues();
            datas.put("location_info",
                    gson.toJson(params[0]));
            datas.put("cache_data",
                    gson.toJson(apiResponse));
            datas.put("isDefault", params[0].isDefault());
            // Only params[0] is used. This is an update, so if no row has this id, nothing is
            // stored and no error is raised.
            database.update(
                    "Location", datas, "id = ?", new String[]{String.valueOf(id)}
            );
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            listener.onCacheLocationDataComplete();
        }
    }

    private OnCacheLocationDataCompleteListener listener;

    public void setListener(OnCacheLocationDataCompleteListener listener) {
        this.listener = listener;
    }
}
