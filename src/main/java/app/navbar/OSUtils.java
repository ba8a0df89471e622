package app.navbar;

import android.os.Build;
import android.text.TextUtils;

/**
 * Reads the ROM's system properties, to tell where it keeps the navigation bar setting.
 */
public class OSUtils {
    /**
     * The value of a system property, or def when it is unset or can't be read.
     */
    public static String getSystemProperty(String key, String def) {
        // SystemProperties is not part of the public SDK, so it is reached by reflection. Any
        // exception, such as a missing class or method, falls back to def.
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * EMUI keeps the navigation bar state as navigationbar_is_min.
     */
    public static boolean isEMUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""));
    }

    /**
     * EMUI 3.x, and any ROM before Lollipop, keeps it in Settings.System; later ones in Settings.Global.
     */
    public static boolean keepsNavBarInSystemSettings() {
        // Any EMUI 3 version string matches, e.g. EmotionUI_3.1. On a ROM without EMUI the empty
        // default never matches, so only the SDK check decides.
        return getSystemProperty("ro.build.version.emui", "").contains("EmotionUI_3") || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
