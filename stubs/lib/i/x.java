// Stand-in for OkHttp's HttpUrl under its shrunk name i.x (with its Builder as x.a); wraps okhttp3.HttpUrl.
package i;

public class x {
    public final okhttp3.HttpUrl url;

    public x(okhttp3.HttpUrl url) {
        this.url = url;
    }

    // get(url): throws IllegalArgumentException for a URL it can't parse
    public static x a(String url) {
        return new x(okhttp3.HttpUrl.get(url));
    }

    // newBuilder()
    public a f() {
        return new a(url.newBuilder());
    }

    public static class a {
        public final okhttp3.HttpUrl.Builder builder;

        public a(okhttp3.HttpUrl.Builder builder) {
            this.builder = builder;
        }

        // addQueryParameter(name, value)
        public a a(String name, String value) {
            builder.addQueryParameter(name, value);
            return this;
        }

        // build()
        public x a() {
            return new x(builder.build());
        }
    }
}
