// Stand-in for OkHttp's RequestBody under its shrunk name i.e0; wraps okhttp3.RequestBody.
package i;

public class e0 {
    public final okhttp3.RequestBody body;

    public e0(okhttp3.RequestBody body) {
        this.body = body;
    }
}
