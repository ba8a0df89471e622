/*
 * Checks that the navigation bar observer reports each change to its listeners as a boolean. The
 * test wires its context and listeners by hand and registers it for the Settings.Global key
 * itself. It then writes the key twice and compares the recorded values in order.
 */
package com.sms.virtualnumber;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

import app.navbar.NavBarObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

public class NavBarObserverTest extends AppTestCase {
    @Test
    public void tellsItsListenerWhetherTheBarShows() {
        // An EMUI version other than 3.x makes OSUtils.isEMUI true and keepsNavBarInSystemSettings
        // false on Lollipop and later, which matches the Settings.Global URI registered below.
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.0");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<Boolean> shown = new ArrayList<>();
        NavBarObserver observer = NavBarObserver.getInstance();
        observer.context = RuntimeEnvironment.getApplication();
        // The listener list is replaced by one that records every value it is handed, so the
        // assertion sees the whole sequence.
        observer.listeners = new ArrayList<>(Arrays.asList(shown::add));
        Uri uri = Settings.Global.getUriFor("navigationbar_is_min");
        resolver.registerContentObserver(uri, false, observer);

        Settings.Global.putInt(resolver, "navigationbar_is_min", 1);
        // Lets any change notification queued on the main looper run before the next write.
        idle();
        Settings.Global.putInt(resolver, "navigationbar_is_min", 0);
        idle();
        resolver.unregisterContentObserver(observer);
        // A value of 1 (the bar minimised) must come out as false and 0 as true, in that order.
        assertEquals(Arrays.asList(false, true), shown);
    }
}
