/*
 * Order detail screen. It reads order_id and order_status from its arguments, builds a list with a
 * header, an optional totals footer and a bottom overlay, then posts the detail request.
 * OrderDetailLoadHandler fills order and signals handler when that request returns.
 * OrderDetailReceiver lives from onCreate to onDestroy and turns pay, confirm-receipt and
 * call-seller broadcasts into requests that report back through the same handler and loadingBar.
 * MainActivity holds the touch listener while this screen is started and visible, and it is
 * cleared on stop or hide.
 */
package com.solmetia.mall.bbc.user;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.solmetia.mall.bbc.utils.model.OrderInfo;
import com.solmetia.mall.bbc.utils.view.TitleView;

public final class UserOrderDetailFragment extends Fragment {


	TitleView titleView;
	ListView itemListView;
	TextView consigneeView;
	TextView freightView;
	TextView phoneView;
	TextView zipView;
	TextView addressView;
	TextView totalView;
	/**
	 * Shared with every response handler, which hide it on error paths.
	 */
	ProgressBar loadingBar;
	/**
	 * Set from the arguments and replaced by receiver broadcasts; loadOrderDetail sends it.
	 */
	String orderId;
	/**
	 * Null until the first detail reply is parsed, and replaced by each reload.
	 */
	OrderInfo order;
	/**
	 * Read only from the arguments; it decides the footer and the cancel button when the view is
	 * created.
	 */
	private String orderStatus;
	RelativeLayout bottomBar;
	private Button firstButton;
	private Button secondButton;
	ImageLoader imageLoader;
	DisplayImageOptions  displayOptions;

	RelativeLayout contentLayout;
	/**
	 * Created together with the fragment, so onCreate and onDestroy register and unregister the
	 * same instance.
	 */
	private BroadcastReceiver orderReceiver=new OrderDetailReceiver(this);

	private ActivityEventListener touchListener = new PayResultListener(UserOrderDetailFragment.this);

	private OnClickListener firstButtonListener = new CloseOverlayListener(UserOrderDetailFragment.this);
	
	private OnClickListener secondButtonListener = new CloseOverlayOnClickListener(UserOrderDetailFragment.this);
	
	private OnClickListener showPanelListener=new ShowPanelListener(UserOrderDetailFragment.this);

	private OnClickListener hidePanelListener=new HidePanelListener(UserOrderDetailFragment.this);

	private OnClickListener cancelOrderClickListener=new CancelOrderClickListener(UserOrderDetailFragment.this);

	public UserOrderDetailFragment() {
	}

	/**
	 * Response handlers post to it: message 1 after the order detail is parsed, message 5 carrying
	 * the payment array.
	 */
	Handler handler = new OrderDetailHandler(UserOrderDetailFragment.this) ;

