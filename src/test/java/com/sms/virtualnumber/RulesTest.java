/*
 * Checks the rules BuyController applies around its requests. These cover how many times a failed
 * request is sent again, giving connections back after failed answers, and rejecting malformed
 * phone or login answers. They also cover ignoring very short SMS, capping message requests per
 * id, keeping the id when a release fails, and throttling refresh. Callbacks are fed canned
 * answers directly where no server round trip is wanted. Changed static state is put back before
 * each test ends.
 */
package com.sms.virtualnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.buy.BuyController;
import app.buy.LoginCallback;
import app.buy.PhoneCallback;

import com.sms.virtualnumber.data.MessageItem;
import com.sms.virtualnumber.data.TokenItem;

import java.net.ServerSocket;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RulesTest extends AppTestCase {
    /**
     * Builds a 200 answer with the given JSON body and no network behind it, so callbacks can be
     * driven directly.
     */
    static Response answer(String json) {
        return new Response.Builder().request(new okhttp3.Request.Builder().url("http://127.0.0.1/").build())
                .protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK").body(okhttp3.ResponseBody.create(json, null)).build();
    }

    /** Waits for the failure reports to stop at the given count. */
    static void attempts(String request, int count) {
        String start = "BuyController " + request + " onFailure";
        // The reports may keep arriving after the count is reached, so a settle follows and the
        // exact count is checked after it.
        waitFor(() -> reports(start) >= count);
        settle();
        assertEquals(count, reports(start));
    }

    /** Starts the app again with no stored token, so that it logs in. */
    static void logIn() {
        // Clearing the stored token makes the new App log in instead of loading the projects.
        ConfigPrefs.prefs.edit().clear().commit();
        App again = new App();
        again.attachBaseContext(RuntimeEnvironment.getApplication());
        again.onCreate();
        // Unregistering the second App keeps it from handling events alongside the test
        // application's own instance.
        EventBus.getDefault().unregister(again);
    }

    @Test
    public void failedRequestsAreSentAgainUpToTheirLimit() throws Exception {
        // The socket takes a free port and is closed at the end of the block, so connections to
        // that port are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            BuyController.serviceUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        // A login answer asks for the projects and the balance at once; each counts its own resends
        new LoginCallback(BuyController.getInstance(), null).onResponse(null, answer("{\"token\":\"t\"}"));
        attempts("requestProjectConfig", 6);
        // Six failure reports for each request are expected, counted apart from each other.
        attempts("requestBalance", 6);

        BuyController.releaseId = "held";
        BuyController.getInstance().requestRelease();
        // A release with an id held stops after three failure reports.
        attempts("requestRelease", 3);
        // Clearing the id lets the reset's wait for an empty release id end.
        BuyController.releaseId = "";

        logIn();
        attempts("login", 4);
    }

    @Test
    public void failedAnswersGiveTheirConnectionBack() {
        // Every request goes to a path that gives no valid answer, so each lands in its onResponse
        // failure branch.
        BuyController.serviceUrl = server.address() + "/none";
        BuyController.releaseId = "held";
        BuyController controller = BuyController.getInstance();
        String[] names = {"requestBalance", "requestProjectConfig", "requestMessage", "requestPhone", "requestRelease", "login"};
        Runnable[] requests = {controller::requestBalance, controller::requestProjectConfig,
                () -> controller.requestMessage("held"), () -> controller.requestPhone("1"), controller::requestRelease, RulesTest::logIn};
        okhttp3.ConnectionPool pool = BuyController.client.connectionPool();
        for (int i = 0; i < names.length; i++) {
            String start = "BuyController " + names[i] + " onResponse fail";
            requests[i].run();
            waitFor(() -> reports(start) == 1);
            // Each failed answer must close its body; otherwise a connection stays in use and the
            // idle count never matches the total.
            waitFor(() -> pool.idleConnectionCount() == pool.connectionCount());
        }
        BuyController.releaseId = "";
    }

    @Test
    public void aPhoneAnswerWithoutTwoPartsPostsNoNumber() {
        BuyController.releaseId = "";
        // The value a#b#c splits into three parts, not two, so no number is held.
        new PhoneCallback(BuyController.getInstance(), null).onResponse(null, answer("{\"phone\":\"a#b#c\"}"));
        assertEquals("", BuyController.releaseId);
        List<String> phones = posted(String.class);
        assertEquals(1, phones.size());
        // A single empty string is posted in place of a number.
        assertEquals("", phones.get(0));
    }

    @Test
    public void aLoginAnswerWithAnEmptyTokenStopsThere() {
        String token = BuyController.token;
        // Startup events are dropped, so only what this answer posts is counted.
        events.clear();
        new LoginCallback(BuyController.getInstance(), null).onResponse(null, answer("{\"token\":\"\"}"));
        settle();
        assertEquals(token, BuyController.token);
        assertTrue(posted(TokenItem.class).isEmpty());
        // No token is stored or posted, and no project list follows.
        assertTrue(posted(List.class).isEmpty());
    }

    @Test
    public void anSmsOfTwoCharactersOrFewerIsIgnored() {
        HistoryActivity screen = numberScreen("1");
        EventBus.getDefault().post(new MessageItem("ok"));
        // Two characters are ignored; the check runs straight after post, with no idle in between.
        assertEquals("", screen.sms_msg.getText().toString());
        EventBus.getDefault().post(new MessageItem("okay"));
        assertEquals("okay", screen.sms_msg.getText().toString());
    }

    @Test
    public void messagesStopAfter150RequestsForAnId() {
        // Starting from 148, the first call is sent and fails, the second sends nothing, and the
        // count ends at 150.
        BuyController.messageCounts.put("unknown-rent", 148);
        BuyController.getInstance().requestMessage("unknown-rent");
        waitFor(() -> reports("BuyController requestMessage onResponse fail") == 1);
        BuyController.getInstance().requestMessage("unknown-rent");
        settle();
        assertEquals(1, reports("BuyController requestMessage onResponse fail"));
        assertEquals(150, (int) BuyController.messageCounts.get("unknown-rent"));
    }

    @Test
    public void aFailedReleaseKeepsItsId() {
        String token = BuyController.token;
        // The server refuses a release for an unknown user token.
        BuyController.token = "not-a-user";
        BuyController.releaseId = "held";
        BuyController.getInstance().requestRelease();
        waitFor(() -> reports("BuyController requestRelease onResponse fail") == 1);
        assertEquals("held", BuyController.releaseId);
        // The id and token are put back, so the reset's wait for an empty id ends and later tests
        // use the real token.
        BuyController.releaseId = "";
        BuyController.token = token;
    }

    @Test
    public void refreshWaitsThreeSeconds() {
        HistoryActivity screen = numberScreen("1");
        BuyController.releaseId = "held";
        screen.refresh.performClick();
        // The second tap falls within three seconds of the first.
        screen.refresh.performClick();
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        BuyController.releaseId = "";
    }
}
