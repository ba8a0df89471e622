// Stand-in for Play billing's ProductDetails, since no store or billing library can be had here.
package com.android.billingclient.api;

/**
 * Details of one product as the store lists it. With no store on this machine, none is listed.
 */
public class ProductDetails {
	/** Product id. */
	public final String c;
	/** Product type, "inapp" or "subs". */
	public final String d;
	/** Serialized details token sent back with a purchase; never null, may be "". */
	public final String f;
	private final String packageName;
	private final OneTimePurchaseOfferDetails offerDetails;

	/** offerToken null means the product has no one-time purchase offer. */
	public ProductDetails(String productId, String productType, String packageName, String offerToken) {
		this.c = productId;
		this.d = productType;
		// Always "" in this stub; the library reads this token from the product's JSON.
		this.f = "";
		this.packageName = packageName == null ? "" : packageName;
		this.offerDetails = offerToken == null ? null : new OneTimePurchaseOfferDetails(offerToken);
	}

	/** Package name of the app selling the product; never null, may be "". */
	public String b() {
		return packageName;
	}

	/** The one-time purchase offer, or null when there is none. */
	public OneTimePurchaseOfferDetails a() {
		return offerDetails;
	}

	/** The one-time purchase offer of a product. */
	public static class OneTimePurchaseOfferDetails {
		/** Offer token. */
		public final String a;

		OneTimePurchaseOfferDetails(String offerToken) {
			this.a = offerToken;
		}
	}
}
