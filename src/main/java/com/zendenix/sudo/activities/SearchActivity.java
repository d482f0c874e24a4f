/*
 * Lets the user pick a place in one of two ways and hands it back to the caller as the activity
 * result. The first way is typing a name: text changes are debounced through a Handler, sent to
 * the Google Maps autocomplete service, and the predictions are shown in a RecyclerView. The
 * second way is asking for the device's current position, which is reverse-geocoded into a city
 * and country. The ArrayList of Location objects is shared with the adapter and is refilled in
 * place by every search, and each new search or onDestroy cancels the Retrofit call still in
 * flight. The current-location path runs from currentLocationOnclick through MyLocationUtil to
 * onLocationChanged and the geocode callback. Permission and GPS-settings outcomes re-enter that
 * path from onRequestPermissionsResult, onResume and onActivityResult, and onStart/onStop connect
 * and disconnect the GoogleApiClient.
 */
package com.zendenix.sudo.activities;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.gms.location.LocationListener;
import com.squareup.picasso.Picasso;
import com.zendenix.sudo.R;
import com.zendenix.sudo.adapters.SearchAdapter;
import com.zendenix.sudo.models.Location;
import com.zendenix.sudo.myInterfaces.OnRecyclerItemSelectedListener;
import com.zendenix.sudo.rest.GoogleMapApi;
import com.zendenix.sudo.rest.MyApi;
import com.zendenix.sudo.rest.google_map_response.GoogleGeocodeResponse;
import com.zendenix.sudo.rest.google_map_response.PlaceInfo;
import com.zendenix.sudo.rest.google_map_response.QueryAutoComplete;
import com.zendenix.sudo.rest.google_map_response.StructuredFormatting;
import com.zendenix.sudo.utils.MyLocationUtil;

import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click callback so a tapped row is returned as the result, and
 * LocationListener so this activity can be passed as both arguments to MyLocationUtil and receive
 * position fixes in onLocationChanged.
 */
public class SearchActivity extends AppCompatActivity implements OnRecyclerItemSelectedListener , LocationListener{

    /**
     * Key of the chosen Location on the result intent; both the typed-search path and the
     * current-location path use it.
     */
    public static final String EXTRA_LOCATION_RESULT = "result_location";

