/*
 * Checks how the number screen handles purchases that the store hands it. Each one goes to the
 * server, and a purchase token's coins are credited no more than once. A purchase is fed straight
 * into the screen's purchase listener; the outcome is then read from posted events, crash reports
 * and the shown balance.
 */
package com.sms.virtualnumber;

import static org.junit.Assert.assertEquals;

import app.buy.BuyController;

import com.android.billingclient.api.BillingResult;
import com.sms.virtualnumber.data.PurchaseItem;

import e.a.a.a.j_2;

import java.util.Collections;

import org.junit.Test;

public class PurchaseTest extends AppTestCase {
    void storeHands(HistoryActivity screen, String purchaseToken) throws Exception {
        // A fresh BillingResult has response code 0, meaning OK. The purchase carries only the
        // given purchaseToken, as JSON.
        screen.purchaseListener.a(new BillingResult(), Collections.singletonList(new j_2("{\"purchaseToken\":\"" + purchaseToken + "\"}")));
    }

    @Test
    public void aPurchaseIsCheckedWithTheServerAndItsCoinsAddedOnce() throws Exception {
        HistoryActivity screen = numberScreen("1");

        storeHands(screen, "unpaid-1");
        // The server has not marked an unpaid token as paid, so the check fails and leaves exactly
        // one crash report.
        waitFor(() -> reports("PurchaseService onEventMain PurchaseItem fail 1") == 1);

        server.markPaid("paid-1", 100);
        storeHands(screen, "paid-1");
        storeHands(screen, "paid-1");
        // There are three PurchaseItem events, one for each hand-off, including the failed one.
        waitFor(() -> posted(PurchaseItem.class).size() == 3);
        // The third event, for the repeated token, still carries purchase 0 and the same token.
        assertEquals(0, posted(PurchaseItem.class).get(2).getPurchase());
        assertEquals("paid-1", posted(PurchaseItem.class).get(2).getPurchase_token());

        BuyController.getInstance().requestBalance();
        // The balance shows 100, not 200, so handing the same token twice added its coins once.
        waitFor(() -> "Coin Balance: 100".equals(screen.balance.getText().toString()));
    }
}
