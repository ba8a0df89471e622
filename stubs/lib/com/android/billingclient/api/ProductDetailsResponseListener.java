// Stand-in for Play billing's ProductDetailsResponseListener, since no store or billing library can be had here.
package com.android.billingclient.api;

import java.util.List;

/** Told the answer of a product details query. */
public interface ProductDetailsResponseListener {
	void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
