/*
 * Finds the history screen's views inside a source view and stores each in a field of the given
 * activity, then nulls those fields on unbind. The constructor does every lookup at once.
 * findRequiredViewAsType fails when an id is absent or the view has another type, so binding stops
 * on a layout that lacks any of these views. The quoted field name is used in that failure's
 * message.
 */
package com.sms.virtualnumber;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can reach the activity's fields; null afterwards marks the bindings as
   * cleared.
   */
  public HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    target.phone_des = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone_des'", EditText.class);
    target.sms_msg = Utils.findRequiredViewAsType(source, R.id.sms_msg, "field 'sms_msg'", EditText.class);
    target.phoneBtn = Utils.findRequiredViewAsType(source, R.id.phoneBtn, "field 'phoneBtn'", TextView.class);
    target.service_cost = Utils.findRequiredViewAsType(source, R.id.service_cost, "field 'service_cost'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buyBtn, "field 'buyBtn'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TextView.class);
    // the help image is looked up but not stored on the activity
    ImageView help = Utils.findRequiredViewAsType(source, R.id.help_img, "field 'help'", ImageView.class);
    // The help image lookup above still runs, but no field on the activity keeps it, so unbind()
    // has nothing of it to clear.
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind() throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.phone_des = null;
    target.sms_msg = null;
    target.phoneBtn = null;
    target.service_cost = null;
    target.balance = null;
    target.buyBtn = null;
    target.refresh = null;
    target.country = null;
    target.service = null;
  }
}
