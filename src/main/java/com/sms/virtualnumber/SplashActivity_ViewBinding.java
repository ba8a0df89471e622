/*
 * Binds the splash activity's timeCut text view from the time_cut id and nulls it on unbind(). A
 * second unbind() throws IllegalStateException.
 */
package com.sms.virtualnumber;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.timeCut = Utils.findRequiredViewAsType(source, R.id.time_cut, "field 'timeCut'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeCut = null;
  }
}
