/*
 * Click handler that starts the purchase flow for the given HistoryActivity through its static
 * startPurchase helper.
 */
package app.purchase;

import android.view.View;

import com.sms.virtualnumber.HistoryActivity;

public class BuyClickListener implements View.OnClickListener{
    public final HistoryActivity activity;
    public BuyClickListener(HistoryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        HistoryActivity.startPurchase(this.activity);
    }
}
