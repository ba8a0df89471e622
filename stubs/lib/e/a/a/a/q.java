// Stand-in for Play billing's timeout answer of the owned-purchases query (shrunk name e.a.a.a.q), since no store or billing library can be had here.
package e.a.a.a;

import e.c.a.b.e.d.s;

/** Answers a purchases query that took too long with SERVICE_TIMEOUT. */
public class q implements Runnable {
	private final k_2 listener;

	public q(k_2 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.a(y.i, s.j());
	}
}
