// Stand-in for OkHttp's Response under its shrunk name i.f0; wraps okhttp3.Response.
package i;

import java.io.Closeable;

public class f0 implements Closeable {
    public final okhttp3.Response response;
    public final h0 h;                    // body

    public f0(okhttp3.Response response) {
        this.response = response;
        this.h = new h0(response.body());
    }

    // isSuccessful()
    public boolean d() {
        return response.isSuccessful();
    }

    @Override
    public void close() {
        response.close();
    }
}
