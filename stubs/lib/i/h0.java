// Stand-in for OkHttp's ResponseBody under its shrunk name i.h0; wraps okhttp3.ResponseBody.
package i;

import java.io.IOException;

public class h0 {
    public final okhttp3.ResponseBody body;

    public h0(okhttp3.ResponseBody body) {
        this.body = body;
    }

    // string()
    public String k() throws IOException {
        return body.string();
    }
}
