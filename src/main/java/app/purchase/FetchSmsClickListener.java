/*
 * Click handler that asks BuyController for the SMS of the current release id and shows a loading
 * popup while it waits. Requests are throttled through the activity's lastUpdateTime field.
 * Without a release id it only prompts the user to get a number first.
 */
package app.purchase;

import android.view.View;
import android.widget.Toast;

import app.buy.BuyController;

import com.sms.virtualnumber.HistoryActivity;

public class FetchSmsClickListener implements View.OnClickListener{
    public final HistoryActivity activity;

    public FetchSmsClickListener(HistoryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        BuyController buyController = BuyController.getInstance();
        String smsRelease = buyController.releaseId;

        Toast toast;

        if (smsRelease != null && !smsRelease.isEmpty()) {
            long timestamp = System.currentTimeMillis();
            // Requests must be more than 3000 ms apart: a click 2500 ms after the last one only
            // shows the wait toast and leaves lastUpdateTime unchanged.
            if (timestamp - this.activity.lastUpdateTime > 3000L) {
                this.activity.lastUpdateTime = System.currentTimeMillis();
                activity.loadingPopup.show();
                BuyController.getInstance().requestMessage(smsRelease);
            } else {
                toast = Toast.makeText(this.activity, "Please wait...", Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            toast = Toast.makeText(this.activity, "Please get mobile phone first", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
