/*
 * Callback interface with one method per Purchase operation; every callback except init also
 * receives the paycode concerned.
 */
package mm.purchasesdk;

/**
 * Receives Purchase's results; each code is a PurchaseCode constant.
 */
public interface OnPurchaseListener {

	void onInitFinish(String code);

	void onBillingFinish(String code, String paycode);

	void onQueryFinish(String code, String paycode);

	void onUnsubscribeFinish(String code, String paycode);
}
