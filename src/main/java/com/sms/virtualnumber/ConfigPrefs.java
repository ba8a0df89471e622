package com.sms.virtualnumber;

import android.content.SharedPreferences;

/**
 * Holds the app's shared preferences ("config_uuid"), where App keeps the user token.
 */
public class ConfigPrefs {
    /**
     * Static and may be null; the test base class sets it back to null after each test.
     */
    public static SharedPreferences prefs;
}
