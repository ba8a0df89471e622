// Stand-in for Play billing's BillingClientStateListener, since no store or billing library can be had here.
package com.android.billingclient.api;

/** Told the outcome of connecting the billing client to the store service. */
public interface BillingClientStateListener {
	void onBillingSetupFinished(BillingResult billingResult);

	void onBillingServiceDisconnected();
}
