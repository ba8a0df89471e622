// Stand-in for the popup library's BasePopupView (the library is not served here): a view laid
// over the whole activity, shown with j() and taken away with b().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import e.d.c.f.c_2;

public class BasePopupView extends FrameLayout {
    public c_2 b_3;                       // popup settings

    public BasePopupView(Context context) {
        super(context);
    }

    // Builds the popup's content the first time it shows.
    public void onCreatePopup() {
    }

    // show()
    public void j() {
        if (getParent() != null) return;
        if (getChildCount() == 0) onCreatePopup();
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // dismiss()
    public void b() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
