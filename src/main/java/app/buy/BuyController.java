/*
 * Talks to the SMS service over HTTP through one shared OkHttp client. Every request here is an
 * asynchronous GET that carries the static token as a query parameter. Results leave only as
 * EventBus posts (a BalanceItem, the parsed project list, a ReleaseItem or a MessageItem), so
 * callers subscribe to events rather than read return values. State lives in static fields shared
 * by all callers and callbacks: LoginCallback sets token, PhoneCallback sets releaseId, a
 * successful release clears it, and refreshTask polls messages for whatever releaseId currently
 * holds. Requests sent before login carry an empty token.
 */
package app.buy;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sms.virtualnumber.data.BalanceItem;
import com.sms.virtualnumber.data.MessageItem;
import com.sms.virtualnumber.data.ProjectItem;
import com.sms.virtualnumber.data.ReleaseItem;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BuyController {
	/**
	 * Created lazily by getInstance; every field the controller uses is static, so this object
	 * only gives callbacks something to call methods on.
	 */
	public static BuyController instance;
	/**
	 * Built once in the static block. Every request and every manual resend in this package goes
	 * through it, so the timeouts below apply to all of them.
	 */
	public static OkHttpClient client;
	public static Timer timer;
	public static TimerTask refreshTask; // 有 releaseId 时请求该号码的消息
	/**
	 * Id of the number currently held, with "" meaning none. PhoneCallback sets it from the part
	 * before '#', and a successful release response clears it. refreshTask and requestRelease both
	 * do nothing while it is empty.
	 */
	public static String releaseId;

	/**
	 * Empty until LoginCallback stores the token returned by login; each request reads it when its
	 * URL is built.
	 */
	public static String token;
	/**
	 * Replaced by requestProjectConfig, which first clears the old list, so a reference taken
	 * earlier ends up empty instead of updated.
	 */
	public static List<ProjectItem> projects;
	/**
	 * Counts requestMessage calls per id. Entries are only added or updated here, never removed.
	 */
	public static HashMap<String,Integer> messageCounts;
	public static int refreshTimerState;

	// The service address and the backend address (check_purchase); a run or a test points them
	// at another server through the system properties sms.service and sms.backend.
	public static String serviceUrl = System.getProperty("sms.service", "https://sms-service.example");
	public static String backendUrl = System.getProperty("sms.backend", "https://sms-backend.example");

	static {
		// Runs once at class load, so the client, timer and task exist before any request method
		// can be called.
		OkHttpClient.Builder b = new OkHttpClient.Builder();

		// Defers every host check to the platform's default HttpsURLConnection verifier.
		HostnameVerifier verifier = new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			}
		};
		b.hostnameVerifier(verifier);

		// The connect limit is 20 s and the read and write limits are 15 s each. callTimeout caps
		// a whole call at 30 s, and each manual resend is a new call with its own 30 s.
		b.connectTimeout(20L, TimeUnit.SECONDS);
		b.writeTimeout(15L, TimeUnit.SECONDS);
		b.readTimeout(15L, TimeUnit.SECONDS);
		b.callTimeout(30L, TimeUnit.SECONDS);

		// OkHttp may quietly retry some connection failures before onFailure fires; the resends in
		// the callbacks come on top of these.
		b.retryOnConnectionFailure(true);

		client = b.build();

		timer = new Timer();
		// Reads releaseId on every run, so it follows whichever number is current and skips the
		// request while none is held.
		refreshTask = new TimerTask() {
			@Override
			public void run() {
				if (!"".equals(BuyController.releaseId)) BuyController.getInstance().requestMessage(BuyController.releaseId);
			}
		};

		// Both start as "" rather than null because refreshTask compares releaseId with "", and
		// requests send token as a query value.
		releaseId = "";
		token = "";

		projects = new ArrayList<>();
		messageCounts = new HashMap<>();
		// -1 means the refresh timer has not been started yet.
		refreshTimerState = -1;
	};

	public static BuyController getInstance() {
		if(BuyController.instance == null) {
			BuyController.instance = new BuyController();
		}
		return BuyController.instance;
	}

	// 请求余额
	public void requestBalance () {
		// Posts a BalanceItem built from the integer "balance" field of the JSON reply.
		HttpUrl.Builder urlBuilder = HttpUrl.get(serviceUrl + "/buysms/get_balance").newBuilder();
		urlBuilder.addQueryParameter("token", token);

		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(urlBuilder.build());
		requestBuilder.method("GET", null);
		final Request request = requestBuilder.build();
		final Call call = BuyController.client.newCall(request);
		// Each request counts its own resends: up to five, so six attempts at most.
		call.enqueue(new Callback() {
			// Lives in the callback object. Because onFailure re-enqueues this same object, the
			// count carries over between attempts: the sixth failure logs times:5 and stops.
			int retryCount;

			@Override
			public void onFailure(Call call, IOException e) {
				Log.e("BuyController", "requestBalance onFailure fail " + e.getMessage() + " times:" + retryCount);
				FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestBalance onFailure fail " + e.getMessage() + " times:" + retryCount));
				if (retryCount < 5) {
					retryCount++;
					BuyController.client.newCall(request).enqueue(this);
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					// Only IOExceptions trigger a resend. A non-2xx reply is logged and closed,
					// and no event is posted.
					if (response.isSuccessful()) {
						String rst = response.body().string();
						JSONObject jObject = new JSONObject(rst);
						// A body that is not JSON, or one lacking "balance", throws into the catch
						// below, so subscribers get no BalanceItem.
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
		// Called by LoginCallback right after the token is stored.
		HttpUrl.Builder urlBuilder = HttpUrl.get(serviceUrl + "/buysms/config").newBuilder();
		urlBuilder.addQueryParameter("token", token);

		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(urlBuilder.build());
		requestBuilder.method("GET", null);
		final Request request = requestBuilder.build();
		final Call call = BuyController.client.newCall(request);
		call.enqueue(new Callback() {
			int retryCount;

			@Override
			public void onFailure(Call call, IOException e) {
				Log.e("BuyController", "requestProjectConfig onFailure fail " + e.getMessage() + " times:" + retryCount);
				FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestProjectConfig onFailure fail " + e.getMessage() + " times:" + retryCount));
				if (retryCount < 5) {
					retryCount++;
					BuyController.client.newCall(request).enqueue(this);
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (response.isSuccessful()) {
						String rst = response.body().string();

						Gson gson = new Gson();
						// Generic types are erased at runtime, so Gson needs this TypeToken to
						// build ProjectItem elements rather than plain maps.
						Type type = new TypeToken<ArrayList<ProjectItem>>() {}.getType();
						BuyController.projects.clear();
						BuyController.projects = gson.fromJson(rst, type);

						// Posts the same list object that projects now holds, so subscribers and
						// the static field share one reference.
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
		HttpUrl.Builder urlBuilder = HttpUrl.get(serviceUrl + "/buysms/get_phone").newBuilder();
		urlBuilder.addQueryParameter("token", token);
		urlBuilder.addQueryParameter("id", id);

		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(urlBuilder.build());
		requestBuilder.method("GET", null);
		final Request request = requestBuilder.build();
		final Call call = BuyController.client.newCall(request);
		// PhoneCallback stores releaseId from the reply, which starts message polling by
		// refreshTask.
		call.enqueue(new PhoneCallback(this, request));
	}

	// 放弃使用号码
	public void requestRelease () {
		// Read once at call time; with no number held, nothing is sent.
		String id = BuyController.releaseId;
		if (id == null || id.isEmpty()) {
			return;
		}
		final HttpUrl.Builder urlBuilder = HttpUrl.get(serviceUrl + "/buysms/release").newBuilder();
		urlBuilder.addQueryParameter("token", token);
		urlBuilder.addQueryParameter("id", id);

		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(urlBuilder.build());
		requestBuilder.method("GET", null);
		final Request request = requestBuilder.build();
		final Call call = BuyController.client.newCall(request);
		call.enqueue(new Callback() {
			int retryCount;

			@Override
			public void onFailure(Call call, IOException e) {
				Log.e("BuyController", "requestRelease onFailure fail " + e.getMessage());
				FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestRelease onFailure fail " + e.getMessage()));
				// At most two resends, so three attempts in all.
				if (retryCount < 2) {
					retryCount++;
					BuyController.client.newCall(request).enqueue(this);
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (response.isSuccessful()) {
						String rst = response.body().string();
						JSONObject jObject = new JSONObject(rst);
						int ret = jObject.getInt("ret");
						ReleaseItem releaseItem = new ReleaseItem(ret);
						EventBus.getDefault().post(releaseItem);
						// Cleared only after a parsed reply, which stops refreshTask polling. An
						// HTTP error or a parse failure leaves the number set.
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
		// The first call for an id stores 0 and sends. Each later call stores one more, so the
		// 151st call stores 150 and returns without a request.
		int n = 0;
		if(BuyController.messageCounts.containsKey(id)) {
			n = BuyController.messageCounts.get(id) + 1;
		}
		BuyController.messageCounts.put(id, n);
		if (n >= 150) return;

		final HttpUrl.Builder urlBuilder = HttpUrl.get(serviceUrl + "/buysms/get_message").newBuilder();
		urlBuilder.addQueryParameter("token", token);
		urlBuilder.addQueryParameter("id", id);
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(urlBuilder.build());
		requestBuilder.method("GET", null);
		final Request request = requestBuilder.build();
		final Call call = BuyController.client.newCall(request);
		// No resends here, because the timer calls this method again on its next run.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e("BuyController", "requestMessage onFailure fail " + e.getMessage());
				FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController requestMessage onFailure fail " + e.getMessage()));
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (response.isSuccessful()) {
						String rst = response.body().string();
						JSONObject jObject = new JSONObject(rst);
						// An empty message means nothing has arrived yet, and no event is posted;
						// a reply lacking the "message" key throws into the catch.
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
