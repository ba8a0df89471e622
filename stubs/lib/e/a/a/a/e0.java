// Stand-in for Play billing's BillingBroadcastManager (shrunk name e.a.a.a.e0), since no store or billing library can be had here.
package e.a.a.a;

import android.content.Context;

/** Holds the receiver for purchase-update broadcasts and the context it is registered on. */
public class e0 {
	public final Context a;
	public final d0 b;

	public e0(Context context, l purchasesListener) {
		this.a = context;
		this.b = new d0(this, purchasesListener);
	}
}
