// Stand-in for Play billing's getBuyIntent call (shrunk name e.a.a.a.p), since no store or billing library can be had here.
package e.a.a.a;

import android.os.Bundle;

import e.c.a.b.e.d.i_2;

import java.util.concurrent.Callable;

/** Asks the store for a buy intent; with no store it answers BILLING_UNAVAILABLE. */
public class p implements Callable<Bundle> {
	private final String productId;

	public p(b client, String productId, String productType) {
		this.productId = productId;
	}

	@Override
	public Bundle call() {
		i_2.b("BillingClient", "No store service for getBuyIntent of " + productId);
		Bundle response = new Bundle();
		response.putInt("RESPONSE_CODE", y.b.a);
		response.putString("DEBUG_MESSAGE", y.b.b);
		return response;
	}
}
