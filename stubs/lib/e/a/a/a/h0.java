// Stand-in for Play billing's consume call (shrunk name e.a.a.a.h0), since no store or billing library can be had here.
package e.a.a.a;

import java.util.concurrent.Callable;

/** Asks the store to consume a purchase; with no store nothing is owned. */
public class h0 implements Callable<Void> {
	private final b client;
	private final f_2 params;
	private final g_2 listener;

	public h0(b client, f_2 params, g_2 listener) {
		this.client = client;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public Void call() {
		client.c.post(() -> listener.a(y.a(8, "Item is not owned by the user."), params.a));
		return null;
	}
}
