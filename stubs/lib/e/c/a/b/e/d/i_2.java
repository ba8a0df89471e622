// Stand-in for Play billing's log and bundle helpers (shrunk name e.c.a.b.e.d.i_2), since no store or billing library can be had here.
package e.c.a.b.e.d;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import e.a.a.a.d_2;

/** Logging and the bundles exchanged with the store service. */
public final class i_2 {
	private i_2() {
	}

	public static void a(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void b(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void a(String tag, String msg, Throwable tr) {
		Log.w(tag, msg, tr);
	}

	/** The bundle's response code; ERROR (6) when it has none. */
	public static int a(Bundle bundle, String tag) {
		if (bundle == null) {
			b(tag, "Unexpected null bundle received!");
			return 6;
		}
		// A missing RESPONSE_CODE gives ERROR (6) here; Play billing's helper takes it as OK (0).
		return bundle.getInt("RESPONSE_CODE", 6);
	}

	/** The bundle's debug message, or "". */
	public static String b(Bundle bundle, String tag) {
		return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
	}

	/**
	 * The extra params of a getBuyIntent call: the library version and the flow's non-default
	 * values. The three flags are the client's store features (l, q, r); no store reads this here,
	 * so they don't change what is sent.
	 */
	public static Bundle a(d_2 flow, boolean extraParams, boolean featureQ, boolean featureR, String version) {
		Bundle bundle = new Bundle();
		bundle.putString("playBillingLibraryVersion", version);
		if (flow.a) {
			bundle.putBoolean("hasPackageName", true);
		}
		if (!TextUtils.isEmpty(flow.b)) {
			bundle.putString("accountId", flow.b);
		}
		if (!TextUtils.isEmpty(flow.c)) {
			bundle.putString("profileId", flow.c);
		}
		if (flow.d != null && !TextUtils.isEmpty(flow.d.a)) {
			bundle.putString("oldPurchaseToken", flow.d.a);
		}
		if (flow.d != null && flow.d.b != 0) {
			bundle.putInt("replacementMode", flow.d.b);
		}
		if (flow.g) {
			bundle.putBoolean("isOfferPersonalized", true);
		}
		return bundle;
	}
}
