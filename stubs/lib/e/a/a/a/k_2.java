// Stand-in for Play billing's PurchasesResponseListener (shrunk name e.a.a.a.k_2), since no store or billing library can be had here.
package e.a.a.a;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/** Told the answer of a query for owned purchases. */
public interface k_2 {
	void a(BillingResult billingResult, List<j_2> purchases);
}
