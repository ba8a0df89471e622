/*
 * Drives the number screen, HistoryActivity, against the local SMS server. The tests cover opening
 * a project, getting a number, copying it, refreshing for its SMS, releasing it on close and
 * closing the screen by a swipe. Server answers arrive on other threads, so each step that waits
 * on one polls with waitFor. The helper withNumber chains the usual setup: coins first, then the
 * screen, then the balance, then the phone request.
 */
package com.sms.virtualnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.buy.BuyController;


import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NumberScreenTest extends AppTestCase {
    /** Gives the user coins, opens the project and gets a number for it. */
    HistoryActivity withNumber(String id, int coins) {
        // Coins go to the server before the screen opens, so the balance request that the screen
        // makes sees them.
        server.giveCoins(BuyController.token, coins);
        HistoryActivity screen = numberScreen(id);
        // The tap must wait for the balance, or the screen would judge the coins against a balance
        // it has not loaded yet.
        waitFor(() -> screen.coinBalance == coins);
        screen.phoneBtn.performClick();
        // The loading popup is attached while the phone request is under way, and it is detached
        // once the number is shown.
        assertNotNull(screen.loadingPopup.getParent());
        waitFor(() -> screen.phone_des.getText().length() > 0);
        assertNull(screen.loadingPopup.getParent());
        return screen;
    }

    @Test
    public void tappingARowOpensTheNumberScreen() {
        server.giveCoins(BuyController.token, 7);
        MainActivity main = start(MainActivity.class, null);
        // Fragment 1 is the second tab and child 1 its second row. The assertions below expect
        // that row to be Telegram in the United Kingdom at 15.
        main.adapter.fragments.get(1).movRv.getChildAt(1).performClick();
        // Robolectric only records the started intent, so the screen is built here from the intent
        // that the row click produced.
        HistoryActivity screen = start(HistoryActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> screen.balance.getText().toString().equals("Coin Balance: 7"));
        assertEquals("Service: Telegram", screen.service.getText().toString());
        assertEquals("Country: United Kingdom", screen.country.getText().toString());
        assertEquals("Service Cost: 15", screen.service_cost.getText().toString());
    }

    @Test
    public void getsANumberWithEnoughCoins() {
        HistoryActivity screen = withNumber("1", 10);
        // The pattern accepts exactly 15550001 or 15550002.
        assertTrue(screen.phone_des.getText().toString().matches("1555000[12]"));
        assertFalse(BuyController.releaseId.isEmpty());
        // A second tap within the minute asks for a wait
        screen.phoneBtn.performClick();
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());

        // A screen opened with an empty service id keeps the number and asks for none
        String held = BuyController.releaseId;
        HistoryActivity empty = start(HistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)
                .putExtra("cost", "1").putExtra("id", new String("")));
        waitFor(() -> empty.coinBalance == 10);
        empty.phoneBtn.performClick();
        // Lets any request that the tap might have sent finish before the held id is compared.
        settle();
        assertEquals(held, BuyController.releaseId);
    }

    @Test
    public void tooFewCoinsStartsThePurchase() {
        HistoryActivity screen = numberScreen("2");
        screen.phoneBtn.performClick();
        // With no coins given, the balance is 0, and the toast names the 12 coins this project
        // needs.
        assertEquals("12 coins are needed", ShadowToast.getTextOfLatestToast());
        // After the shortfall toast, the screen tries to buy coins, and with no store present that
        // reports the bill service as not ready.
        assertTrue(ShadowToast.showedToast("Bill service is not ready"));
    }

    @Test
    public void aCountryWithNoFreeNumberSaysSo() {
        server.giveCoins(BuyController.token, 5);
        HistoryActivity screen = numberScreen("5");
        waitFor(() -> screen.coinBalance == 5);
        screen.phoneBtn.performClick();
        // The phone answer comes back on another thread, so the toast is polled for rather than
        // read at once.
        waitFor(() -> "Please try another country".equals(ShadowToast.getTextOfLatestToast()));
        // No number is shown when the server has none for the country.
        assertEquals("", screen.phone_des.getText().toString());
    }

    @Test
    public void tappingTheNumberCopiesIt() {
        HistoryActivity screen = withNumber("1", 10);
        screen.phone_des.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(screen.phone_des.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy Phone Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshShowsTheSmsAndChargesTheCost() {
        HistoryActivity screen = withNumber("1", 25);
        // The server accepts the SMS only while the number is held; the close test below expects
        // false once it is released.
        assertTrue(server.deliverSms(screen.phone_des.getText().toString(), "Your code is 4821"));
        screen.refresh.performClick();
        waitFor(() -> screen.sms_msg.getText().toString().equals("Your code is 4821"));
        // A balance of 25, less this project's cost once the SMS arrives, gives 15.
        waitFor(() -> screen.balance.getText().toString().equals("Coin Balance: 15"));
    }

    @Test
    public void refreshWithoutANumberAsksForOne() {
        HistoryActivity screen = numberScreen("1");
        screen.refresh.performClick();
        assertEquals("Please get mobile phone first", ShadowToast.getTextOfLatestToast());
        // An empty id from a parsed answer is no number either
        BuyController.releaseId = new String("");
        screen.refresh.performClick();
        // Two toasts in all means the second tap, with an empty id that is not the same object as
        // "", also asked for a number instead of loading.
        assertEquals(2, ShadowToast.shownToastCount());
        // Neither tap put up the loading popup.
        assertNull(screen.loadingPopup.getParent());
    }

    @Test
    public void closingTheScreenReleasesTheNumber() {
        HistoryActivity screen = withNumber("1", 10);
        String number = screen.phone_des.getText().toString();
        // The controller is taken out of the list, so reset does not pause, stop and destroy it a
        // second time.
        controllers.remove(0).pause().stop().destroy();
        // The release request runs on another thread; the id is cleared when it succeeds.
        waitFor(() -> BuyController.releaseId.isEmpty());
        assertFalse(server.deliverSms(number, "too late"));
    }

    @Test
    public void buyingCoinsWithNoStoreSaysTheServiceIsNotReady() {
        HistoryActivity screen = numberScreen("1");
        screen.buyBtn.performClick();
        assertEquals("Bill service is not ready", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDragFromTheLeftEdgeClosesTheScreen() {
        HistoryActivity screen = numberScreen("1");
        SwipeBackLayout layout = screen.swipeBackLayout;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150, 200, 0));
        // Down at x 5 and a move to x 150 shift the content by 150 − 5 = 145 pixels, give or take
        // 0.1.
        assertEquals(145f, layout.getChildAt(0).getTranslationX(), 0.1f);
        assertFalse(screen.isFinishing());
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 250, 200, 0));
        // Letting go at x 250 after the drag makes the screen finish.
        assertTrue(screen.isFinishing());
    }
}
