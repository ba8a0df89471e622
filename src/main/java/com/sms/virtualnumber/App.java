package com.sms.virtualnumber;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;
import c.s.ConfigPrefs;

import com.sms.virtualnumber.data.TokenItem;

import app.buy.BuyController;
import app.buy.LoginCallback;

import i.c0;
import i.e0;
import i.f_2;
import i.x;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself on the default EventBus at startup so a TokenItem posted after login is
 * persisted; the app object lives for the whole process, so it is never unregistered.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);

        // The shared prefs holder may already be set elsewhere; it is filled lazily here and again
        // in onEventMain, which can run before or after this point.
        if (ConfigPrefs.prefs == null)
            ConfigPrefs.prefs = getSharedPreferences("config_uuid", MODE_PRIVATE);

        String token = ConfigPrefs.prefs.getString("token_user", "");
        if (!token.isEmpty() && !token.equals("")) {
            BuyController.token = token;
            BuyController.getInstance().requestProjectConfig();
        } else {
            // No stored token yet: log in with a fresh random user id
            String uuid = UUID.randomUUID().toString();
            BuyController controller = BuyController.getInstance();
            x.a urlBuilder = x.a(BuyController.serviceUrl + "/buysms/login").f();
            urlBuilder.a("user_id", uuid);
            urlBuilder.a("version", "version13");
            c0.a requestBuilder = new c0.a();
            requestBuilder.a_5 = urlBuilder.a();
            requestBuilder.a("GET", (e0) null);
            c0 request = requestBuilder.a();
            f_2 call = BuyController.client.a(request);
            call.a(new LoginCallback(controller, request));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(TokenItem msg) {
        // A null token is ignored, keeping any stored token intact.
        if (msg != null && msg.getToken() != null) {
            String token = msg.getToken();
            if (ConfigPrefs.prefs == null)
                ConfigPrefs.prefs = getSharedPreferences("config_uuid", MODE_PRIVATE);
            ConfigPrefs.prefs.edit().putString("token_user", token).commit();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
