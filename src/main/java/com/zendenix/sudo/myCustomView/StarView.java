/*
 * Draws a horizontal row of star bitmaps that shows a fractional rating. onSizeChanged records the
 * size inside the padding and calls initInfos. initInfos makes each star a square as tall as that
 * area, spreads the leftover width as equal gaps, and scales three vector drawables to the star
 * size. onDraw paints every star as full, half or gray according to mRate, and updateRatingValue
 * changes mRate and requests a redraw. The star bitmaps are created only in initInfos, so drawing
 * depends on a size change having happened first.
 */
package com.zendenix.sudo.myCustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zendenix.sudo.R;
import com.zendenix.sudo.utils.TMoonHelper;

public class StarView extends View {

    Context mContext;
    int mKindScreen;
    Paint mPntImage;
    float mRate;
    int mWParent;
    int mHParent;
    Bitmap bmStarGray;
    Bitmap bmStarYellow;
    Bitmap bmStarHalf;
    int mCountStar;
    int mWidthItem;
    int mPdItemDp;

    public StarView(Context context) {
        super(context);
        this.mContext = context;
        initPaints();
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initPaints();
    }

    public StarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initPaints();
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWParent = w - (this.getPaddingLeft() + this.getPaddingRight());
        mHParent = h - (this.getPaddingTop() + this.getPaddingBottom());

        initInfos();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawStarWithValue(canvas, mRate);
    }

    private void initPaints() {
        mCountStar = 5;
        // Rating shown until updateRatingValue is called; with five stars, 2.0 draws two full
        // stars and three gray ones.
        mRate = 2.0f;
        mPntImage = new Paint();
        mPntImage.setDither(true);
        mPntImage.setAntiAlias(true);
    }

    private void initInfos() {
        // Each star is a square as tall as the view; the remaining width is spread between stars
        mWidthItem = mHParent;
        float pdtotal = mWParent - (mWidthItem * mCountStar);
        // Gap between neighbouring stars, truncated to an int. A 300 by 40 content area gives 300
        // - 5 * 40 = 100, then 100 / 4 = 25 pixels; if the stars do not fit, the gap turns
        // negative and they overlap.
        mPdItemDp = (int) (pdtotal / (mCountStar - 1));

        Bitmap tmpGray = TMoonHelper.getBitmapFromVectorDrawable(mContext, R.drawable.ic_grey_star);
        Bitmap tmpYellow = TMoonHelper.getBitmapFromVectorDrawable(mContext, R.drawable.ic_yellow_star);
        Bitmap tmpHalf = TMoonHelper.getBitmapFromVectorDrawable(mContext, R.drawable.ic_half_star);
        bmStarGray = Bitmap.createScaledBitmap(tmpGray, mWidthItem, mWidthItem, false);
        bmStarYellow = Bitmap.createScaledBitmap(tmpYellow, mWidthItem, mWidthItem, false);
        bmStarHalf = Bitmap.createScaledBitmap(tmpHalf, mWidthItem, mWidthItem, false);
    }

    private void drawStarWithValue(Canvas canvas, float pRate) {
        float x = 0;
        float y = mHParent * 0.5f - mWidthItem * 0.5f;
        // The cast drops the fraction, so 2.7 becomes 2, and the dropped part decides whether a
        // half star is drawn.
        int rate = (int) pRate;

        Log.e("=>>>>", "rf: " + pRate + "| int: " + rate);

        for (int i = 0; i < mCountStar; i++) {
            int index = i + 1;

            // Stars up to the whole part are full, and the next one is half only when a fraction
            // remains: 2.5 gives full, full, half, gray, gray, while 2.0 gives no half star.
            if (index <= rate) {
                canvas.drawBitmap(bmStarYellow, x, y, mPntImage);
            } else if (index == rate + 1 && (pRate - rate) != 0) {
                canvas.drawBitmap(bmStarHalf, x, y, mPntImage);
            } else {
                canvas.drawBitmap(bmStarGray, x, y, mPntImage);
            }

            if(i == mCountStar - 1) {
                x += mWidthItem;
            } else {
                x += (mWidthItem + mPdItemDp);
            }
        }
    }

    public void updateRatingValue(float pValue) {
        mRate = pValue;
        // Values above the star count simply fill every star, since each index is then at most the
        // whole part.
        invalidate();
    }
}
