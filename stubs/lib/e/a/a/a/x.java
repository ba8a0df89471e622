// Stand-in for Play billing's service connection to the store (shrunk name e.a.a.a.x), since no store or billing library can be had here.
package e.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientStateListener;

/** Marks the client connected or disconnected and tells the state listener. */
public class x implements ServiceConnection {
	private final b client;
	private final BillingClientStateListener listener;

	public x(b client, BillingClientStateListener listener) {
		this.client = client;
		this.listener = listener;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// This reports OK at once; Play billing first asks the store whether billing is supported.
		client.a = 2;
		listener.onBillingSetupFinished(y.g);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		client.a = 0;
		listener.onBillingServiceDisconnected();
	}
}
