// Stand-in for the billing library's Purchase (not the billing service): a plain data class that
// tests give to BillingClientWrapper.addPurchase.
package com.android.billingclient.api;

public class Purchase {
	private final String sku;
	private final int purchaseState; // 1 purchased, 2 pending
	private final String purchaseToken;
	private boolean acknowledged;

	/**
	 * The billing library builds a Purchase from its JSON and signature, not from these fields.
	 */
	public Purchase(String sku, int purchaseState, String purchaseToken, boolean acknowledged) {
		this.sku = sku;
		this.purchaseState = purchaseState;
		this.purchaseToken = purchaseToken;
		this.acknowledged = acknowledged;
	}

	public String getSku() {
		return sku;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}

	/**
	 * Unlike this setter, the billing library's Purchase cannot be changed; acknowledging goes
	 * through BillingClient.
	 */
	public void setAcknowledged(boolean acknowledged) {
		this.acknowledged = acknowledged;
	}
}
