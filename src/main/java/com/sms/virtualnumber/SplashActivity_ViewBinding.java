package com.sms.virtualnumber;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import d.c.a;

/**
 * Binds timeCut. It can be unbound only once.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.timeCut = a.a(source, R.id.time_cut, "field 'timeCut'", TextView.class);
  }

  @Override
  public void a() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeCut = null;
  }
}
