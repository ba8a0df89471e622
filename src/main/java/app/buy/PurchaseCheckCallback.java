/*
 * Handles the backend's purchase-check reply by posting a PurchaseItem built from its "ret" code
 * and its "purchase_token" field. The token given at construction appears only in logs and crash
 * reports, so each failure can be matched to a purchase. Network failures resend the same request
 * with this same callback object, so retryCount carries over between attempts.
 */
package app.buy;

import android.util.Log;

import com.sms.virtualnumber.data.PurchaseItem;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

// 支付回调
public class PurchaseCheckCallback implements Callback {
    /**
     * Tags log and crash messages only; the posted item takes its token from the reply instead.
     */
    public final String purchaseToken;
    public final Request request;
    public int retryCount; // resends of this request

    public PurchaseCheckCallback(BuyController controller, String purchaseToken, Request requestCheckPurchase) {
        this.purchaseToken = purchaseToken;
        this.request = requestCheckPurchase;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("BuyController", "requestCheckPurchase onFailure fail " + e.getMessage() + " purchase_token:" + purchaseToken);
        FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestCheckPurchase onFailure fail " + e.getMessage() + " purchase_token:" + purchaseToken));
        // At most two resends of the same request, so three attempts in all.
        if (retryCount < 2) {
            retryCount++;
            BuyController.client.newCall(request).enqueue(this);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A non-2xx reply is logged, closed and not resent, so subscribers receive no
            // PurchaseItem for this check.
            if (response.isSuccessful()) {
                String rst = response.body().string();
                JSONObject jObject = new JSONObject(rst);
                int ret = jObject.getInt("ret");
                // This local shadows the field, so the PurchaseItem carries the reply's token
                // rather than the one passed in.
                String purchaseToken = jObject.getString("purchase_token");

                PurchaseItem purchaseItem = new PurchaseItem(ret, purchaseToken);
                EventBus.getDefault().post(purchaseItem);

            } else {
                Log.e("BuyController", "requestCheckPurchase onResponse fail1");
                FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestCheckPurchase onResponse fail1 purchase_token:" + purchaseToken));
                response.close();
            }
        } catch (Exception e) {
            // Parse failures, such as a missing "ret" or "purchase_token", end here after logging,
            // with no event posted and no resend.
            Log.e("BuyController", "requestCheckPurchase Exception " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestCheckPurchase Exception " + e.getMessage() + " purchase_token:" + purchaseToken));
        }
    }
}
