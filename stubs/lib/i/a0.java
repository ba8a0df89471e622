// Stand-in for OkHttp's OkHttpClient under its shrunk name i.a0 (with its Builder as a0.a).
// Every call is handed on to the real okhttp3 client.
package i;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

public class a0 {
    public final okhttp3.OkHttpClient client;

    public a0(a builder) {
        okhttp3.OkHttpClient.Builder b = new okhttp3.OkHttpClient.Builder()
                .retryOnConnectionFailure(builder.f)
                .callTimeout(builder.r, TimeUnit.MILLISECONDS)
                .connectTimeout(builder.s_2, TimeUnit.MILLISECONDS)
                .readTimeout(builder.t_2, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.u, TimeUnit.MILLISECONDS);
        if (builder.p_2 != null) b.hostnameVerifier(builder.p_2);
        client = b.build();
    }

    // newCall
    public f_2 a(c0 request) {
        return new f_2(client.newCall(request.request));
    }

    public static class a {
        public boolean f = true;          // retry on connection failure
        public HostnameVerifier p_2;      // null keeps OkHttp's own verifier
        public Object w;                  // cached route data, dropped when the verifier changes
        public int r;                     // call timeout in ms, 0 for none
        public int s_2 = 10_000;          // connect timeout in ms
        public int t_2 = 10_000;          // read timeout in ms
        public int u = 10_000;            // write timeout in ms
    }
}
