// Stand-in for Play billing's broadcast receiver for purchase updates (shrunk name e.a.a.a.d0), since no store or billing library can be had here.
package e.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingResult;

import e.c.a.b.e.d.i_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** Passes purchase-update broadcasts on to the purchases listener. */
public class d0 extends BroadcastReceiver {
	/** Whether this receiver has been registered. */
	public boolean d;
	/** The broadcast manager holding this receiver. */
	public final e0 e_3;
	private final l purchasesListener;

	d0(e0 manager, l purchasesListener) {
		this.e_3 = manager;
		this.purchasesListener = purchasesListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		BillingResult result = new BillingResult();
		result.a = i_2.a(extras, "BillingBroadcastManager");
		result.b = i_2.b(extras, "BillingBroadcastManager");
		ArrayList<String> data = extras == null ? null : extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		List<j_2> purchases = null;
		if (data != null) {
			purchases = new ArrayList<>();
			for (String json : data) {
				try {
					purchases.add(new j_2(json));
				} catch (JSONException ex) {
					i_2.b("BillingBroadcastManager", "Got an exception trying to decode the purchase: " + ex);
				}
			}
		}
		purchasesListener.a(result, purchases);
	}
}
