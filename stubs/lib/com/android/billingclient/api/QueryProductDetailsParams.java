// Stand-in for Play billing's QueryProductDetailsParams, since no store or billing library can be had here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** The products a product details query asks for. */
public class QueryProductDetailsParams {
	/** The requested products. */
	public final List<Product> a;

	private QueryProductDetailsParams(List<Product> products) {
		this.a = products;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private List<Product> products = new ArrayList<>();

		public Builder setProductList(List<Product> productList) {
			this.products = new ArrayList<>(productList);
			return this;
		}

		/**
		 * Builds even from an empty list, unlike the library, whose build throws for one.
		 */
		public QueryProductDetailsParams build() {
			return new QueryProductDetailsParams(products);
		}
	}

	/** One requested product. */
	public static class Product {
		/** Product id. */
		public final String a;
		/** Product type. */
		public final String b;

		private Product(String productId, String productType) {
			this.a = productId;
			this.b = productType;
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public static class Builder {
			private String productId;
			private String productType;

			public Builder setProductType(String productType) {
				this.productType = productType;
				return this;
			}

			public Builder setProductId(String productId) {
				this.productId = productId;
				return this;
			}

			public Product build() {
				return new Product(productId, productType);
			}
		}
	}
}
