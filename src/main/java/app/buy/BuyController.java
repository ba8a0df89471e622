package app.buy;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sms.virtualnumber.data.BalanceItem;
import com.sms.virtualnumber.data.MessageItem;
import com.sms.virtualnumber.data.ProjectItem;
import com.sms.virtualnumber.data.ReleaseItem;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.a0;
import i.c0;
import i.e0;
import i.f0;
import i.f_2;
import i.g_2;
import i.x;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * All state is static. The single instance exists only to call the request methods.
 */
public class BuyController {
	public static BuyController instance;
	public static a0 client;
	public static Timer timer;
	public static TimerTask refreshTask; // 有 releaseId 时请求该号码的消息
	public static String releaseId;

	public static String token;
	public static List<ProjectItem> projects;
	public static HashMap<String,Integer> messageCounts;
	public static int selectedIndex;

	// The service address and the backend address (check_purchase); a run or a test points them
	// at another server through the system properties sms.service and sms.backend.
	public static String serviceUrl = System.getProperty("sms.service", "https://sms-service.example");
	public static String backendUrl = System.getProperty("sms.backend", "https://sms-backend.example");

	static {
		a0.a b = new a0.a();

		HostnameVerifier verifier = new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			}
		};
		// a new verifier drops the cached route data
		if (!verifier.equals(b.p_2)) {
			b.w = null;
		}
		b.p_2 = verifier;

		// Four timeouts in seconds: 20, 15, 15 and 30.
		b.s_2 = i.k0.c_2.a("timeout", 20L, TimeUnit.SECONDS);
		b.u = i.k0.c_2.a("timeout", 15L, TimeUnit.SECONDS);
		b.t_2 = i.k0.c_2.a("timeout", 15L, TimeUnit.SECONDS);
		b.r = i.k0.c_2.a("timeout", 30L, TimeUnit.SECONDS);

		b.f = true;

		client = new a0(b);

		timer = new Timer();
		// The task only runs once it is scheduled on the timer. This block just creates it.
		refreshTask = new TimerTask() {
			@Override
			public void run() {
				if (!"".equals(BuyController.releaseId)) BuyController.getInstance().requestMessage(BuyController.releaseId);
			}
		};

		// Empty means no number is held. requestRelease returns early on this value.
		releaseId = "";
		token = "";

		projects = new ArrayList<>();
		messageCounts = new HashMap<>();
		// -1 means no index has been chosen yet.
		selectedIndex = -1;
	};

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static BuyController getInstance() {
		if(BuyController.instance == null) {
			BuyController.instance = new BuyController();
		}
		return BuyController.instance;
	}

	// 请求余额
	public void requestBalance () {
		x.a urlBuilder = x.a(serviceUrl + "/buysms/get_balance").f();
		urlBuilder.a("token", token);

		c0.a requestBuilder = new c0.a();
		requestBuilder.a_5 = urlBuilder.a();
		requestBuilder.a("GET", (e0) null);
		final c0 request = requestBuilder.a();
		final f_2 call = BuyController.client.a(request);
		// Each request counts its own resends: up to five, so six attempts at most.
		call.a(new g_2() {
			int retryCount;

			@Override
			public void a(f_2 call, IOException e) {
				Log.e("BuyController", "requestBalance onFailure fail " + e.getMessage() + " times:" + retryCount);
				FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestBalance onFailure fail " + e.getMessage() + " times:" + retryCount));
				if (retryCount < 5) {
					retryCount++;
					BuyController.client.a(request).a(this);
				}
			}

			@Override
			public void a(f_2 call, f0 response) {
				try {
					if (response.d()) {
						String rst = response.h.k();
						JSONObject jObject = new JSONObject(rst);
						int balance = jObject.getInt("balance");

						BalanceItem balanceItem = new BalanceItem(balance);
						EventBus.getDefault().post(balanceItem);
					} else {
						Log.e("BuyController", "requestBalance onResponse fail");
						FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestBalance onResponse fail"));
						response.close();
					}
				} catch (Exception e) {
					Log.e("BuyController", "requestBalance Exception " + e.getMessage());
					FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestBalance Exception " + e.getMessage()));
				}
			}
		});
	}

	public void requestProjectConfig () {
		x.a urlBuilder = x.a(serviceUrl + "/buysms/config").f();
		urlBuilder.a("token", token);

		c0.a requestBuilder = new c0.a();
		requestBuilder.a_5 = urlBuilder.a();
		requestBuilder.a("GET", (e0) null);
		final c0 request = requestBuilder.a();
		final f_2 call = BuyController.client.a(request);
		// Same limit as requestBalance: one send plus up to five resends.
		call.a(new g_2() {
			int retryCount;

			@Override
			public void a(f_2 call, IOException e) {
				Log.e("BuyController", "requestProjectConfig onFailure fail " + e.getMessage() + " times:" + retryCount);
				FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestProjectConfig onFailure fail " + e.getMessage() + " times:" + retryCount));
				if (retryCount < 5) {
					retryCount++;
					BuyController.client.a(request).a(this);
				}
			}

			@Override
			public void a(f_2 call, f0 response) {
				try {
					if (response.d()) {
						String rst = response.h.k();

						Gson gson = new Gson();
						Type type = new TypeToken<ArrayList<ProjectItem>>() {}.getType();
						// The list is emptied, then the field is pointed at the parsed list.
						// Anyone still holding the old reference sees an empty list.
						BuyController.projects.clear();
						BuyController.projects = gson.fromJson(rst, type);

						// Subscribers receive the new list, not the emptied one.
						EventBus.getDefault().post(BuyController.projects);
					} else {
						Log.e("BuyController", "requestProjectConfig onResponse fail");
						FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestProjectConfig onResponse fail"));
						response.close();
					}
				} catch (Exception e) {
					Log.e("BuyController", "requestProjectConfig Exception " + e.getMessage());
					FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestProjectConfig Exception " + e.getMessage()));
				}
			}
		});
	}

	// 获取号码
	public void requestPhone (String id) {
		x.a urlBuilder = x.a(serviceUrl + "/buysms/get_phone").f();
		urlBuilder.a("token", token);
		urlBuilder.a("id", id);

		c0.a requestBuilder = new c0.a();
		requestBuilder.a_5 = urlBuilder.a();
		requestBuilder.a("GET", (e0) null);
		final c0 request = requestBuilder.a();
		final f_2 call = BuyController.client.a(request);
		call.a(new PhoneCallback(this, request));
	}

	// 放弃使用号码
	public void requestRelease () {
		String id = BuyController.releaseId;
		// Nothing to release when no number is held.
		if (id == null || id.isEmpty()) {
			return;
		}
		final x.a urlBuilder = x.a(serviceUrl + "/buysms/release").f();
		urlBuilder.a("token", token);
		urlBuilder.a("id", id);

		c0.a requestBuilder = new c0.a();
		requestBuilder.a_5 = urlBuilder.a();
		requestBuilder.a("GET", (e0) null);
		final c0 request = requestBuilder.a();
		final f_2 call = BuyController.client.a(request);
		call.a(new g_2() {
			int retryCount;

			@Override
			public void a(f_2 call, IOException e) {
				Log.e("BuyController", "requestRelease onFailure fail " + e.getMessage());
				FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestRelease onFailure fail " + e.getMessage()));
				// Up to two resends.
				if (retryCount < 2) {
					retryCount++;
					BuyController.client.a(request).a(this);
				}
			}

			@Override
			public void a(f_2 call, f0 response) {
				try {
					if (response.d()) {
						String rst = response.h.k();
						JSONObject jObject = new JSONObject(rst);
						int ret = jObject.getInt("ret");
						ReleaseItem releaseItem = new ReleaseItem(ret);
						EventBus.getDefault().post(releaseItem);
						// Cleared only after a parsed success. A failed release keeps the id, so
						// it can be sent again.
						BuyController.releaseId = "";
					} else {
						Log.e("BuyController", "requestRelease onResponse fail");
						FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestRelease onResponse fail"));
						response.close();
					}
				} catch (Exception e) {
					Log.e("BuyController", "requestRelease Exception " + e.getMessage());
					FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestRelease Exception " + e.getMessage()));
				}
			}
		});
	}

	// 刷新 message, 同一 id 请求 150 次后不再请求
	public void requestMessage (String id) {
		// Per-id counter. The first call stores 0, the 150th stores 149 and still sends, and the
		// 151st stores 150 and returns. So 150 requests are sent for each id. The count keeps
		// rising on later calls.
		int n = 0;
		if(BuyController.messageCounts.containsKey(id)) {
			n = BuyController.messageCounts.get(id) + 1;
		}
		BuyController.messageCounts.put(id, n);
		if (n >= 150) return;

		final x.a urlBuilder = x.a(serviceUrl + "/buysms/get_message").f();
		urlBuilder.a("token", token);
		urlBuilder.a("id", id);
		c0.a requestBuilder = new c0.a();
		requestBuilder.a_5 = urlBuilder.a();
		requestBuilder.a("GET", (e0) null);
		final c0 request = requestBuilder.a();
		final f_2 call = BuyController.client.a(request);
		// There is no retry on failure. The next call comes from the caller, such as the refresh
		// task.
		call.a(new g_2() {
			@Override
			public void a(f_2 call, IOException e) {
				Log.e("BuyController", "requestMessage onFailure fail " + e.getMessage());
				FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestMessage onFailure fail " + e.getMessage()));
			}

			@Override
			public void a(f_2 call, f0 response) {
				try {
					if (response.d()) {
						String rst = response.h.k();
						JSONObject jObject = new JSONObject(rst);
						// An empty message posts nothing.
						if (!jObject.getString("message").isEmpty()) {
							String message = jObject.getString("message");
							MessageItem item = new MessageItem(message);
							EventBus.getDefault().post(item);
						}
					} else {
						Log.e("BuyController", "requestMessage onResponse fail");
						FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestMessage onResponse fail"));
						response.close();
					}
				} catch (Exception e) {
					Log.e("BuyController", "requestMessage Exception " + e.getMessage());
					FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestMessage Exception " + e.getMessage()));
				}
			}
		});
	}


}
