// Stand-in for OkHttp's Call under its shrunk name i.f_2; wraps okhttp3.Call.
package i;

import java.io.IOException;

public class f_2 {
    public final okhttp3.Call call;

    public f_2(okhttp3.Call call) {
        this.call = call;
    }

    // enqueue(callback): answers on OkHttp's own threads; the callback closes the response
    public void a(final g_2 callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.a(f_2.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) {
                callback.a(f_2.this, new f0(response));
            }
        });
    }
}