    @BindView(R.id.rcv_search)
    RecyclerView rcv_search;
    @BindView(R.id.menu_search)
    SearchView menu_search;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.imgError)
    ImageView imgError;
    @BindView(R.id.txtError)
    TextView txtError;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;
    /**
     * Row that starts the current-location lookup; onCreate hides it when
     * MyApplication.HAS_CURRENT_LOCATION is set.
     */
    @BindView(R.id.viewCurrentLocation)
    View viewCurrentLocation;

    private SearchAdapter searchAdapter;
    /**
     * The same instance handed to SearchAdapter in initData. The code only clears and refills it
     * and then calls notifyDataSetChanged, and onRecyclerItemClick indexes it by the clicked
     * position, so it must not be reassigned.
     */
    private ArrayList<Location> locationArrayList ;
    // Location Use
    private MyLocationUtil myLocationUtil;
    /**
     * Built in onLocationChanged with coordinates; the geocode callback fills in city and country
     * before returning it.
     */
    private Location customLocation;
    /**
     * Kept so onDestroy can cancel a reverse-geocode call that is still running.
     */
    private Call<GoogleGeocodeResponse> geo_request;

    private GoogleMapApi googleMapApi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Must exist before the query listener below posts to it; onDestroy also removes callbacks
        // through it.
        handler = new Handler();

        StatusBarCompat.translucentStatusBar(this, true);
        // Expands the SearchView, focuses it and forces the soft keyboard so the user can type at
        // once.
        menu_search.onActionViewExpanded();
        menu_search.requestFocus();
        menu_search.setQueryHint(getString(R.string.search_hint));
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

        // Uses a SpinKit animation as the progress drawable; it stays invisible until a search or
        // location request starts.
        DoubleBounce doubleBounce = new DoubleBounce();
        progressBar.setIndeterminateDrawable(doubleBounce);
        doubleBounce.setColor(ContextCompat.getColor(this, R.color.spinkit_color));
        progressBar.setVisibility(View.INVISIBLE);

        // Creates searchAdapter, which the setSearchItemOnTouchListener call further down needs,
        // so this must run before that call.
        initData();

        menu_search.setIconified(false);

        menu_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit searches at once without waiting for the debounce; returning false
                // keeps SearchView's default submit handling.
                doSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Debounce: each keystroke cancels the previous pending search. For example,
                // typing "Ha" and then "Han" within 200 ms leaves only the run for "Han", so one
                // request is sent instead of two.
                if(delay_for_input!=null)
                    handler.removeCallbacks(delay_for_input);

                delay_for_input =  new Runnable() {
                            @Override
                            public void run() {
                                doSearch(newText);
                            }
                        };
                // The search runs only after 200 ms pass with no further text change.
                handler.postDelayed(delay_for_input,200);
                return false;
            }
        });


        // Verify Permission Request
        myLocationUtil = new MyLocationUtil(this,this);


        // Close keyboard when touch on rcv_search item
        rcv_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard as soon as a finger touches the list. Returning false lets
                // the RecyclerView still scroll and deliver the touch to its rows.
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        ||event.getAction() == MotionEvent.ACTION_CANCEL
                        ) {
                    View view = SearchActivity.this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

                return false;
            }
        });
        // Applies the same keyboard hiding to touches that the adapter reports from its item
        // views.
        searchAdapter.setSearchItemOnTouchListener(new SearchAdapter.SearchItemOnTouchListener() {
            @Override
            public void onTouchListener(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        ||event.getAction() == MotionEvent.ACTION_CANCEL
                        ) {
                    View view = SearchActivity.this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });


        // When not has current location , it show , else here is hide
        if(MyApplication.HAS_CURRENT_LOCATION)
            viewCurrentLocation.setVisibility(View.GONE);


        //load background
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The bg_unknown weather background is swapped for bg_introduce; otherwise the current
        // weather background is used, resized to the screen's pixel size and center-cropped.
        int background_resource = MyApplication.current_background_weather==R.drawable.bg_unknown?R.drawable.bg_introduce:MyApplication.current_background_weather;

        Picasso
                .with(SearchActivity.this)
                .load(background_resource)
                .resize(metrics.widthPixels,metrics.heightPixels)
                .centerCrop()
                .into(imgBackground);


    }

    /**
     * The pending debounced search; replaced on each text change and removed in onDestroy.
     */
    private Runnable delay_for_input;
    /**
     * The autocomplete call in flight, kept so the next doSearch or onDestroy can cancel it.
     */
    private Call<QueryAutoComplete> googleAutocompleteSearch;
    private Handler handler;
    private void initData() {
        locationArrayList = new ArrayList<>();
        searchAdapter = new SearchAdapter(this,locationArrayList,this);

        rcv_search.setAdapter(searchAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayout.VERTICAL,false);
        rcv_search.setLayoutManager(linearLayoutManager);

        // The same API object serves both autocomplete (doSearch) and reverse geocoding
        // (onLocationChanged).
        googleMapApi = MyApi.getInstance().getGoogleGeocodeApi();
    }



    /**
     * Empties the list right away so stale rows never show under a new query, then either stops or
     * sends a new autocomplete request.
     */
    private void doSearch(String query) {
        Log.e("search",query);
        locationArrayList.clear();
        searchAdapter.notifyDataSetChanged();

        // Cancelling the older call keeps a late response from overwriting newer results; its
        // onFailure sees isCanceled and changes nothing.
        if(googleAutocompleteSearch !=null)
            googleAutocompleteSearch.cancel();
        // A single character sends no request and leaves the list empty with every indicator
        // hidden. An empty query falls to the else branch, and its response is then hidden by the
        // empty-box check in onResponse.
        if(query.length()==1){
            imgError.setVisibility(View.GONE);
            txtError.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }else{
            imgError.setVisibility(View.GONE);
            txtError.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);


            //xử lý REST
            googleAutocompleteSearch = googleMapApi.searchAddress(query, MyApi.GOOGLEMAP_WEBSERVICE_API);
            googleAutocompleteSearch.enqueue(new Callback<QueryAutoComplete>() {
                @Override
                public void onResponse(Call<QueryAutoComplete> call, Response<QueryAutoComplete> response) {
                    // The box may have been cleared while the request was running; in that case
                    // nothing is shown, whatever the response held.
                    if(menu_search.getQuery().length()==0){
                        progressBar.setVisibility(View.GONE);
                        imgError.setVisibility(View.GONE);
                        txtError.setVisibility(View.GONE);
                    }else{
                        // INVISIBLE rather than GONE keeps the bar's layout space, so the views
                        // around it do not shift.
                        progressBar.setVisibility(View.INVISIBLE);
                        locationArrayList.clear();
                        QueryAutoComplete result = response.body();
                        // Only a non-null body with status "OK" fills the list; a null body or any
                        // other status is shown as "no record".
                        if (result != null && result.getStatus().equals("OK")) {
                            // Có kết quả hiển thị
                            // Ẩn bỏ imgError
                            imgError.setVisibility(View.GONE);
                            txtError.setVisibility(View.GONE);

                            ArrayList<PlaceInfo> predictions = result.getPredictions();

                            for (PlaceInfo place : predictions) {
                                Location location = new Location();
                                StructuredFormatting structured_formatting = place.getStructured_formatting();
                                location.setPlace_id(place.getPlace_id());
                                location.setCity(structured_formatting.getMain_text());
                                location.setCountry(structured_formatting.getSecondary_text());

                                // When a prediction has no secondary text, the main text is copied
                                // into country so that field is never left null.
                                if(location.getCountry()==null){
                                    location.setCountry(location.getCity());
                                }

                                locationArrayList.add(location);
                            }

                        } else {
                            //Không có kết quả
                            animate_show_error();
                            imgError.setImageResource(R.drawable.ic_norecord);
                            txtError.setText(getString(R.string.search_no_record));
                        }

                        // Runs after both branches; after the error branch the list is empty, so
                        // the adapter shows no rows.
                        searchAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<QueryAutoComplete> call, Throwable t) {

                    // Cancelled calls come from a newer doSearch or from onDestroy, and are
                    // ignored so views are not touched.
                    if(call.isCanceled()){
                        // đang hủy request thì bỏ qua
                    }else{
                        if(menu_search.getQuery().length()==0){
                            progressBar.setVisibility(View.GONE);
                            imgError.setVisibility(View.GONE);
                            txtError.setVisibility(View.GONE);
                        }else{
                            // Fail connect
                            progressBar.setVisibility(View.INVISIBLE);
                            // A network failure empties the list as well, so no results from an
                            // earlier query stay beside the "no internet" message.
                            locationArrayList.clear();
                            searchAdapter.notifyDataSetChanged();
                            animate_show_error();
                            imgError.setImageResource(R.drawable.ic_no_internet);
                            txtError.setText(getString(R.string.search_no_internet));
                        }

                    }


                }
            });

        }

    }

    /**
     * Makes the error image and text visible and fades both from alpha 0 to 1 over 2000 ms.
     * Callers set the image and text afterwards, which is fine because the content changes while
     * the fade runs.
     */
    private void animate_show_error() {
        imgError.setVisibility(View.VISIBLE);
        txtError.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(imgError,"alpha",0f,1f).setDuration(2000).start();
        ObjectAnimator.ofFloat(txtError,"alpha",0f,1f).setDuration(2000).start();
    }

    @OnClick(R.id.imgBack)
    void imgBackOnClick(){
        // RESULT_CANCELED tells the caller that no place was chosen.
        setResult(RESULT_CANCELED);
        onBackPressed();
    }

    /**
     * Extra sent with the result: 1 when a typed prediction was picked, 0 when the current
     * location was used.
     */
    public static final String EXTRA_ADD_POSITION_RESULT = "position";
    @OnClick(R.id.viewCurrentLocation)
    void currentLocationOnclick(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Clears search results and shows only the spinner while the position is being found.
        locationArrayList.clear();
        searchAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        imgError.setVisibility(View.GONE);
        txtError.setVisibility(View.GONE);

        // the result is set in onLocationChanged
        myLocationUtil.request_location();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button cancels like the back image does; the item is still passed to
        // super, whose return value is used.
        switch (item.getItemId()){
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                onBackPressed();
                break;

        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRecyclerItemClick(final int position) {
        // The position indexes the shared list that the adapter displays; a null entry is ignored
        // and the activity stays open.
        Location location = locationArrayList.get(position);
        if(location!=null){
            Intent intent = new Intent();
            intent.putExtra(EXTRA_LOCATION_RESULT, location);
            intent.putExtra(EXTRA_ADD_POSITION_RESULT,1);
            // The result is set before finish so the caller receives it.
            setResult(Activity.RESULT_OK, intent);

            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            finish();
        }
    }

    @Override
    public void onRecyclerItemLongClick(final int position) {
    }

    /**
     * Drops the pending typed search and cancels the autocomplete and geocode calls so their
     * callbacks do not update views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler.removeCallbacks(delay_for_input);
        if(googleAutocompleteSearch !=null)
            googleAutocompleteSearch.cancel();
        if(geo_request !=null)
            geo_request.cancel();

    }


    @Override
    public void onBackPressed() {

        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        // Connects the location client when the activity becomes visible; the null checks cover a
        // MyLocationUtil that did not create a client.
        if(myLocationUtil!=null&&myLocationUtil.getmGoogleApiClient()!=null)
            myLocationUtil.getmGoogleApiClient().connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Disconnects only a connected client, the counterpart of the connect in onStart.
        if (myLocationUtil.getmGoogleApiClient() != null &&myLocationUtil. getmGoogleApiClient().isConnected()) {
            myLocationUtil.getmGoogleApiClient().disconnect();
        }
        super.onStop();
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        // Latitude and longitude are stored as strings by concatenating them with "". City and
        // country start as "..." and are overwritten from the geocode reply.
        customLocation = new Location();
        customLocation.setLat(location.getLatitude()+"");
        customLocation.setLng(location.getLongitude()+"");
        customLocation.setCity("...");
        customLocation.setCountry("...");

        // Sends the coordinates as "lat,lng"; for example, 10.5 and 106.7 become "10.5,106.7".
        geo_request = googleMapApi.getGeo(customLocation.getLat()+","+customLocation.getLng());
        geo_request.enqueue(new Callback<GoogleGeocodeResponse>() {
            @Override
            public void onResponse(Call<GoogleGeocodeResponse> call, @NonNull Response<GoogleGeocodeResponse> response) {
                GoogleGeocodeResponse result = response.body();
                // With no body the callback returns at once, leaving the progress bar and result
                // unchanged.
                if(result==null)return;

                // Only an "OK" status with at least one result is used, and only the first
                // result's city and country are taken.
                if (result.getStatus().equals("OK")&&result.getResults().size()!=0) {

                    Location location = result.getResults().get(0).getLocation();
                    customLocation.setCity(location.getCity());
                    customLocation.setCountry(location.getCountry());

                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_LOCATION_RESULT, customLocation);
                    intent.putExtra(EXTRA_ADD_POSITION_RESULT,0);
                    setResult(Activity.RESULT_OK, intent);

                    View view = SearchActivity.this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // Finishing here returns the current location straight to the caller, without
                    // a list step.
                    finish();
                }

            }

            @Override
            public void onFailure(Call<GoogleGeocodeResponse> call, Throwable t) {
                // A cancel from onDestroy lands here too, and then no view is touched.
                if (!call.isCanceled()) {
                    // A failed reverse geocode shows the same "no internet" message as a failed
                    // search.
                    progressBar.setVisibility(View.INVISIBLE);
                    animate_show_error();
                    imgError.setImageResource(R.drawable.ic_no_internet);
                    txtError.setText(getString(R.string.search_no_internet));
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When the location permission request comes back granted, the lookup starts again; any
        // other outcome only shows a toast. Super is still called in both cases.
        if(requestCode== MyLocationUtil.REQUEST_GPS_PERMISSION && grantResults.length>0 && grantResults[1]==PackageManager.PERMISSION_GRANTED){
            currentLocationOnclick();
        }else{
            Toast.makeText(this,getString(R.string.introduce_location_permission_required),Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location Permission Request Callback
        if(myLocationUtil!=null&&myLocationUtil.isWaiting_to_change_permission_on_setting()){
            myLocationUtil.setWaiting_to_change_permission_on_setting(false);
            // Both fine and coarse location must be granted; if either is missing, the error state
            // below is shown.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    ||ActivityCompat. checkSelfPermission(SearchActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,getString(R.string.introduce_location_permission_required),Toast.LENGTH_SHORT).show();
            } else {
                // Granted in the settings: the location is asked for as after a granted request.
                currentLocationOnclick();
                return;
            }


            // Ẩn progressBar và hiện tin không cho location
            progressBar.setVisibility(View.GONE);
            imgError.setVisibility(View.VISIBLE);
            txtError.setVisibility(View.VISIBLE);
            imgError.setImageResource(R.drawable.ic_norecord);
            txtError.setText(getString(R.string.introduce_location_permission_required));

            Log.e("receive",  "receive_change");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the dialog that asks the user to turn on location. Accepting continues the
        // request through MyLocationUtil; declining stops the spinner and explains that GPS must
        // be on.
        if(requestCode== MyLocationUtil.RESULT_ENABLE_GPS_GOOGLE_API){
            if(resultCode==Activity.RESULT_OK){

                myLocationUtil.request_update_permission();

            }else {
                //progressBar end
                progressBar.setVisibility(View.GONE);
                imgError.setVisibility(View.VISIBLE);
                txtError.setVisibility(View.VISIBLE);
                imgError.setImageResource(R.drawable.ic_norecord);
                txtError.setText(getString(R.string.introduce_require_enable_gps));
                Toast.makeText(this,getString(R.string.introduce_require_enable_gps),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
