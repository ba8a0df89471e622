/*
 * Sets up login for the app process: on start it reuses a saved user token, or logs in with a
 * random id. Tokens that arrive later as TokenItem events on the bus are saved to the same
 * preferences for the next launch.
 */
package com.sms.virtualnumber;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.sms.virtualnumber.data.TokenItem;

import app.buy.BuyController;
import app.buy.LoginCallback;

import java.util.UUID;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Registering before the login request means a TokenItem posted while it is pending still
        // reaches onEventMain.
        EventBus.getDefault().register(this);

        // prefs is a shared static, so it is only created if no other code has set it yet.
        if (ConfigPrefs.prefs == null)
            ConfigPrefs.prefs = getSharedPreferences("config_uuid", MODE_PRIVATE);

        String token = ConfigPrefs.prefs.getString("token_user", "");
        if (!token.isEmpty()) {
            BuyController.token = token;
            BuyController.getInstance().requestProjectConfig();
        } else {
            // No stored token yet: log in with a fresh random user id
            String uuid = UUID.randomUUID().toString();
            BuyController controller = BuyController.getInstance();
            HttpUrl.Builder urlBuilder = HttpUrl.get(BuyController.serviceUrl + "/buysms/login").newBuilder();
            urlBuilder.addQueryParameter("user_id", uuid);
            urlBuilder.addQueryParameter("version", "version13");
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(urlBuilder.build());
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();
            Call call = BuyController.client.newCall(request);
            // enqueue returns at once, so onCreate never waits on the network; LoginCallback gets
            // the response.
            call.enqueue(new LoginCallback(controller, request));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(TokenItem msg) {
        // A null event or token is skipped, so it never overwrites a saved token.
        if (msg != null && msg.getToken() != null) {
            String token = msg.getToken();
            if (ConfigPrefs.prefs == null)
                ConfigPrefs.prefs = getSharedPreferences("config_uuid", MODE_PRIVATE);
            // commit writes to disk before it returns, so the next onCreate can read the token
            // back.
            ConfigPrefs.prefs.edit().putString("token_user", token).commit();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so the extra dex files are loaded before any app code uses
        // them.
        MultiDex.install(base);
    }
}
