/*
 * Shows a list of other apps loaded from a remote service, marks which ones are already on the
 * device, and on a tap either opens the installed app or its Play Store page. onCreate binds the
 * views, attaches an adapter built over appDataArrayList and queues the network call. The callback
 * refills that same list object and notifies the adapter. onDestroy cancels the call, and
 * onFailure checks for that cancel so it shows no message for a closed screen.
 */
package com.zendenix.sudo.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendenix.sudo.R;
import com.zendenix.sudo.adapters.MoreAppsAdapter;
import com.zendenix.sudo.models.AppData;
import com.zendenix.sudo.models.MoreappResponse;
import com.zendenix.sudo.myInterfaces.OnRecyclerItemSelectedListener;
import com.zendenix.sudo.rest.MyApi;
import com.zendenix.sudo.utils.MyUtils;

import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

import retrofit2.Call;
import retrofit2.Response;

public class MoreAppsActivity extends AppCompatActivity implements OnRecyclerItemSelectedListener {
    @BindView(R.id.rcv_MoreApps)
    RecyclerView rcv_MoreApps;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.myContainer)
    ConstraintLayout myContainer;
    private Call<MoreappResponse> moreAppsRequest;
    private MoreAppsAdapter moreAppsAdapter;
    private ArrayList<AppData> appDataArrayList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapp);
        // Must run after setContentView and before any bound field is used, or rcv_MoreApps,
        // progressBar and myContainer are still null.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(MoreAppsActivity.this, Color.BLACK);

        // The callback clears and refills this list in place rather than assigning a new one, then
        // notifies the adapter that was given it here.
        appDataArrayList = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        moreAppsAdapter = new MoreAppsAdapter(this, appDataArrayList, this);
        rcv_MoreApps.setAdapter(moreAppsAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv_MoreApps.setLayoutManager(linearLayoutManager);
        // Declared final so the anonymous callback below can capture it.
        final PackageManager packageManager = getPackageManager();

        moreAppsRequest = MyApi.getInstance().getListAppAPI().getAllMoreApp("devteam.antivirus");
        moreAppsRequest.enqueue(new retrofit2.Callback<MoreappResponse>() {
            @Override
            public void onResponse(Call<MoreappResponse> call, Response<MoreappResponse> response) {
                // Once the activity is finishing the list is left as it is, but the spinner is
                // still hidden below.
                if (!isFinishing()) {
                    MoreappResponse body = response.body();
                    // Only a body with status code 0 fills the list; a null body or any other code
                    // leaves it empty, hides the spinner and shows no message.
                    if (body != null && body.getStatus_code() == 0) {
                        ArrayList<AppData> data = body.getData();
                        // Clearing first keeps entries from piling up if this runs again on a list
                        // that already has items.
                        appDataArrayList.clear();
                        for (AppData myData : data) {
                            // This app's own package is left out of its own list.
                            if (!myData.getPkg().equals(getPackageName())) {
                                if (MyUtils.isPackageInstalled(myData.getPkg(), packageManager))
                                    myData.setInstalled(true);
                                else
                                    myData.setInstalled(false);
                                appDataArrayList.add(myData);
                            }
                        }
                        // The adapter is told to redraw only after the whole list is rebuilt.
                        moreAppsAdapter.notifyDataSetChanged();
                    }
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<MoreappResponse> call, Throwable t) {
                // Cancelling in onDestroy makes Retrofit call onFailure too; the isCanceled check
                // keeps the Snackbar from showing then.
                if (!isFinishing() && !moreAppsRequest.isCanceled()) {
                    progressBar.setVisibility(View.GONE);
                    Snackbar.make(myContainer, R.string.required_internet, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    @OnClick(R.id.imgBack)
    void imgBackOnClick() {
        finish();
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // The position comes from the adapter and indexes this same list.
        AppData appData = appDataArrayList.get(position);
        if (appData != null) {

            // The flag was set when the list loaded; if the app was removed since then,
            // getLaunchIntentForPackage returns null and the tap does nothing.
            if (appData.isInstalled()) {
                PackageManager pm = getPackageManager();
                Intent launchIntent = pm.getLaunchIntentForPackage(appData.getPkg());

                if (launchIntent != null) {
                    startActivity(launchIntent);//null pointer check in case package name was not found
                }
            } else {
                String appUrl_rate = "https://play.google.com/store/apps/details?id=" + appData.getPkg();

                Intent intent_rate = new Intent(Intent.ACTION_VIEW);
                intent_rate.setData(Uri.parse(appUrl_rate));
                intent_rate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_rate);
            }
        }
    }

    @Override
    public void onRecyclerItemLongClick(int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request is null only if onCreate never reached the call.
        if (moreAppsRequest != null)
            moreAppsRequest.cancel();
    }
}