	/**
	 * Posts the session and the current orderId to the member order detail endpoint. Both
	 * onCreateView and PayResponseHandler call it, and a null orderId is sent as the text "null".
	 */
	final void loadOrderDetail() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		params.put("order_id", "" + orderId);
		client.post(ApiConfig.getRequestURL(ApiConfig.memberOrderDetailMethod), params, new OrderDetailLoadHandler(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These actions match the ones OrderDetailReceiver checks. Registering here, not in
		// onCreateView, keeps the receiver active while the view is torn down and rebuilt.
		IntentFilter filter = new IntentFilter();
		filter.addAction("detailpay");
		filter.addAction("detailreceive");
		filter.addAction("detailwaitdelivery");
		this.getActivity().registerReceiver(orderReceiver, filter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity ma = (MainActivity)this.getActivity();
		ma.setMyTouchListener(touchListener);
		View view=inflater.inflate(R.layout.fragment_member_order_detail, container, false);
		// getArguments must be non-null. Because the id is read again each time the view is
		// created, a rebuilt view drops any id a broadcast stored.
		orderId = getArguments().getString("order_id");
		orderStatus = getArguments().getString("order_status");
		Log.d("jingmz", "0----"+orderId);
		Log.d("jingmz", "0----"+orderStatus);
		titleView = (TitleView) view.findViewById(R.id.titleBar);

		itemListView=(ListView)view.findViewById(R.id.list2);
		loadingBar=(ProgressBar)view.findViewById(R.id.progress_bar);

		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		View headerView = layoutInflater.inflate(R.layout.order_detail_header, null);
		itemListView.addHeaderView(headerView);

		consigneeView = (TextView)headerView.findViewById(R.id.order_no);
		phoneView=(TextView)headerView.findViewById(R.id.order_time);
		addressView=(TextView)headerView.findViewById(R.id.order_dt_name);
		zipView=(TextView)headerView.findViewById(R.id.order_total);
		// The footer is added only for a known status other than unpaid, ship and shipped. A null
		// or empty status, or nopayedStatus, gets no footer here.
		if (orderStatus != null && !orderStatus.equals("") && !orderStatus.equals(OrderStatusKeys.nopayedStatus)
				&& !orderStatus.equals(OrderStatusKeys.shipStatus) && !orderStatus.equals(OrderStatusKeys.shippedStatus)) {
			addFooter(layoutInflater);
		}
		bottomBar =(RelativeLayout) view.findViewById(R.id.overlay_detail);
		firstButton=(Button) bottomBar.findViewById(R.id.first_btn_detail);
		firstButton.setOnClickListener(this.firstButtonListener );
		secondButton = (Button)bottomBar.findViewById(R.id.second_btn_detail);
		secondButton.setOnClickListener(this.secondButtonListener );
		contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
		// 取消订单：仅待付款订单显示按钮，点击后弹出确认面板
		Button cancelButton = (Button) view.findViewById(R.id.cancel_order_button);
		// The cancel button shows only for nopayedStatus, so a null status hides it.
		cancelButton.setVisibility(OrderStatusKeys.nopayedStatus.equals(orderStatus) ? View.VISIBLE : View.GONE);
		cancelButton.setOnClickListener(showPanelListener);
		// The confirm and dismiss controls are looked up inside contentLayout, so the cancel panel
		// must belong to that layout.
		contentLayout.findViewById(R.id.cancel_order_confirm).setOnClickListener(cancelOrderClickListener);
		contentLayout.findViewById(R.id.cancel_order_dismiss).setOnClickListener(hidePanelListener);
		imageLoader = ImageLoader.getInstance();
		// Images without a URI fall back to bg_goods and are cached in memory and on disk;
		// onDestroy clears only the memory cache.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.bg_goods)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		// The bar stays visible until a response handler hides it or the detail handler takes
		// over.
		loadingBar.setVisibility(View.VISIBLE);
		loadOrderDetail();
		titleView.leftButton.setOnClickListener(new DetailBackButtonListener(this));
		return view;
	}

	// The totals footer of a finished order; also added when a reload finds the order finished.
	final void addFooter(LayoutInflater layoutInflater) {
		// Each call adds one more footer to the list, so it must run at most once per view.
		View footerView = layoutInflater.inflate(R.layout.order_detail_footer, null);
		itemListView.addFooterView(footerView);
		freightView=(TextView) footerView.findViewById(R.id.order_remark);
		this.totalView = (TextView) footerView.findViewById(R.id.order_time_1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate, and needs the activity to still be attached.
		this.getActivity().unregisterReceiver(orderReceiver);
		imageLoader.clearMemoryCache();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding clears MainActivity's touch listener so a hidden detail screen gets no events,
		// and showing hands it back.
		if(!hidden){
			MainActivity ma = (MainActivity)this.getActivity();
			ma.setMyTouchListener(touchListener);
		}else{
			MainActivity ma = (MainActivity)this.getActivity();
			ma.setMyTouchListener(null);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume, so each visible period of this screen is tracked.
		MobclickAgent.onPageEnd("UserOrderDetailFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserOrderDetailFragment");
	}

	@Override
	public void onStart() {
		super.onStart();
		// The screen on top of the shown tab takes the touch listener back after onStop.
		((MainActivity) getActivity()).setMyTouchListener(this, touchListener);
	}

	@Override
	public void onStop() {
		// Stops pending image loads and clears the touch listener; onStart gives the listener
		// back.
		imageLoader.stop();
		MainActivity ma = (MainActivity)this.getActivity();
		ma.setMyTouchListener(null);
		super.onStop();
	}


}
