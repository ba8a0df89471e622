/*
 * Finds the RecyclerView with id mov_rv in the inflated root and stores it in movRv. unbind()
 * nulls it, and a second call throws IllegalStateException.
 */
package com.sms.virtualnumber;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ListFragment_ViewBinding implements Unbinder {
  public ListFragment target;

  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    target.movRv = Utils.findRequiredViewAsType(source, R.id.mov_rv, "field 'movRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.movRv = null;
  }
}
