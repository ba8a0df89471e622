// Stand-in for Play billing's owned-purchases query call (shrunk name e.a.a.a.t), since no store or billing library can be had here.
package e.a.a.a;

import e.c.a.b.e.d.s;

import java.util.concurrent.Callable;

/** Asks the store for owned purchases; with no store there are none. */
public class t implements Callable<Void> {
	private final b client;
	private final k_2 listener;

	public t(b client, String productType, k_2 listener) {
		this.client = client;
		this.listener = listener;
	}

	@Override
	public Void call() {
		client.c.post(() -> listener.a(y.g, s.j()));
		return null;
	}
}
