// Stand-in for the swipe-back library's SwipeBackActivity under its shrunk name h.a.a.a.g.a (the
// library is not served here): an AppCompatActivity whose content sits in a SwipeBackLayout, p.b.
package h.a.a.a.g;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class a extends AppCompatActivity {
    public b p;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p = new b(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        p.b.attachToActivity();
    }
}
