// Stand-in for Play billing's BillingFlowParams (shrunk name e.a.a.a.d_2), since no store or billing library can be had here.
package e.a.a.a;

import com.android.billingclient.api.ProductDetails;

import e.c.a.b.e.d.s;

import java.util.ArrayList;

/** What a purchase flow is launched with. */
public class d_2 {
	/** Set when the products carry a package name. */
	public boolean a;
	/** Obfuscated account id, or null. */
	public String b;
	/** Obfuscated profile id, or null. */
	public String c;
	/** Subscription update params. */
	public b d;
	/** The products to buy. */
	public s<a> e;
	/** Sku details to buy (older API). */
	public ArrayList<n> f;
	/** Whether the offer is personalized. */
	public boolean g;

	/** One product to buy, with the offer token to buy it under. */
	public static class a {
		public final ProductDetails a;
		public final String b;

		public a(a_2 builder) {
			this.a = builder.a;
			this.b = builder.b;
		}

		public static class a_2 {
			public ProductDetails a;
			public String b;
		}
	}

	/** Subscription update params: old purchase token and replacement mode (0 none). */
	public static class b {
		public String a;
		public int b;

		public static class a {
			/** Whether the update params may be left empty. */
			public boolean a;
			public int b;
		}
	}
}
