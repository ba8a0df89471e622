/*
 * Sets the activity's tab layout and view pager from the root view's tab_layout and page ids. A
 * missing id or a wrong view type makes binding fail. unbind() drops the activity reference first,
 * so calling it twice throws IllegalStateException.
 */
package com.sms.virtualnumber;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

/**
 * Binds the tab layout and the view pager. After unbind(), both fields are null.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.secTablayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'secTablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.page, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secTablayout = null;
    target.viewpager = null;
  }
}
