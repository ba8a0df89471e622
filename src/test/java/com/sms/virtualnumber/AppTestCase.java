package com.sms.virtualnumber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.buy.BuyController;

import com.sms.virtualnumber.data.BalanceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stub.server.SmsServer;

/**
 * Runs the app against one stand-in server on 127.0.0.1, and puts the app's static state back
 * after each test, since it outlives the test in the same class loader.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static, so one server serves every test class in the run; startServer only starts it the
     * first time.
     */
    static SmsServer server;
    /** Every event that the app posts, as it posts it. */
    static final List<Object> events = new CopyOnWriteArrayList<>();
    static final Collector collector = new Collector();

    public static class Collector {
        @Subscribe
        public void onEvent(Object event) {
            // Subscribing to Object receives every event type. The list is copy-on-write because
            // posts can come from request threads while a test reads it.
            events.add(event);
        }
    }

    /**
     * Screens started by this test, torn down in reset.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server != null) return;
        server = SmsServer.start();
        // Both addresses point at the local server, so no request leaves the machine.
        System.setProperty("sms.service", server.address());
        System.setProperty("sms.backend", server.address());
    }

    /** App has started: logged in, with the projects and the balance loaded. */
    @Before
    public void appStarted() {
        // App.onCreate has made the bus, with the main looper
        if (!EventBus.getDefault().isRegistered(collector)) EventBus.getDefault().register(collector);
        // Five projects and a posted balance mean App's login, project and balance requests have
        // all answered.
        waitFor(() -> BuyController.projects.size() == 5 && !posted(BalanceItem.class).isEmpty());
    }

    @After
    public void reset() {
        // Destroying a screen releases any number it holds. Waiting for an empty releaseId stops
        // that release from landing in the next test.
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
        waitFor(() -> BuyController.releaseId.isEmpty());
        // The default bus is static and outlives this application object, so the application must
        // come off it here.
        EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
        // These statics are put back to what a fresh start sees, since a new application does not
        // reset them.
        ConfigPrefs.prefs = null;
        BuyController.serviceUrl = server.address();
        BuyController.token = "";
        BuyController.releaseId = "";
        BuyController.projects = new ArrayList<>();
        BuyController.messageCounts.clear();
        events.clear();
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The number screen for a project, with the extras that its row hands on. */
    HistoryActivity numberScreen(String id) {
        for (com.sms.virtualnumber.data.ProjectItem item : BuyController.projects) {
            if (item.getId().equals(id)) {
                return start(HistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)
                        .putExtra("service_name", item.getService_name()).putExtra("country_name", item.getCn_name())
                        .putExtra("cost", "" + item.getCost()).putExtra("id", item.getId()));
            }
        }
        // A test that asks for an unknown project id fails here rather than getting a null screen.
        throw new AssertionError("no project " + id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, the server answering on other threads. */
    static void waitFor(BooleanSupplier condition) {
        // Ten-second ceiling. Each pass idles the main looper before testing, so callbacks posted
        // by the server threads run first.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the requests under way finish. */
    static void settle() {
        // waitFor with a true condition returns after a single idle, so this keeps idling for half
        // a second.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) waitFor(() -> true);
    }

    static <T> List<T> posted(Class<T> type) {
        List<T> found = new ArrayList<>();
        // isInstance also matches subclasses, so posted(List.class) catches any posted list.
        for (Object event : events) if (type.isInstance(event)) found.add(type.cast(event));
        return found;
    }

    /** Crash reports whose message starts with the text. */
    static long reports(String start) {
        // Only logs that carry a throwable count. A null message becomes "null" through
        // String.valueOf.
        return ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .filter(log -> log.throwable != null && String.valueOf(log.throwable.getMessage()).startsWith(start)).count();
    }
}
