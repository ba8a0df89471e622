/*
 * Reads a vendor setting through a ContentObserver singleton and tells each registered
 * NavBarListener whether the navigation bar is visible. Callers must fill the public context and
 * listeners fields before onChange does anything, and the observer does not register itself with a
 * content resolver.
 */
package app.navbar;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;

public final class NavBarObserver extends ContentObserver {
    public Context context;
    public ArrayList<NavBarListener> listeners;
    public Boolean hidden = false;

    private NavBarObserver() {
        // Binding the handler to the main looper makes onChange run on the UI thread, so listeners
        // may touch views.
        super(new Handler(Looper.getMainLooper()));
    }

    public static NavBarObserver getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the single instance is
         * created lazily and thread-safely by class initialization.
         */
        public static final NavBarObserver instance = new NavBarObserver();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Without a context and resolver no setting can be read, so the change is dropped.
        if (this.context == null || this.context.getContentResolver() == null)
            return;

        if (this.listeners == null || this.listeners.isEmpty())
            return;

        // Each vendor stores the navigation bar state under its own setting; 1 means hidden
        int hideNavigationBar = 0;
        // A non-empty MIUI version property selects the global setting; otherwise the setting is
        // read only on EMUI, and keepsNavBarInSystemSettings() picks System over Global.
        if (!TextUtils.isEmpty(OSUtils.getSystemProperty("ro.miui.ui.version.name", ""))) {
            hideNavigationBar = Settings.Global.getInt(this.context.getContentResolver(), "force_fsg_nav_bar", 0);
        } else {
            if (OSUtils.isEMUI()) {
                if (OSUtils.keepsNavBarInSystemSettings()) {
                    hideNavigationBar = Settings.System.getInt(this.context.getContentResolver(), "navigationbar_is_min", 0);
                } else {
                    hideNavigationBar = Settings.Global.getInt(this.context.getContentResolver(), "navigationbar_is_min", 0);
                }
            }
        }

        // Only a stored 1 reports hidden: 1 gives false, while 0 or any other value gives true,
        // and on other systems the default 0 means visible.
        for (NavBarListener listener : this.listeners) {
            listener.onVisibilityChanged(hideNavigationBar != 1);
        }
    }
}
