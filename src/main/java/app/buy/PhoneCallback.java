/*
 * Handles the get-phone reply, whose "phone" field holds two parts joined by '#'. The part before
 * is kept in BuyController.releaseId for message polling and release, and the part after is posted
 * on EventBus as a String. On network failure the same request is resent with this callback
 * object, up to five times.
 */
package app.buy;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

// 获取号码回调
public class PhoneCallback implements Callback {
    public final Request request;
    public int retryCount; // resends of this request

    public PhoneCallback(BuyController controller, Request request) {
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("BuyController", "requestPhone onFailure fail " + e.getMessage() + " times:" + retryCount);
        FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestPhone onFailure fail " + e.getMessage() + " times:" + retryCount));
        // Up to five resends.
        if (retryCount < 5) {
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
                // An empty "phone" posts nothing at all, unlike a malformed value, which posts "".
                if(!jObject.getString("phone").isEmpty()) {
                    // "abc#123" stores "abc" and posts "123". "a#b#c" yields three parts, and
                    // "abc#" yields one because split drops trailing empty strings; both post ""
                    // and leave releaseId unchanged.
                    String[] ids = jObject.getString("phone").split("#");
                    if (ids.length == 2) {
                        BuyController.releaseId = ids[0];
                        EventBus.getDefault().post(ids[1]);
                    } else {
                        EventBus.getDefault().post("");
                    }
                }
            } else {
                Log.e("BuyController", "requestPhone onResponse fail");
                FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestPhone onResponse fail"));
                response.close();
            }
        } catch (Exception e) {
            Log.e("BuyController", "requestPhone Exception " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestPhone Exception " + e.getMessage()));
        }
    }
}
