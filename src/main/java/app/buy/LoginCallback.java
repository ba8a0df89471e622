/*
 * Handles the login reply. On a non-empty token it stores the token in BuyController.token, posts
 * a TokenItem, and then starts the config and balance requests, which send that token. Network
 * failures resend the same request through the shared client with this same callback object, so
 * retryCount accumulates across attempts.
 */
package app.buy;

import android.util.Log;

import com.sms.virtualnumber.data.TokenItem;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

// 登录回调
public class LoginCallback implements Callback {
    /**
     * Used only to start the follow-up requests once the token is known.
     */
    public final BuyController controller;
    public final Request request;
    public int retryCount; // resends of this request

    public LoginCallback(BuyController controller, Request request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("BuyController", "login onFailure fail " + e.getMessage() + " times:" + retryCount);
        FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController login onFailure fail " + e.getMessage() + " times:" + retryCount));
        // Up to three resends.
        if (retryCount < 3) {
            retryCount++;
            BuyController.client.newCall(request).enqueue(this);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                String rst = response.body().string();
                JSONObject jObject = new JSONObject(rst);
                // With an empty token nothing is stored and no follow-up starts; a missing "token"
                // key throws and is only logged.
                if(!jObject.getString("token").isEmpty()) {
                    BuyController.token = jObject.getString("token");
                    TokenItem tokenItem = new TokenItem(BuyController.token);
                    EventBus.getDefault().post(tokenItem);

                    // 配置
                    this.controller.requestProjectConfig();
                    // 余额
                    this.controller.requestBalance();
                }
            } else {
                Log.e("BuyController", "login onResponse fail");
                FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController login onResponse fail"));
                response.close();
            }
        } catch (Exception e) {
            Log.e("BuyController", "login Exception " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController login Exception " + e.getMessage()));
        }
    }
}
