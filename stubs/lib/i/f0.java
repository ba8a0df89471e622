// Stand-in for OkHttp's Response under its shrunk name i.f0; wraps okhttp3.Response.
package i;

public class f0 {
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
}
