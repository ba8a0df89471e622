// Stand-in for the popup library's BasePopupView (the library is not served here): a view laid
// over the whole activity, shown with show() and taken away with dismiss().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;

    public BasePopupView(Context context) {
        super(context);
    }

    // Builds the popup's content the first time it shows.
    public void onCreatePopup() {
    }

    public void show() {
        if (getParent() != null) return;
        if (getChildCount() == 0) onCreatePopup();
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * This removes the view at once; XPopup plays a dismiss animation first.
     */
    public void dismiss() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
