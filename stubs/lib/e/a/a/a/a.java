// Stand-in for Play billing's BillingClient (shrunk name e.a.a.a.a), since no store or billing library can be had here.
package e.a.a.a;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

/** The billing client type; b is the implementation. */
public abstract class a {
	/**
	 * This has only the one method; Play billing's BillingClient declares many more.
	 */
	public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);
}
