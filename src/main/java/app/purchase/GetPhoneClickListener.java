/*
 * Click handler for requesting a phone number. It checks the activity's coin balance against the
 * service cost and allows one request per minute. It then asks BuyController for a release and a
 * phone for the service id, with the loading popup shown first. lastRequestTime is state shared
 * with the activity.
 */
package app.purchase;

import android.view.View;
import android.widget.Toast;

import app.buy.BuyController;

import com.sms.virtualnumber.HistoryActivity;

public class GetPhoneClickListener implements View.OnClickListener{
    public final HistoryActivity activity;
    public GetPhoneClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String message;

        // A non-positive cost or a balance below the cost opens the purchase flow instead. For
        // example, cost 5 with balance 3 shows "5 coins are needed".
        if (this.activity.serviceCost <= 0 || this.activity.coinBalance < this.activity.serviceCost) {
            activity.launchPurchase();
            message = this.activity.serviceCost + " coins are needed";
            Toast toast = Toast.makeText(this.activity, message, Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // A new number may be requested at most once a minute
        if (System.currentTimeMillis() - this.activity.lastRequestTime > 60000L) {
            // The timestamp is set before the service id check, so even an empty id starts the
            // one-minute wait.
            this.activity.lastRequestTime = System.currentTimeMillis();
            activity.loadingPopup.show();
            // An empty service id skips the request.
            if (!"".equals(this.activity.serviceId)) {
                BuyController buyController = BuyController.getInstance();
                buyController.requestRelease();
                BuyController.getInstance().requestPhone(this.activity.serviceId);
            }
        } else {
            Toast toast = Toast.makeText(this.activity, "Please wait...", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
