// Stand-in for Play billing's BillingResult, since no store or billing library can be had here.
package com.android.billingclient.api;

/** A response code from the billing service with its debug message. */
public class BillingResult {
	/** Response code: 0 OK, any other value an error. */
	public int a;
	/** Debug message. */
	public String b = "";

	public int getResponseCode() {
		return a;
	}
}
