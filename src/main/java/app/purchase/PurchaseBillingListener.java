/*
 * Reacts to the Play Billing client connection for HistoryActivity. Once setup succeeds, it
 * queries details for the single in-app product "gas" and hands a non-empty result to
 * HistoryActivity.setProductDetails. A disconnect, a failed setup, a failed query and an empty
 * result are each logged and reported to Crashlytics with BuyController.token attached. The
 * activity's billingClient must be non-null by the time setup finishes, because the query is made
 * on it.
 */
package app.purchase;

import android.util.Log;

import app.buy.BuyController;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sms.virtualnumber.HistoryActivity;

import java.util.ArrayList;
import java.util.List;

public class PurchaseBillingListener implements BillingClientStateListener {
    public final HistoryActivity activity;
    @Override
    public void onBillingServiceDisconnected() {
        Log.e("PurchaseService", "initBillingService onBillingServiceDisconnected");
        // A disconnect is only reported, and no reconnect is attempted here.
        FirebaseCrashlytics.getInstance().recordException(new Throwable("PurchaseService initBillingService onBillingServiceDisconnected  token:" + BuyController.token));
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Response code 0 is the billing library's OK code; any other code skips the product query
        // and is reported.
        if (billingResult.getResponseCode() == 0) {
            ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
            QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
            builder.setProductType("inapp");
            builder.setProductId("gas");
            products.add(builder.build());

            QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();
            params.setProductList(products);
            QueryProductDetailsParams queryParam = params.build();
            // The response arrives asynchronously, and the anonymous listener uses the captured
            // activity to deliver the product details.
            activity.billingClient.queryProductDetailsAsync(queryParam, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == 0) {
                        // A successful query that returns a null or empty list is reported as an
                        // error rather than passed to the activity.
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            HistoryActivity.setProductDetails(activity, skuDetailsList);
                        } else {
                            Log.e("PurchaseService", "initBillingService onSkuDetailsResponse skuDetailsList is null");
                            FirebaseCrashlytics.getInstance().recordException(new Throwable("PurchaseService initBillingService onSkuDetailsResponse skuDetailsList is null token:" + BuyController.token));
                        }
                    }
                    else {
                        // The failing response code is included in both the log line and the
                        // Crashlytics report.
                        Log.e("PurchaseService", "initBillingService onSkuDetailsResponse fail " + responseCode);
                        FirebaseCrashlytics.getInstance().recordException(new Throwable("PurchaseService initBillingService onSkuDetailsResponse fail " + responseCode + " token:" + BuyController.token));
                    }
                }
            });
        } else {
            Log.e("PurchaseService", "initBillingService onBillingSetupFinished fail " + billingResult.getResponseCode());
            FirebaseCrashlytics.getInstance().recordException(new Throwable("PurchaseService initBillingService onBillingSetupFinished fail " + billingResult.getResponseCode() + " token:" + BuyController.token));
        }
    }
    public PurchaseBillingListener(HistoryActivity activity) {
        this.activity = activity;
    }
}
