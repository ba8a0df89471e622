// Stand-in for Play billing's ConsumeResponseListener (shrunk name e.a.a.a.g_2), since no store or billing library can be had here.
package e.a.a.a;

import com.android.billingclient.api.BillingResult;

/** Told the outcome of consuming the purchase with the given token. */
public interface g_2 {
	void a(BillingResult billingResult, String purchaseToken);
}
