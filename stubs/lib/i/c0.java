// Stand-in for OkHttp's Request under its shrunk name i.c0 (with its Builder as c0.a); wraps okhttp3.Request.
package i;

public class c0 {
    public final okhttp3.Request request;

    public c0(okhttp3.Request request) {
        this.request = request;
    }

    public static class a {
        public x a_5;                     // url
        public String method = "GET";
        public e0 body;

        // method(method, body)
        public a a(String method, e0 body) {
            this.method = method;
            this.body = body;
            return this;
        }

        // build()
        public c0 a() {
            return new c0(new okhttp3.Request.Builder().url(a_5.url)
                    .method(method, body == null ? null : body.body).build());
        }
    }
}
