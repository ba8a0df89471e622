// Stand-in for the swipe-back library's activity helper under its shrunk name h.a.a.a.g.b: it
// holds the activity's SwipeBackLayout as b.
package h.a.a.a.g;

import android.app.Activity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class b {
    public final SwipeBackLayout b;

    public b(Activity activity) {
        b = new SwipeBackLayout(activity);
    }
}
