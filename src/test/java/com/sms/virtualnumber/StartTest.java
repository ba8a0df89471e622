/*
 * Checks the app's startup: the first login and its stored token, the splash countdown, and the
 * main screen's country tabs. It also checks that the tabs follow a reordered project list. Setup
 * in AppTestCase has already waited for the first App to log in and load five projects and a
 * balance. The tests here read what that start posted and stored, or start a second App against
 * the same preferences.
 */
package com.sms.virtualnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.buy.BuyController;

import com.sms.virtualnumber.data.BalanceItem;
import com.sms.virtualnumber.data.ProjectItem;
import com.sms.virtualnumber.data.TokenItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {
    @Test
    public void firstStartLogsInAndStoresTheToken() {
        // The token is stored under token_user in the config_uuid preferences.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("config_uuid", Context.MODE_PRIVATE).getString("token_user", "");
        assertEquals(BuyController.token, stored);
        // Exactly one login took place at startup.
        assertEquals(1, posted(TokenItem.class).size());
        // A newly created user starts with a balance of 0.
        assertEquals(0, posted(BalanceItem.class).get(0).getBalance());

        // A later start with the stored token loads the projects without logging in
        events.clear();
        // The list is emptied, so its size below shows a fresh load.
        BuyController.projects = new java.util.ArrayList<>();
        App again = new App();
        again.attachBaseContext(RuntimeEnvironment.getApplication());
        again.onCreate();
        waitFor(() -> !posted(List.class).isEmpty());
        // Unregistering the second App keeps it from handling the events of later tests.
        EventBus.getDefault().unregister(again);
        assertEquals(stored, BuyController.token);
        assertEquals(5, BuyController.projects.size());
        // No TokenItem means this start used the stored token and did not log in.
        assertTrue(posted(TokenItem.class).isEmpty());
    }

    @Test
    public void splashCountsDownThenOpensTheMainScreen() {
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals("Continue(3s)", splash.timeCut.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // After 2000 ms the text has counted down from 3s to 1s.
        assertEquals("Continue(1s)", splash.timeCut.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Another 2000 ms ends the countdown and finishes the splash.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsOneTabPerCountry() {
        MainActivity main = start(MainActivity.class, null);
        assertEquals(Arrays.asList("United States", "United Kingdom"), main.tabTitles);
        assertEquals(2, main.secTablayout.getTabCount());
        // Two tabs with two items each hold four of the five projects.
        assertEquals(2, main.groupedItems.get("1").size());
        assertEquals(2, main.groupedItems.get("2").size());
        for (List<ProjectItem> tab : main.groupedItems.values()) {
            // Every grouped item carries a country id.
            for (ProjectItem item : tab) assertFalse(item.getCn_id().isEmpty());
        }
        RecyclerView rows = main.adapter.fragments.get(0).movRv;
        View first = rows.getChildAt(0);
        assertEquals("Service: WhatsApp", ((TextView) first.findViewById(R.id.service_name)).getText().toString());
        assertEquals("Country: United States", ((TextView) first.findViewById(R.id.cn_name)).getText().toString());
        assertEquals("Cost: 10", ((TextView) first.findViewById(R.id.cost)).getText().toString());
        assertEquals(2, rows.getChildCount());

        // A later list in another order relabels the tabs, and their pages follow
        List<ProjectItem> swapped = new ArrayList<>(BuyController.projects.subList(2, 4));
        // The United Kingdom pair, at positions 2 and 3, now comes before the United States pair,
        // at positions 0 and 1.
        swapped.addAll(BuyController.projects.subList(0, 2));
        EventBus.getDefault().post(swapped);
        // Lets the main screen handle the posted list on the main looper.
        idle();
        assertEquals(Arrays.asList("United Kingdom", "United States"), main.tabTitles);
        assertEquals("United Kingdom", main.secTablayout.getTabAt(0).getText().toString());
        first = main.adapter.fragments.get(0).movRv.getChildAt(0);
        // The first page now shows United Kingdom rows, so the page contents moved with their tab
        // titles.
        assertEquals("Country: United Kingdom", ((TextView) first.findViewById(R.id.cn_name)).getText().toString());
    }
}
