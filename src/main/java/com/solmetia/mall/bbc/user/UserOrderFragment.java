/*
 * Paged list of the member's orders filtered by the "actflag" argument, with pull-to-refresh,
 * load-more, and per-order pay and receive actions arriving as broadcasts through
 * PayActionReceiver. Each request is posted with AsyncHttpClient and its reply goes to a separate
 * handler class. loadingBar doubles as a busy flag, so refresh, load-more and broadcasts won't
 * start a second request while one runs. Orders reload from page 1 on every start and whenever the
 * fragment is shown again.
 */
package com.solmetia.mall.bbc.user;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.ActivityEventListener;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.config.OrderStatusKeys;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.adapter.OrderListAdapter;
import com.solmetia.mall.bbc.utils.model.OrderInfo;
import com.solmetia.mall.bbc.utils.view.TitleView;
import com.solmetia.mall.bbc.utils.view.XListView;
import com.solmetia.mall.bbc.utils.view.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public final class UserOrderFragment extends Fragment implements XListViewListener {
	/**
	 * The same instance backs the adapter, and selectedIndex indexes into it.
	 */
	List orders;
	XListView listView;
	OrderListAdapter adapter;
	/**
	 * Overlay added over the list at creation and kept invisible here; it carries its own title
	 * bar, refresh button and emptyLoadingBar.
	 */
	View emptyView;

	@Override
	final public void onLoadMore(int id) {
		if (this.loadingBar.getVisibility() != View.VISIBLE) {
			this.loadingBar.setVisibility(View.VISIBLE);
			this.loadOrders();
		}
	}

	// Starts payment of the selected order through Alipay or UnionPay
	void payOrder() {
		// Only the "malipay" and "upmp" methods can pay here; both send the order id inside a
		// one-element JSON array.
		if ("malipay".equals(((OrderInfo) this.orders.get(this.selectedIndex)).getPaymethod())) {
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(((OrderInfo) this.orders.get(this.selectedIndex)).getOrder_id());
			AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.setTimeout(NetworkConfig.timeoutMillis);
			RequestParams params = new RequestParams();
			params.put("session", AppConfig.sessionId);
			// In this branch pay_app_id is the order's own paymethod, which the check above fixes
			// to "malipay".
			params.put("pay_app_id", ((OrderInfo) this.orders.get(this.selectedIndex)).getPaymethod());
			params.put("order_id", jsonArray.toString());
			Log.v("order_id", jsonArray.toString());
			Log.v("actflag", this.orderType);
			String URI = ApiConfig.getRequestURL(ApiConfig.payMpayAltMethod);
			System.out.println(":" + URI);
			httpClient.post(URI, params, new AlipayRequestHandler(this));
		}else if("upmp".equals(((OrderInfo) this.orders.get(this.selectedIndex)).getPaymethod())){
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(((OrderInfo) this.orders.get(this.selectedIndex)).getOrder_id());
			AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.setTimeout(NetworkConfig.timeoutMillis);
			RequestParams params = new RequestParams();
			params.put("session", AppConfig.sessionId);
			params.put("order_id", jsonArray.toString());
			params.put("pay_app_id","upmp");
			String URI = ApiConfig.getRequestURL(ApiConfig.payMpayMethod);
			// The "upmp" branch uses a different endpoint and PayRequestHandler instead of
			// AlipayRequestHandler.
			httpClient.post(URI, params, new PayRequestHandler(this));
		}else{
			// No request is sent here, so the bar has to be cleared directly or every later action
			// stays blocked.
			FragmentNavigator.showmsg(this.getActivity(),"此订单的支付方式不是银联支付或支付宝支付方式，不能手机支付");
			this.loadingBar.setVisibility(View.INVISIBLE);
		}
	}

	// Confirms receipt of the selected order
	void receiveOrder() {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		// selectedIndex comes from the broadcast's "index" extra; OperationResultHandler takes the
		// reply.
		params.put("order_id", "" + ((OrderInfo) this.orders.get(this.selectedIndex)).getOrder_id());
		String URI = ApiConfig.getRequestURL(ApiConfig.orderFinishMethod);
		httpClient.post(URI, params, new OperationResultHandler(this));
	}

	/**
	 * Ends both list animations and stamps the refresh header with the current local time.
	 */
	void stopLoading() {
		this.listView.stopLoadMore();
		this.listView.stopRefresh();
		this.listView.setRefreshTime(new Date().toLocaleString());
	}

	final void loadOrders() {
		// The picture size requested follows AppConfig.pictureQuality through AppUtils.getImgType.
		String pic_size = AppUtils.getImgType(AppConfig.pictureQuality);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		// Pages start at 1, the value every reload path resets currentPage to; pageSize stays 10.
		params.put("nPage", currentPage + "");
		params.put("pagelimit", pageSize + "");
		params.put("picSize", pic_size);
		params.put("ordertype", orderType);
		String URI = ApiConfig.getRequestURL(ApiConfig.memberOrderListMethod);
		System.out.println(":" + URI);
		// OrderPageResponseHandler must clear loadingBar, or refresh, load-more and broadcasts
		// stay blocked.
		httpClient.post(URI, params, new OrderPageResponseHandler(this));
	}

	@Override
	public void onRefresh(int id) {
		if (this.loadingBar.getVisibility() != View.VISIBLE) {
			this.loadingBar.setVisibility(View.VISIBLE);
			// Load-more is switched off while page 1 reloads.
			this.listView.setPullLoadEnable(false);
			this.currentPage = 1;
			this.loadOrders();
		}
	}

	/**
	 * Built during field initialisation, so the receiver exists before onCreate registers it.
	 */
	private BroadcastReceiver payReceiver = new PayActionReceiver(this);
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	ProgressBar loadingBar;
	ProgressBar emptyLoadingBar;
	/**
	 * Handed to MainActivity while this screen is visible and cleared when hidden or stopped.
	 */
	private ActivityEventListener touchListener = new PayActivityResultListener(this);
	private TitleView titleView;
	String orderType;
	/**
	 * Bound to the looper of the thread that constructs the fragment.
	 */
	Handler handler = new OrderListHandler(this);
	private String title;
	int currentPage = 1;
	int pageSize = 10;
	/**
	 * Position in orders of the order to pay or receive, set by PayActionReceiver before payOrder
	 * or receiveOrder.
	 */
	int selectedIndex;
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		IntentFilter filter = new IntentFilter();
		filter.addAction("pay");
		filter.addAction("receive");
		filter.addAction("payrefresh");
		// Registered on the activity, so onDestroy must unregister it or the receiver outlives the
		// fragment.
		this.getActivity().registerReceiver(this.payReceiver, filter);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		super.onCreate(bundle);
		((MainActivity) this.getActivity()).setMyTouchListener(this.touchListener);
		View layoutView = layoutInflater.inflate(R.layout.fragment_list, viewGroup, false);
		this.titleView = (TitleView) layoutView.findViewById(R.id.main_title);
		// actflag must be present; it picks both the title and the ordertype sent with every page
		// request.
		this.orderType = getArguments().getString("actflag");

		this.listView = (XListView) layoutView.findViewById(R.id.order_list);
		this.listView.setXListViewListener(this);
		this.listView.setPullLoadEnable(false);
		// Both pull gestures start disabled; the first load comes from onStart.
		this.listView.setPullRefreshEnable(false);
		this.loadingBar = (ProgressBar) layoutView.findViewById(R.id.loading);
		this.titleView = (TitleView) layoutView.findViewById(R.id.main_title);
		if (this.orderType.equals(OrderStatusKeys.nopayedStatus)) {
			this.title = "待付款订单";
		} else if (this.orderType.equals(OrderStatusKeys.shipStatus)) {
			this.title = "待发货订单";
		} else if (this.orderType.equals(OrderStatusKeys.shippedStatus)) {
			this.title = "待收货订单";
		} else if (this.orderType.equals(OrderStatusKeys.commentStatus)) {
			this.title = "待评价";
		} else if (this.orderType.equals("")) {
			this.title = "所有订单";
		}
		this.titleView.show(this.title, "back", "refresh", "", "#ffffff");
		this.titleView.leftButton.setOnClickListener(new OrderBackClickListener(this));
		this.titleView.middleButton.setOnClickListener(new OrderRefreshClickListener(this));
		this.imageLoader = ImageLoader.getInstance();
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_img_search).cacheInMemory(true).cacheOnDisk(true)
				.build();
		// Inflated with no parent, then added to content_view below and hidden.
		this.emptyView = LayoutInflater.from(this.getActivity()).inflate(R.layout.empty_view, null);
		Button emptyButton = (Button) emptyView.findViewById(R.id.empty_button);
		emptyButton.setOnClickListener(new HomeClickListener(this));
		this.emptyLoadingBar = (ProgressBar) emptyView.findViewById(R.id.loading);
		TitleView titleView2 = (TitleView) emptyView.findViewById(R.id.main_title);
		titleView2.show(this.title, "back", "refresh", "");
		titleView2.leftButton.setOnClickListener(new TitleBackClickListener(this));
		titleView2.middleButton.setOnClickListener(new EmptyRefreshClickListener(this));
		RelativeLayout layout = (RelativeLayout) layoutView.findViewById(R.id.content_view);
		layout.addView(emptyView);
		emptyView.setVisibility(View.INVISIBLE);
		// The bar shows from creation until the load started in onStart completes.
		this.loadingBar.setVisibility(View.VISIBLE);
		this.orders = new ArrayList();
		this.adapter = new OrderListAdapter(this, this.orders, this.imageLoader, this.displayOptions,this.orderType);
		this.listView.setAdapter(this.adapter);
		return layoutView;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onDestroy() {
		super.onDestroy();
		this.getActivity().unregisterReceiver(this.payReceiver);
		imageLoader.clearMemoryCache();
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		// Showing again reclaims the touch listener and reloads from page 1; hiding drops it so
		// the screen now on top can set its own.
		if (!hidden) {
			((MainActivity) this.getActivity()).setMyTouchListener(this.touchListener);
			this.currentPage = 1;
			this.loadOrders();
		} else {
			((MainActivity) this.getActivity()).setMyTouchListener(null);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserOrderFragment");
	}

	@Override
	public final void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserOrderFragment");
	}

	@Override
	public void onStart() {
		// The screen on top of the shown tab takes the touch listener back after onStop.
		((MainActivity) getActivity()).setMyTouchListener(this, this.touchListener);
		this.currentPage = 1;
		this.loadOrders();
		super.onStart();
	}

	@Override
	public final void onStop() {
		// Pending image loads stop with the fragment; onStart's reload requests the list again.
		this.imageLoader.stop();
		((MainActivity) this.getActivity()).setMyTouchListener(null);
		super.onStop();
	}
}
