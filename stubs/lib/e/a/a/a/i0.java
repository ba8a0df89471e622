// Stand-in for Play billing's timeout answer of the consume call (shrunk name e.a.a.a.i0), since no store or billing library can be had here.
package e.a.a.a;

/** Answers a consume that took too long with SERVICE_TIMEOUT. */
public class i0 implements Runnable {
	private final g_2 listener;
	private final f_2 params;

	public i0(g_2 listener, f_2 params) {
		this.listener = listener;
		this.params = params;
	}

	@Override
	public void run() {
		listener.a(y.i, params.a);
	}
}
