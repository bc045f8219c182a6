// Stand-in for the billing library's SkuDetails (not the billing service): a plain data class; the
// stand-in store knows no product, so it never gives one out.
package com.android.billingclient.api;

public class SkuDetails {
	private final String sku;
	private final String type;

	/**
	 * The billing library builds SkuDetails from a JSON string instead.
	 */
	public SkuDetails(String sku, String type) {
		this.sku = sku;
		this.type = type;
	}

	public String getSku() {
		return sku;
	}

	public String getType() {
		return type;
	}
}
