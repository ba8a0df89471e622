/*
 * Shows one chosen number service (id, cost, country and name come from the launching intent) and
 * lets the user pay for it through the Play billing client built in onCreate. Purchases come from
 * purchaseListener, from refreshPurchases on create and resume, or from launchPurchase. Each one
 * is sent to the backend by handlePurchase. A PurchaseItem event with purchase 0 then hands its
 * token back to the billing client and asks BuyController for a new balance. BuyController posts
 * balance, SMS and phone-number events through EventBus. The activity registers for these in
 * onCreate and unregisters in onDestroy. The click listeners are given the activity itself and can
 * reach its public fields.
 */
package com.sms.virtualnumber;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.sms.virtualnumber.data.BalanceItem;
import com.sms.virtualnumber.data.MessageItem;
import com.sms.virtualnumber.data.PurchaseItem;

import app.buy.BuyController;
import app.buy.PurchaseCheckCallback;
import app.purchase.GetPhoneClickListener;
import app.purchase.CopyPhoneClickListener;
import app.purchase.BuyClickListener;
import app.purchase.FetchSmsClickListener;
import app.purchase.PurchaseBillingListener;

import e.a.a.a.d0;
import e.a.a.a.d_2;
import e.a.a.a.e0;
import com.android.billingclient.api.BillingResult;
import e.a.a.a.h0;
import com.android.billingclient.api.ProductDetails;
import e.a.a.a.i0;
import e.a.a.a.j_2;
import e.a.a.a.k_2;
import e.a.a.a.l;
import e.a.a.a.n;
import e.a.a.a.o;
import e.a.a.a.p;
import e.a.a.a.q;
import e.a.a.a.t;
import e.a.a.a.x;
import e.a.a.a.y;
import e.c.a.b.e.d.i_2;
import e.c.a.b.e.d.s;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HistoryActivity extends SwipeBackActivity
{
	/**
	 * Every BindView field stays null until ButterKnife.bind runs in onCreate, so no code may use
	 * the views before that call.
	 */
	@BindView(R.id.phoneBtn)
	public TextView phoneBtn;
	@BindView(R.id.buyBtn)
	public TextView buyBtn;
	@BindView(R.id.refresh)
	public TextView refresh;

	/**
	 * Built in onCreate and dismissed when an SMS event or a phone-number event arrives.
	 */
	public LoadingPopupView loadingPopup = null;

	/**
	 * Created in onCreate with purchaseListener. launchPurchase, refreshPurchases and the
	 * PurchaseItem handler cast it to e.a.a.a.b to call it directly.
	 */
	public e.a.a.a.a billingClient;

	/**
	 * Filled by setProductDetails. While it is null, launchPurchase only shows a toast and starts
	 * nothing.
	 */
	public ProductDetails productDetails = null;

	/**
	 * Overwritten by every BalanceItem event. It is 0 until the first balance arrives.
	 */
	public int coinBalance = 0;
	/**
	 * Replaced in onCreate by the "id" extra, which is null when the intent lacks it.
	 */
	public String serviceId = "";

	public long lastRequestTime = 0;
	public long lastUpdateTime = 0;

	public int serviceCost = 0;

	/**
	 * The billing client calls a with a result and the purchase list. Only a response code of 0
	 * together with a non-null list sends each purchase to handlePurchase. Any other case,
	 * including code 0 with a null list, is logged and reported to Crashlytics with the user
	 * token.
	 */
	public e.a.a.a.l purchaseListener = new e.a.a.a.l(){

		@Override
		public void a(BillingResult purchResult, List<j_2> purchases){

			boolean result = false;
			if (purchResult.a == 0 && purchases != null) {

				result = true;
				for (j_2 purchase : purchases) {
					handlePurchase(purchase);
				}
			}
			if(!result){
				Log.e("PurchaseService", "onPurchasesUpdated getResponseCode fail "+purchResult.a+" token:"+BuyController.token);
				FirebaseCrashlytics.getInstance().recordException(new Throwable("PurchaseService onPurchasesUpdated getResponseCode fail "+purchResult.a+" token:"+BuyController.token));
			}
		}};

	/**
	 * Keeps only the first entry of the list. The caller must pass a non-empty list whose element
	 * is a ProductDetails, otherwise the call throws.
	 */
	public static void setProductDetails(HistoryActivity activity, List list) {
		activity.productDetails = (ProductDetails) list.get(0);
	}

	/**
	 * Builds flow parameters for the single stored product and runs the same consistency checks on
	 * them that the billing library applies. It then asks the service for a buy intent and opens
	 * ProxyBillingActivity with it. Every outcome with a non-zero code ends in the shared log and
	 * Crashlytics report at the end.
	 */
	public final void launchPurchase() {

		if(productDetails != null) {

			// build the product parameters for the billing flow
			ArrayList paramsList = new ArrayList<>();
			// The offer token is taken from selectedDetails.a().a when that is non-null. A missing
			// product or offer token throws NullPointerException before the service is contacted.
			d_2.a.a_2 paramsBuilder = new d_2.a.a_2();
			ProductDetails selectedDetails = this.productDetails;
			paramsBuilder.a = selectedDetails;
			if (selectedDetails.a() != null) {
				paramsBuilder.b = selectedDetails.a().a;
			}
			if (paramsBuilder.a == null) {
				throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
			}
			if (paramsBuilder.b == null) {
				throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
			}
			paramsList.add(new d_2.a(paramsBuilder));

			// Because this flag is true, the check below that demands old purchase data cannot
			// throw, even though no old purchase is passed.
			d_2.b.a updateBuilder = new d_2.b.a();
			updateBuilder.a = true;

			List productParamsList = new ArrayList<>(paramsList);
			// The list holds exactly one entry here. Both loops therefore compare that entry only
			// with itself and pass. The type check skips index 0, and "play_pass_subs" is exempt
			// from both checks.
			boolean hasProducts = !productParamsList.isEmpty();
			if (!hasProducts) {
				throw new IllegalArgumentException("Details of the products must be provided.");
			}
			d_2.a firstParams = (d_2.a) productParamsList.get(0);
			for (int index = 0; index < productParamsList.size(); index++) {
				d_2.a checkedParams = (d_2.a) productParamsList.get(index);
				if (checkedParams == null) {
					throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
				}
				if (index != 0 && !checkedParams.a.d.equals(firstParams.a.d) && !checkedParams.a.d.equals("play_pass_subs")) {
					throw new IllegalArgumentException("All products should have same ProductType.");
				}
			}
			String packageName = firstParams.a.b();
			for (d_2.a checkedParams : (List<d_2.a>) productParamsList) {
				if (!firstParams.a.d.equals("play_pass_subs") && !checkedParams.a.d.equals("play_pass_subs") && !packageName.equals(checkedParams.a.b())) {
					throw new IllegalArgumentException("All products must have the same package name.");
				}
			}

			d_2 flow = new d_2();
			// True when the first product has a non-empty package name. This flag is one of the
			// inputs that make hasExtraParams true further down.
			flow.a = hasProducts && !((d_2.a) productParamsList.get(0)).a.b().isEmpty();
			flow.b = null;
			flow.c = null;
			// TextUtils.isEmpty(null) is true, so both flags come out false: no old purchase token
			// and no external transaction id are supplied.
			boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
			boolean hasExternalTransaction = !TextUtils.isEmpty(null);
			if (hasOldPurchase && hasExternalTransaction) {
				throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
			}
			if (!updateBuilder.a && !hasOldPurchase && !hasExternalTransaction) {
				throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
			}
			d_2.b updateParams = new d_2.b();
			updateParams.a = null;
			updateParams.b = updateBuilder.b;
			flow.d = updateParams;
			flow.f = new ArrayList<>();
			flow.g = false;
			flow.e = s.a(productParamsList);

			// launch the billing flow
			e.a.a.a.b client = (e.a.a.a.b) this.billingClient;
			BillingResult result;
			// The labels route the exits. Success breaks out of finished without the shared
			// client.a(result) call. A non-zero response calls client.a itself and also breaks out
			// of finished. A break out of failed runs the shared call with its result. A break out
			// of serviceError, or a false client.a(), first sets y.h.
			finished: {
				failed: {
					serviceError: {
						if (client.a()) {
							ArrayList skuDetailsList = new ArrayList<>();
							// flow.f was set to an empty list above, so skuDetailsList is empty
							// and firstSku is null. The product-based branch is the one used.
							skuDetailsList.addAll(flow.f);
							s productList = flow.e;
							Iterator skuIterator = skuDetailsList.iterator();
							n firstSku = (n) (skuIterator.hasNext() ? skuIterator.next() : null);
							Iterator productIterator = productList.iterator();
							d_2.a firstProduct = (d_2.a) (productIterator.hasNext() ? productIterator.next() : null);
							if (firstSku != null) {
								throw null;
							}
							ProductDetails product = firstProduct.a;
							String productId = product.c;
							String productType = product.d;
							// Each capability check logs its reason and leaves through failed with
							// its own result constant from y.
							if (productType.equals("subs") && !client.h) {
								i_2.b("BillingClient", "Current client doesn't support subscriptions.");
								result = y.j;
								break failed;
							}
							boolean hasExtraParams = !(flow.b == null && flow.c == null && flow.d.b == 0 && !flow.a && !flow.g);
							if (hasExtraParams && !client.k) {
								i_2.b("BillingClient", "Current client doesn't support extra params for buy intent.");
								result = y.e;
								break failed;
							}
							if (skuDetailsList.size() > 1 && !client.o) {
								i_2.b("BillingClient", "Current client doesn't support multi-item purchases.");
								result = y.k;
								break failed;
							}
							if (!productList.isEmpty() && !client.p) {
								i_2.b("BillingClient", "Current client doesn't support purchases with ProductDetails.");
								result = y.m;
								break failed;
							}
							Callable callable;
							if (client.k) {
								Bundle bundle = i_2.a(flow, client.l, client.q, client.r, client.b);
								if (!skuDetailsList.isEmpty()) {
									ArrayList<String> skuDetailsTokens = new ArrayList<>();
									new ArrayList<>();
									new ArrayList<>();
									new ArrayList<>();
									new ArrayList<>();
									Iterator tokenIterator = skuDetailsList.iterator();
									if (tokenIterator.hasNext()) {
										if ((n) tokenIterator.next() != null) {
											throw null;
										}
										throw null;
									}
									if (!skuDetailsTokens.isEmpty()) {
										bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
									}
									if (skuDetailsList.size() > 1) {
										ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
										ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
										if (1 < skuDetailsList.size()) {
											if ((n) skuDetailsList.get(1) != null) {
												throw null;
											}
											throw null;
										}
										bundle.putStringArrayList("additionalSkus", additionalSkus);
										bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
									}
								} else {
									// With one product the lists are sized 0 and index 0 adds
									// nothing to additionalSkus. Only the offer token and a
									// non-empty f token are recorded. With two products, index 1
									// would add its id and type.
									ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
									ArrayList<String> additionalSkuTypes = new ArrayList<>(productList.size() - 1);
									ArrayList<String> skuDetailsTokens = new ArrayList<>();
									ArrayList<String> offerTokens = new ArrayList<>();
									for (int index = 0; index < productList.size(); index++) {
										d_2.a productParams = (d_2.a) productList.get(index);
										ProductDetails itemDetails = productParams.a;
										if (!itemDetails.f.isEmpty()) {
											skuDetailsTokens.add(itemDetails.f);
										}
										offerTokens.add(productParams.b);
										if (index > 0) {
											additionalSkus.add(((d_2.a) productList.get(index)).a.c);
											additionalSkuTypes.add(((d_2.a) productList.get(index)).a.d);
										}
									}
									bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
									if (!skuDetailsTokens.isEmpty()) {
										bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
									}
									if (!additionalSkus.isEmpty()) {
										bundle.putStringArrayList("additionalSkus", additionalSkus);
										bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
									}
								}
								// The product branch always puts SKU_OFFER_ID_TOKEN_LIST, so a
								// client whose m flag is false fails here.
								if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
									result = y.l;
									break failed;
								}
								if (firstSku != null) {
									throw null;
								}
								boolean hasPackageName;
								// skuPackageName is sent only when the first product's package
								// name is non-empty. hasPackageName later decides whether version
								// 15 can be chosen.
								if (!TextUtils.isEmpty(firstProduct.a.b())) {
									bundle.putString("skuPackageName", firstProduct.a.b());
									hasPackageName = true;
								} else {
									hasPackageName = false;
								}
								if (!TextUtils.isEmpty(null)) {
									bundle.putString("accountName", null);
								}
								// If this activity was started with a PROXY_PACKAGE extra, that
								// package and its version name are forwarded. A package that
								// cannot be found is recorded as "package not found".
								Intent intent = getIntent();
								if (intent == null) {
									i_2.b("BillingClient", "Activity's intent is null.");
								} else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
									String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
									bundle.putString("proxyPackage", proxyPackage);
									try {
										bundle.putString("proxyPackageVersion",
												client.e_3.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
									} catch (PackageManager.NameNotFoundException ex) {
										bundle.putString("proxyPackageVersion", "package not found");
									}
								}
								// The first matching case wins. For example, if client.p is false,
								// client.n is true and a package name was set, the version is 15.
								// With client.p true and a non-empty product list it is 17
								// whatever the other flags are.
								int apiVersion = client.p && !productList.isEmpty() ? 17 : client.n && hasPackageName ? 15 : client.l ? 9 : 6;
								callable = new o(client, apiVersion, productId, productType, flow, bundle);
							} else {
								// Without client.k, the request carries only the product id and
								// type and no bundle.
								callable = new p(client, productId, productType);
							}
							// The call is submitted with a 5000 ms limit, and get then waits at
							// most another 5000 ms for the response bundle.
							Future future = client.a(callable, 5000L, null, client.c);
							try {
								Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
								int responseCode = i_2.a(response, "BillingClient");
								String debugMessage = i_2.b(response, "BillingClient");
								// A non-zero response code is passed to the client as a BillingResult that
								// carries that code and the debug message. It is also returned, so
								// the failure log further down records the same code.
								if (responseCode != 0) {
									i_2.b("BillingClient", "Unable to buy item, Error response code: " + responseCode);
									result = new BillingResult();
									result.a = responseCode;
									result.b = debugMessage;
									client.a(result);
									break finished;
								}
								// Success wraps the returned BUY_INTENT PendingIntent in
								// ProxyBillingActivity. At this point the method only knows the
								// flow started, not whether anything was bought.
								Intent proxyIntent = new Intent(this, ProxyBillingActivity.class);
								proxyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
								startActivity(proxyIntent);
							} catch (TimeoutException | CancellationException ex) {
								i_2.a("BillingClient", "Time out while launching billing flow. Try to reconnect", ex);
								result = y.i;
								break failed;
							} catch (Exception ex) {
								i_2.a("BillingClient", "Exception while launching billing flow. Try to reconnect", ex);
								break serviceError;
							}
							result = y.g;
							break finished;
						}
					}
					result = y.h;
				}
				client.a(result);
			}

			if(result.a != 0){

				Log.e("PurchaseService", "launchPurchase launchBillingFlow fail "+result.a);
				FirebaseCrashlytics.getInstance().recordException(new Throwable("PurchaseService launchPurchase launchBillingFlow fail "+result.a+" token:"+BuyController.token));
			}
		} else {

			// Reached while productDetails has not been set.
			Toast.makeText(this, "Bill service is not ready", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Queries owned in-app purchases and routes them through cb, which handles them exactly as
	 * purchaseListener does but logs a different message. If the query is submitted, meaning c.a
	 * returns non-null, the method returns and cb runs later. Otherwise cb is called at once with
	 * the fallback result and the list from s.j().
	 */
	public void refreshPurchases(){

		if(billingClient != null){

			k_2 cb = new k_2() {
				@Override
				public void a(BillingResult purchResult,
										List<j_2> purchases) {

					boolean result = false;
					if (purchResult.a == 0 && purchases != null) {

						result = true;
						for (j_2 purchase : purchases) {
							handlePurchase(purchase);
						}
					}
					if(!result){
						Log.e("PurchaseService", "refreshPurchase onQueryPurchasesResponse fail "+purchResult.a+" token:"+BuyController.token);
						FirebaseCrashlytics.getInstance().recordException(new Throwable("PurchaseService refreshPurchase onQueryPurchasesResponse fail "+purchResult.a+" token:"+BuyController.token));
					}
				}
			};

			e.a.a.a.b c = (e.a.a.a.b)billingClient;

			BillingResult result;

			if (!c.a()) {
				result = y.h;
			} else if (TextUtils.isEmpty("inapp")) {
				i_2.b("BillingClient", "Please provide a valid product type.");
				result = y.d;
			} else if (c.a(new t(c, "inapp", cb), 30000L, new q(cb), c.b()) == null) {
				result = c.c();
			} else {
				return;
			}

			cb.a(result, s.j());
		} else {

			Log.e("PurchaseService", "refreshPurchase billingClient is null fail "+" token:"+BuyController.token);
			FirebaseCrashlytics.getInstance().recordException(new Throwable("PurchaseService refreshPurchase billingClient is null fail "+" token:"+BuyController.token));
		}
	}

	/**
	 * Order matters here. Views are bound before any text is set. The EventBus registration
	 * happens before requestBalance, so the balance event can reach this activity. The billing
	 * connection is started before refreshPurchases queries through it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The flag is set on the existing window attributes object, which makes the status bar
		// translucent.
		getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

		setContentView(R.layout.activity_history);

		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		
		swipeBackLayout = getSwipeBackLayout();
		swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

		PopupInfo loadConfig = new PopupInfo();

		loadingPopup = new LoadingPopupView(this);
		loadingPopup.title = "loading...";
		if(loadingPopup.tv_title != null){
			loadingPopup.tv_title.setVisibility(View.VISIBLE);
			loadingPopup.tv_title.setText(loadingPopup.title);
		}
		loadingPopup.popupInfo = loadConfig;

		l purchListener = purchaseListener;

		// The field initializer always sets purchaseListener, so this guard only matters if the
		// field is changed before onCreate.
		if (purchListener == null) {
			throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
		}

		billingClient = new e.a.a.a.b(true, this, purchListener);

		PurchaseBillingListener billingClientStateListener = new PurchaseBillingListener(this);

		e.a.a.a.b _billingClient = (e.a.a.a.b)billingClient;
		// If bindService succeeds, break connect skips onBillingSetupFinished here. The setup
		// result then reaches billingClientStateListener through the x object used for the
		// binding. Every other path reports its result at the end of the block.
		connect: {

			BillingResult result;
			if (_billingClient.a()) {
				i_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
				result = y.g;
			} else if (_billingClient.a == 1) {
				i_2.b("BillingClient", "Client is already in the process of connecting to billing service.");
				result = y.c;
			} else if (_billingClient.a == 3) {
				i_2.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
				result = y.h;
			} else {
				_billingClient.a = 1;
				e0 broadcastManager = _billingClient.d;
				IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
				d0 receiver = broadcastManager.b;
				Context context = broadcastManager.a;
				// receiver.d makes sure the purchase broadcast receiver is registered only once.
				if (!receiver.d) {
					context.registerReceiver(receiver.e_3.b, filter);
					receiver.d = true;
				}

				i_2.a("BillingClient", "Starting in-app billing setup.");
				_billingClient.g = new x(_billingClient, billingClientStateListener);
				Intent bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				bindIntent.setPackage("com.android.vending");
				// Only the first resolved service is considered. It is accepted only when its
				// package is com.android.vending and its class name is non-null.
				List<ResolveInfo> services = _billingClient.e_3.getPackageManager().queryIntentServices(bindIntent, 0);
				String errorMessage;
				if (services != null && !services.isEmpty()) {
					ServiceInfo serviceInfo = services.get(0).serviceInfo;
					if (serviceInfo != null) {
						String servicePackage = serviceInfo.packageName;
						String serviceName = serviceInfo.name;
						if ("com.android.vending".equals(servicePackage) && serviceName != null) {
							ComponentName component = new ComponentName(servicePackage, serviceName);
							Intent serviceIntent = new Intent(bindIntent);
							serviceIntent.setComponent(component);
							serviceIntent.putExtra("playBillingLibraryVersion", _billingClient.b);
							// Flag 1 is Context.BIND_AUTO_CREATE, which has the system create the
							// service if needed while bound.
							if (_billingClient.e_3.bindService(serviceIntent, _billingClient.g, 1)) {
								i_2.a("BillingClient", "Service was bonded successfully.");
								break connect;
							}

							errorMessage = "Connection to Billing service is blocked.";
						} else {
							errorMessage = "The device doesn't have valid Play Store.";
						}

						i_2.b("BillingClient", errorMessage);
					}
				}

				// Reached when no service resolves, serviceInfo is null, the package is wrong or
				// the bind is refused. The state goes back to 0 and the listener receives y.b.
				_billingClient.a = 0;
				i_2.a("BillingClient", "Billing service unavailable on device.");
				result = y.b;
			}

			billingClientStateListener.onBillingSetupFinished(result);
		}

		// start query purchase
		refreshPurchases();

		BuyController.getInstance();
		// refreshTimerState -1 means the shared refresh timer has not been started yet. It is
		// scheduled at most once, with a 3000 ms period, and the state is then set to 1. A
		// scheduling failure is logged and reported.
		if (BuyController.refreshTimerState == -1) {
			try {
				BuyController.timer.schedule(BuyController.refreshTask, 1L, 3000L);
				BuyController.refreshTimerState = 1;
			} catch (Exception ex) {
				Log.e("BuyController", "startRecycle startRecycle " + ex.getMessage());
				FirebaseCrashlytics.getInstance().recordException(new Throwable("BuyController startRecycle startRecycle " + ex.getMessage()));
			}
		}

		// The answer arrives later as a BalanceItem event, which is only delivered because the
		// activity is already registered.
		BuyController.getInstance().requestBalance();
		serviceId = getIntent().getStringExtra("id");
		String cost = getIntent().getStringExtra("cost");
		// show cost
		service_cost.setText("Service Cost: " + cost);
		// Integer.parseInt throws NumberFormatException when "cost" is missing or not a whole
		// number. For example, "12" gives 12 while "12.5" throws.
		serviceCost = Integer.parseInt(cost);

		String country_name = getIntent().getStringExtra("country_name");
		country.setText("Country: " + country_name);

		String service_name = getIntent().getStringExtra("service_name");
		service.setText("Service: " + service_name);

		// Each listener receives the activity itself, so it can call its public methods and read
		// its fields.
		phoneBtn.setOnClickListener(new GetPhoneClickListener(this));

		phone_des.setOnClickListener(new CopyPhoneClickListener(this));

		buyBtn.setOnClickListener(new BuyClickListener(this));

		refresh.setOnClickListener(new FetchSmsClickListener(this));
	}

	/**
	 * Purchases whose purchaseState is 4 are skipped. A missing state counts as 1 and is checked.
	 * The token is read from "token", falling back to "purchaseToken", and sent to the server
	 * together with the user token.
	 */
	public void handlePurchase(j_2 purchase) {

		boolean needAddTicket = false;
		if (purchase.c.optInt("purchaseState", 1) != 4) {
			needAddTicket = true;
		}
		if (needAddTicket) {

			BuyController controller = BuyController.getInstance();
			JSONObject ojs = purchase.c;
			// optString falls back to "purchaseToken", and then to the empty string when neither
			// key exists, so an empty token can reach the server.
			String purchase_token = ojs.optString("token", ojs.optString("purchaseToken"));

			// ask the server to verify the purchase
			HttpUrl.Builder urlBuilder = HttpUrl.get(BuyController.backendUrl + "/buysms/check_purchase").newBuilder();
			urlBuilder.addQueryParameter("token", BuyController.token);
			urlBuilder.addQueryParameter("purchase_token", purchase_token);
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(urlBuilder.build());
			requestBuilder.method("GET", null);
			Request request = requestBuilder.build();
			// The call is asynchronous. PurchaseCheckCallback gets the controller, the token and
			// the request, and handles the reply off this thread.
			BuyController.client.newCall(request).enqueue(new PurchaseCheckCallback(controller, purchase_token, request));
		}
	}



	/**
	 * A purchase value of 0 lets the token go to the billing client. If submission fails
	 * immediately, listener.a is called directly with c.c(). A code of 0 triggers a balance
	 * refresh. A null token throws IllegalArgumentException on the main thread, and any other
	 * purchase value is only logged and reported.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMain(PurchaseItem purchase) {

		if(purchase.getPurchase() == 0){

			String purchaseToken = purchase.getPurchase_token();

			if (purchaseToken == null) {
				throw new IllegalArgumentException("Purchase token must be set");
			} else {

				e.a.a.a.f_2 params = new e.a.a.a.f_2();
				params.a = purchaseToken;
				e.a.a.a.g_2 listener = new e.a.a.a.g_2(){

					@Override
					public void a(BillingResult billingResult,
																		String outToken) {

						if(billingResult.a == 0) {

							BuyController controller = BuyController.getInstance();
							controller.requestBalance();
						}
					}
				};

				e.a.a.a.b client = (e.a.a.a.b)billingClient;
				BillingResult result;

				if (!client.a()) {
					result = y.h;
				} else if (client.a(new h0(client, params, listener), 30000L, new i0(listener, params), client.b()) == null) {
					result = client.c();
				} else {
					return;
				}

				listener.a(result, params.a);
			}
		} else {

			Log.e("PurchaseService", "onEventMain PurchaseItem fail "+purchase.getPurchase()+" token:"+BuyController.token);
			String errorName = "PurchaseService onEventMain PurchaseItem fail "+purchase.getPurchase()+" token:"+BuyController.token;
			FirebaseCrashlytics.getInstance().recordException(new Throwable(errorName));
		}
	}
	
	/**
	 * Static entry point that lets other classes start launchPurchase for a given activity.
	 */
	public static void startPurchase(HistoryActivity activity) {
		activity.launchPurchase();
	}


	/**
	 * Unregistering balances the register call in onCreate so no further events reach a destroyed
	 * activity. requestRelease is then sent to the shared controller.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();

		EventBus.getDefault().unregister(this);
		BuyController controller = BuyController.getInstance();
		controller.requestRelease();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMain(BalanceItem balance) {
		// The stored value and the displayed text both come from the same event.
		coinBalance = balance.getBalance();
		this.balance.setText("Coin Balance: " + balance.getBalance() );
	}

	/**
	 * Content longer than 2 characters is shown and triggers a balance refresh. Shorter content,
	 * such as "ok", only dismisses the popup.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMain(MessageItem sms_content) {
		
		if(loadingPopup != null) {
			loadingPopup.dismiss();
		}
		
		if(sms_content.getContent().length() > 2){
			BuyController.getInstance().requestBalance();
			sms_msg.setText(sms_content.getContent());
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMain(String phone) {
		
		loadingPopup.dismiss();
		if(!"".equals(phone)) {
			phone_des.setText(phone);
		} else {
			Toast.makeText(this, "Please try another country", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Each return to the foreground queries owned purchases again through refreshPurchases.
	 */
	@Override
	public void onResume() {
		super.onResume();

		refreshPurchases();
	}

	@BindView(R.id.balance)
	public TextView balance;

	@BindView(R.id.phone)
	public EditText phone_des;

	@BindView(R.id.sms_msg)
	public EditText sms_msg;

	@BindView(R.id.country)
	public TextView country;

	@BindView(R.id.service)
	public TextView service;

	@BindView(R.id.service_cost)
	public TextView service_cost;

	/**
	 * Set in onCreate and limited to swipes from the left edge.
	 */
	public SwipeBackLayout swipeBackLayout;
}
