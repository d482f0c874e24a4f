/*
 * Shows a weather card over a background picture, lets the user swap the picture for a gallery
 * pick or a camera shot, and shares a snapshot of the card. onCreate reads a drawable id and a
 * CurrentObservation from the intent, fills the text views and has Picasso load the drawable into
 * the zoomable PhotoView. Tapping the photo slides the top bar up or back, and the fake status bar
 * fades with it. The share button first hides the bar, then draws the capture layout into a
 * bitmap, animates a preview and sends the bitmap as a JPEG file URI. The camera button may ask
 * for storage permission, opens a chooser, and onActivityResult loads the returned picture; the
 * camera output URI is kept in mCaptureUrl and survives recreation.
 */
package com.zendenix.sudo.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.zendenix.sudo.R;
import com.zendenix.sudo.models.CurrentObservation;
import com.zendenix.sudo.utils.MyFonts;
import com.zendenix.sudo.utils.MyUtils;
import com.zendenix.sudo.utils.UnitConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class ShareActivity extends AppCompatActivity {

    /**
     * Request code for the picture chooser; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int SELECT_PICTURE_REQUEST_CODE=12;
    /**
     * Intent extra keys. The card is filled only when both the background id and the weather data
     * are present; the forecast text is optional.
     */
    public static final String EXTRA_BACKGROUND_ID="bg_id";
    public static final String EXTRA_WEATHER_DATA="weather_data";
    public static final String EXTRA_FORECAST_STRING="forecast";

    /**
     * Request code that onRequestPermissionsResult matches for the storage permission pair.
     */
    private static final int REQUEST_READ_WRITE_EXTERNAL_STORAGE = 35;

    @BindView(R.id.photoView)
    PhotoView photoView;

    @BindView(R.id.my_capture_layout)
    ConstraintLayout my_capture_layout;

    @BindView(R.id.layoutTop)
    RelativeLayout layoutTop;
    /**
     * Set when a slide of the top bar starts and cleared when it ends, so taps during the 500 ms
     * slide are ignored rather than starting a second animator from a half-moved position.
     */
    private boolean isLayoutTopMoving=false;

    /**
     * Binding a click handler makes the bar clickable, so it consumes its own taps; the handler
     * itself does nothing.
     */
    @OnClick(R.id.layoutTop)
    void layoutTopOnClick(){

    }

    @BindView(R.id.txtCity)
    TextView txtCity;

    @BindView(R.id.imgPreview)
    ImageView imgPreview;

    /**
     * Weather data from the intent. It is read again in share_image_intent to build the chooser
     * title.
     */
    private CurrentObservation observation;

    @BindView(R.id.txtDesc)
    TextView txtDesc;

    @BindView(R.id.txtTemp)
    TextView txtTemp;

    @BindView(R.id.txtMin)
    TextView txtMin;

    @BindView(R.id.txtMax)
    TextView txtMax;

    @BindView(R.id.txtForecast)
    TextView txtForecast;

    @BindView(R.id.viewShareCircle)
    ConstraintLayout viewShareCircle;

    /**
     * Bound to the view with id view4 and faded in step with the top bar.
     */
    @BindView(R.id.view4)
    View fakeStatusbar;

    private UnitConverter converter;

    /**
     * Drawable id of the default background. Zero is replaced by bg_unknown just before Picasso
     * loads it.
     */
    private int background_id;

    /**
     * file URI that the camera writes to. It is set when the chooser is built and read back when
     * no data URI comes with the result.
     */
    private Uri mCaptureUrl;

    /**
     * The view must already be laid out, because a zero width or height makes Bitmap.createBitmap
     * throw. The ARGB_8888 bitmap matches the view's current pixel size.
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // The camera output path outlives a recreation while the camera app is open.
        if (savedInstanceState != null)
            mCaptureUrl = savedInstanceState.getParcelable("capture_url");

        // Without both extras the text views keep their layout values, no background is loaded and
        // converter and observation stay null.
        if(getIntent().hasExtra(EXTRA_BACKGROUND_ID) && getIntent().hasExtra(EXTRA_WEATHER_DATA)){
            background_id=getIntent().getIntExtra(EXTRA_BACKGROUND_ID, R.drawable.bg_unknown);
            observation= getIntent().getParcelableExtra(EXTRA_WEATHER_DATA);
            String forecast=getIntent().getStringExtra(EXTRA_FORECAST_STRING);

            converter=UnitConverter.getInstance(this);

            txtCity.setText(observation.getDisplay_location().getCity());
            txtDesc.setText(observation.getWeather());

            // The main temperature passes true and is shown as returned. The dew point and heat
            // index, shown in the min and max fields, pass false and get a degree sign added here.
            String converted_temp = converter.convertTempBySetting(observation.getTemp_f(),true);
            String converted_min = converter.convertTempBySetting(observation.getDewpoint_f(),false);
            String converted_max = converter.convertTempBySetting(observation.getHeat_index_f(),false);
            txtTemp.setText(converted_temp);
            txtMin.setText(converted_min + "°");
            txtMax.setText(converted_max + "°");
            txtForecast.setText(forecast);

            load_default_bg();
        }

        // CENTER_CROP fills the whole view. Both the default drawable and a picked photo are
        // cropped this way.
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        addFonts();

        // Makes the share circle a square half the screen width; on a 1080 px wide screen it is
        // 540 by 540.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        viewShareCircle.getLayoutParams().height=displayMetrics.widthPixels/2;
        viewShareCircle.getLayoutParams().width=displayMetrics.widthPixels/2;

        addHideToolbar();

        // Makes the real status bar translucent, so the content draws beneath it and the fake
        // status bar view stands in for it.
        StatusBarCompat.translucentStatusBar(this,true);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the "capture_url" read in onCreate; the key must match in both places.
        outState.putParcelable("capture_url", mCaptureUrl);
    }


    /**
     * Works out a size that fits the drawable to the screen height while keeping its aspect ratio,
     * then has Picasso decode it at that size.
     */
    private void load_default_bg(){

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read here, so no pixel memory is spent before the target size is
        // known.
        options.inJustDecodeBounds = true;

        // only reads the image bounds into options
        BitmapFactory.decodeResource(getResources(),background_id,options);

        DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
        int resize_height=displayMetrics.heightPixels;
        int resize_width=displayMetrics.widthPixels;
        
        try {
            // A drawable taller than the screen is capped at the screen height; a shorter one
            // keeps its own height. For a 1080 by 2400 image on a 1080 by 1920 screen, the height
            // becomes 1920 and the width 1080 * 1920 / 2400 = 864.
            if(options.outHeight > displayMetrics.heightPixels)
                resize_height = displayMetrics.heightPixels;
            else
                resize_height = options.outHeight;
            // A zero outHeight makes this integer division throw; the catch then leaves both sizes
            // at the screen dimensions.
            resize_width = (options.outWidth * resize_height) / options.outHeight;
        }catch (Exception e){

        }


        if(background_id == 0){
            background_id = R.drawable.bg_unknown;
        }

        Picasso.with(ShareActivity.this)
                .load(background_id)
                .resize(resize_width,resize_height)
                .into(photoView);
    }

    /**
     * The photo's click listener toggles the top bar. It slides up to its own height plus 80 px
     * above its place, or back down to 0.
     */
    private void addHideToolbar(){
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLayoutTopMoving) {

                    float from=0;
                    float to=0;

                    isLayoutTopMoving = true;

                    Log.e("current_position",""+layoutTop.getTranslationY());

                    // A negative translation means the bar is hidden, so this tap brings it back
                    // and fades the fake status bar in. Otherwise the tap hides the bar and fades
                    // the status bar out.
                    if(layoutTop.getTranslationY()<0) {
                        from=(-layoutTop.getHeight()-80);
                        to=0;

                        ObjectAnimator fakeStatusbarFade=ObjectAnimator.ofFloat(fakeStatusbar,"alpha",0f,1f);
                        fakeStatusbarFade.setDuration(500);
                        fakeStatusbarFade.start();

                    } else {
                        from=0;
                        to=(-layoutTop.getHeight()-80);

                        ObjectAnimator fakeStatusbarFade=ObjectAnimator.ofFloat(fakeStatusbar,"alpha",1f,0f);
                        fakeStatusbarFade.setDuration(500);
                        fakeStatusbarFade.start();
                    }

                    ObjectAnimator animator = ObjectAnimator.ofFloat(layoutTop, "translationY", from, to);
                    animator.setDuration(500);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {


                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only the end callback clears the guard, so a new toggle is allowed
                            // once this slide finishes.
                            isLayoutTopMoving = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();

                }
            }
        });
    }

    private void addFonts() {

        MyFonts fonts=MyFonts.getInstance();

        txtCity.setTypeface(fonts.getRegular());
        txtDesc.setTypeface(fonts.getRegular());
        txtTemp.setTypeface(fonts.getThin());
        txtMin.setTypeface(fonts.getRegular());
        txtMax.setTypeface(fonts.getRegular());
        txtForecast.setTypeface(fonts.getRegular());
    }

    @OnClick(R.id.menu_camera)
    void menu_cameraOnClick(){
        // On Android 6.0 and above, a missing permission sends the user to
        // request_read_write_external_permission and stops here. A grant later re-enters this
        // method from onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED
                    &&ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED) {
                request_read_write_external_permission();
                return;
            }
        }

        File file = null;
        try {
            file = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Kept so onActivityResult can find the camera output. When EXTRA_OUTPUT is set, the
        // camera returns no data URI. Without a file the chooser offers the gallery alone.
        if (file != null) {
            mCaptureUrl = Uri.fromFile(file);

            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUrl);

            cameraIntents.add(captureIntent);
        }

        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_PICK);
        // The gallery pick is the chooser's main intent. The camera capture, if a file was
        // created, is added as an extra initial choice.
        Intent chooserIntent = Intent.createChooser(i, "Select Image");

        // An empty list adds no extra choices, so the chooser offers the gallery alone.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        startActivityForResult(chooserIntent, SELECT_PICTURE_REQUEST_CODE);
    }

    @OnClick(R.id.menu_share)
    void menu_shareOnClick(){
        // The same hide slide as the photo tap, but one way only. The capture waits for it to
        // finish, and the fake status bar fades out alongside.
        ObjectAnimator animator= ObjectAnimator.ofFloat(layoutTop,"translationY",0f,-layoutTop.getHeight()-80).setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ObjectAnimator fakeStatusbarFade=ObjectAnimator.ofFloat(fakeStatusbar,"alpha",1f,0f);
                fakeStatusbarFade.setDuration(500);
                fakeStatusbarFade.start();
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Snapshot of the capture layout taken after the slide. The same bitmap is shown
                // in the preview and later written out for sharing.
                final Bitmap bitmap =getBitmapFromView(my_capture_layout);

                imgPreview.setImageBitmap(bitmap);

                // Shrinks the preview to half its size around its own centre over 1000 ms. When
                // that ends, a 500 ms fade runs, and its end hides the preview and starts the
                // share.
                ScaleAnimation shrinkAnimation=new ScaleAnimation(1,.5f,1,.5f,Animation.RELATIVE_TO_SELF,.5f,Animation.RELATIVE_TO_SELF,.5f);
                shrinkAnimation.setDuration(1000);
                shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        AlphaAnimation alphaAnimation=new AlphaAnimation(1,0f);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                imgPreview.setVisibility(View.GONE);
                                share_image_intent(bitmap);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        imgPreview.startAnimation(alphaAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(shrinkAnimation);
                imgPreview.startAnimation(animationSet);

                // Made visible right after the animation starts, so the snapshot appears at full
                // size and then shrinks.
                imgPreview.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();



    }

    @OnClick(R.id.menu_reload)
    void menu_reloadOnClick(){
        // Loads the default background again, replacing any picture chosen from the gallery or
        // camera.
        load_default_bg();
    }

    /**
     * Any exception is printed and swallowed, and a picture that can't be written is told, so a
     * failure shows no chooser. The share text with city, weather and temperature is used only as
     * the chooser title, not attached to the intent.
     */
    private void share_image_intent(Bitmap bitmap){
        try {
            Uri image = getImageUri(bitmap);
            if (image == null) {
                Toast.makeText(this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_STREAM, image);

            String converted_temp=converter.convertTempBySetting(observation.getTemp_f(),true);
            String string= getString(R.string.share_text_share, observation.getDisplay_location().getCity(), observation.getWeather(),converted_temp);
            startActivity(Intent.createChooser(i,string ));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.menu_back)
    void menu_backOnClick(){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK && requestCode == SELECT_PICTURE_REQUEST_CODE) {

            // A data URI is turned into a file path by MyUtils. A camera result without one falls
            // back to the path of mCaptureUrl, where the camera was told to write.
            String currentPhotoPath = null;
            if(data!=null && data.getData()!=null)
                currentPhotoPath=MyUtils.getRealPathFromUri(this,data.getData());
            else
                currentPhotoPath=mCaptureUrl.getPath();

            try {
                File f= new File(currentPhotoPath);

                ExifInterface exif = new ExifInterface(f.getPath());
                // Defaults to normal when the tag is absent. Only the three rotation values are
                // handled; any other orientation, mirrored ones included, gives angle 0.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                int angle=0;
                // Maps the EXIF rotation tag to degrees; a photo tagged ROTATE_90 is turned 90
                // degrees by the matrix below. The existing comment covers the rest.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    angle = 90;
                }
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    angle = 180;
                }
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    angle = 270;
                }
                Matrix mat = new Matrix();
                mat.postRotate(angle);

                // The helper is passed the screen height in pixels as its size bound.
                Bitmap myBitmap = MyUtils.get_scaled_bitmap_from_external(currentPhotoPath,getResources().getDisplayMetrics().heightPixels);
                Bitmap correctBmp = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), mat, true);
                // Bitmap.createBitmap may hand back the source itself when the matrix changes
                // nothing, as with angle 0. The source is recycled only when a new bitmap was
                // made.
                if (!myBitmap.equals(correctBmp)) {
                    myBitmap.recycle();
                    System.gc();
                }

                photoView.setImageBitmap(correctBmp);

            }
            catch (Exception e){
                // A failure to read, decode or rotate leaves the current background in place.
                e.printStackTrace();
                System.gc();
            }
        }

    }

    /**
     * Creates an empty file in the app's external Pictures directory, named JPEG_ plus a timestamp
     * to the second. createTempFile adds a unique number before the .jpg suffix, so two calls in
     * the same second still get different files. The camera capture and each shared snapshot use
     * it.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    private void request_read_write_external_permission(){
        // If the system would not show a rationale for either permission, it asks directly.
        // Otherwise a dialog explains the need and its button opens this app's settings page,
        // where the user can grant the permissions by hand.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                &&!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_READ_WRITE_EXTERNAL_STORAGE);

        }

        else
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.dialog_request_external))
                    .setView(R.layout.dialog_request_storage)
                    .setPositiveButton(getString(R.string.dialog_request_open_setting), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
            builder.show();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){

            case REQUEST_READ_WRITE_EXTERNAL_STORAGE:
                // Indexes 0 and 1 follow the request order, READ then WRITE. Both must be granted
                // to reopen the camera flow; any other result shows a toast.
                if(grantResults.length>0
                        &&grantResults[0]==PackageManager.PERMISSION_GRANTED
                        &&grantResults[1]==PackageManager.PERMISSION_GRANTED) {

                    menu_cameraOnClick();
                }

                else{
                    Toast.makeText(this, getString(R.string.share_required_read_write_permission), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Compresses the bitmap to a JPEG at quality 100 in a new file from createImageFile and
     * returns its file URI. Any failure returns null, and the stream is closed in every case.
     */
    public Uri getImageUri(Bitmap inImage) {
        FileOutputStream out=null;
        Uri uri=null;

        try {
            File mPath=createImageFile();
            if(!mPath.exists())
                mPath.mkdir();

            out = new FileOutputStream(mPath);

            inImage.compress(Bitmap.CompressFormat.JPEG, 100, out);

            uri= Uri.fromFile(mPath);

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(out!=null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return uri;
    }
}
