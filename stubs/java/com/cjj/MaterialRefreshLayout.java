// Stand-in for com.cjj.MaterialRefreshLayout: a FrameLayout that calls its listener's onRefresh when its content,
// scrolled to the top, is pulled down far enough; it then stays refreshing until finishRefresh. The content follows
// the finger (at half speed) while pulling. setSunStyle changes nothing.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private final float triggerDistance;
    private MaterialRefreshListener listener;
    private boolean refreshing, pulling;
    private float downY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 70 * context.getResources().getDisplayMetrics().density;
    }

    public void setSunStyle(boolean sunStyle) { }
    public void setMaterialRefreshListener(MaterialRefreshListener listener) { this.listener = listener; }
    /**
     * Only the flag is cleared here; the library also hides its progress header, which this stub
     * never draws.
     */
    public void finishRefresh() { refreshing = false; }
    private View content() { return getChildCount() > 0 ? getChildAt(0) : null; }

    private boolean contentAtTop() {
        View c = content();
        return c == null || !c.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && contentAtTop()) pulling = true;
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View c = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return contentAtTop() && !refreshing;
            case MotionEvent.ACTION_MOVE:
                if (refreshing) return false;
                pulling = true;
                if (c != null) c.setTranslationY(Math.max(0f, (ev.getY() - downY) / 2f));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The content snaps back on release even when a refresh starts, whereas the
                // library keeps it lowered under its header until finishRefresh.
                if (c != null) c.setTranslationY(0f);
                boolean trigger = pulling && !refreshing && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && ev.getY() - downY >= triggerDistance;
                pulling = false;
                if (trigger) {
                    refreshing = true;
                    if (listener != null) listener.onRefresh(this);
                }
                return true;
        }
        return false;
    }
}
