// Stand-in for the swipe-back library's SwipeBackLayout (the library is not served here): it wraps
// the activity's content; a drag from an enabled edge slides the content, and a release past the
// threshold finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;

    public final Activity activity;
    public int edgeFlags;
    public float threshold = 0.3f;        // part of the width past which a release closes the screen
    public float downX = -1;              // where a drag from the edge began, -1 when none

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    // Moves the window's content into this layout.
    public void attachToActivity() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float edge = 20 * getResources().getDisplayMetrics().density;
            // Only the left edge is tracked here; the library also handles the right and bottom
            // edges.
            downX = (edgeFlags & EDGE_LEFT) != 0 && event.getX() <= edge ? event.getX() : -1;
        }
        return downX >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (downX < 0) return false;
        View content = getChildAt(0);
        float dx = Math.max(0, event.getX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                // Only the distance counts here; the library also closes on a quick fling short of
                // the threshold.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() * threshold) {
                    content.setTranslationX(getWidth());
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } else {
                    content.setTranslationX(0);
                }
                break;
        }
        return true;
    }
}
