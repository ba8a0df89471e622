// Stand-in for Play billing's PurchasesUpdatedListener (shrunk name e.a.a.a.l), since no store or billing library can be had here.
package e.a.a.a;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/** Told of purchase updates; purchases is null when there are none to report. */
public interface l {
	void a(BillingResult billingResult, List<j_2> purchases);
}
