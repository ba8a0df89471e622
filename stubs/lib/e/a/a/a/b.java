// Stand-in for Play billing's BillingClientImpl (shrunk name e.a.a.a.b), since no store or billing library can be had here.
package e.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import e.c.a.b.e.d.i_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * The billing client. Its connection is started by its caller (HistoryActivity), which binds the
 * store service through g; with no store on this machine it stays disconnected.
 */
public class b extends a {
	/** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
	public volatile int a;
	/** Billing library version sent to the store. */
	public final String b = "5.0.0";
	/** Main-looper handler that listeners are called on. */
	public final Handler c = new Handler(Looper.getMainLooper());
	/** Broadcast manager for purchase updates. */
	public final e0 d;
	public final Context e_3;
	/** Connection to the store service, set when connecting. */
	public x g;
	// Store features, as a current store reports them once connected.
	/** Subscriptions. */
	public boolean h = true;
	/** Extra params for the buy intent. */
	public boolean k = true;
	/** Extra params API (level 9). */
	public boolean l = true;
	/** Offer tokens. */
	public boolean m = true;
	/** Package name in the buy intent (level 15). */
	public boolean n = true;
	/** Multi-item purchases. */
	public boolean o = true;
	/** ProductDetails purchases (level 17). */
	public boolean p = true;
	public boolean q = true;
	public boolean r = true;

	private final l purchasesListener;
	private final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
		Thread thread = new Thread(runnable, "PlayBillingLibrary");
		thread.setDaemon(true);
		return thread;
	});

	public b(boolean enablePendingPurchases, Context context, l purchasesListener) {
		Context appContext = context.getApplicationContext();
		this.e_3 = appContext != null ? appContext : context;
		this.purchasesListener = purchasesListener;
		this.d = new e0(this.e_3, purchasesListener);
	}

	/** Whether the client is connected to the store service. */
	public boolean a() {
		return a == 2;
	}

	/**
	 * Runs callable on the client's executor. If it is not done after timeoutMs it is cancelled and
	 * onTimeout (when non-null) is posted to handler. Returns null when the call can't be run.
	 */
	public <T> Future<T> a(Callable<T> callable, long timeoutMs, Runnable onTimeout, Handler handler) {
		Future<T> future;
		try {
			future = executor.submit(callable);
		} catch (RejectedExecutionException ex) {
			i_2.a("BillingClient", "Async task throws exception!", ex);
			return null;
		}
		handler.postDelayed(() -> {
			if (!future.isDone() && !future.isCancelled()) {
				future.cancel(true);
				i_2.b("BillingClient", "Async task is taking too long, cancel it!");
				if (onTimeout != null) {
					handler.post(onTimeout);
				}
			}
		}, timeoutMs);
		return future;
	}

	/** The main-looper handler. */
	public Handler b() {
		return c;
	}

	/** The error result for the current state. */
	public BillingResult c() {
		return a == 0 || a == 3 ? y.h : y.a(6, "Service connection error.");
	}

	/** Hands result to the purchases listener with no purchases, on the main handler. */
	public void a(BillingResult result) {
		c.post(() -> purchasesListener.a(result, null));
	}

	@Override
	public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
		if (!a()) {
			listener.onProductDetailsResponse(y.h, new ArrayList<>());
			return;
		}
		// No store to ask: no product is listed.
		Future<Void> future = a(() -> {
			c.post(() -> listener.onProductDetailsResponse(y.g, new ArrayList<>()));
			return null;
		}, 30000L, () -> listener.onProductDetailsResponse(y.i, new ArrayList<>()), c);
		if (future == null) {
			listener.onProductDetailsResponse(c(), new ArrayList<>());
		}
	}
}
