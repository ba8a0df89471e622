// Stand-in for Play billing's ProxyBillingActivity, since no store or billing library can be had here.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import e.c.a.b.e.d.i_2;

/**
 * Opens the store's purchase screen from the BUY_INTENT extra and passes its answer on as a
 * purchases-updated broadcast to this app. Without the extra it just finishes.
 */
public class ProxyBillingActivity extends Activity {
	private static final int REQUEST_CODE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			return; // recreated while the purchase screen is open; its answer still comes here
		}
		// Only BUY_INTENT is read here; the library's activity also handles other intent extras.
		PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
		if (buyIntent == null) {
			finish();
			return;
		}
		try {
			startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException ex) {
			i_2.a("ProxyBillingActivity", "Got exception while trying to start a purchase flow.", ex);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent update = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(getPackageName());
		if (data != null && data.getExtras() != null) {
			update.putExtras(data.getExtras());
		}
		sendBroadcast(update);
		finish();
	}
}
