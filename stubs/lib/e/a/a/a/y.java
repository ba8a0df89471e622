// Stand-in for Play billing's fixed billing results (shrunk name e.a.a.a.y), since no store or billing library can be had here.
package e.a.a.a;

import com.android.billingclient.api.BillingResult;

/** Fixed results the client answers with. */
public final class y {
	public static final BillingResult b = a(3, "Billing service unavailable on device.");
	public static final BillingResult c = a(5, "Client is already in the process of connecting to billing service.");
	public static final BillingResult d = a(5, "Invalid product type.");
	public static final BillingResult e = a(-2, "Client does not support extra params.");
	public static final BillingResult g = a(0, "");
	public static final BillingResult h = a(-1, "Service not connected.");
	public static final BillingResult i = a(-3, "Timeout communicating with service.");
	public static final BillingResult j = a(-2, "Client does not support subscriptions.");
	public static final BillingResult k = a(-2, "Client does not support multi-item purchases.");
	public static final BillingResult l = a(-2, "Client does not support offer id token.");
	public static final BillingResult m = a(-2, "Client does not support ProductDetails.");

	private y() {
	}

	/** A result with the given response code and debug message. */
	static BillingResult a(int responseCode, String debugMessage) {
		BillingResult result = new BillingResult();
		result.a = responseCode;
		result.b = debugMessage;
		return result;
	}
}
