// Stand-in for OkHttp's Callback under its shrunk name i.g_2.
package i;

import java.io.IOException;

public interface g_2 {
    // onFailure
    void a(f_2 call, IOException e);

    // onResponse
    void a(f_2 call, f0 response);
}
