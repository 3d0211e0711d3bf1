/*
 * Shows the review form for one order. onCreate registers a broadcast receiver for the "send"
 * action, and onDestroy unregisters it, so the two stay paired over the fragment's life.
 * onCreateView reads store_id, order_id and order_status from the arguments and posts the order to
 * an endpoint chosen by that status, passing this fragment to CommentInfoResponseHandler. Later,
 * CommentListHandler builds a ReviewAdapter from orderDetail and the image settings and hides the
 * spinner.
 */
package com.solmetia.mall.bbc.user;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.config.OrderStatusKeys;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.model.PointOrder;
import com.solmetia.mall.bbc.utils.view.TitleView;

public final class UserOrderCommentFragment extends Fragment {
	ListView listView;
	ProgressBar progressBar;
	String storeId;
	String orderId;
	String orderStatus;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	/**
	 * CommentListHandler reads this when it builds the ReviewAdapter, so it has to be filled
	 * before message 1 is sent.
	 */
	PointOrder orderDetail;
	private TitleView titleView;

	private BroadcastReceiver sendReceiver = new CommentSendReceiver(this);

	/**
	 * Bound to the main looper so that the adapter swap and the spinner change run on the UI
	 * thread, whichever thread sends the message.
	 */
	Handler handler = new CommentListHandler(this, Looper.getMainLooper()); 

	public final void onCreate(Bundle bundle){
		super.onCreate(bundle);
		IntentFilter filter = new IntentFilter(); 
		filter.addAction("send");
		// Registered against the activity rather than the fragment, so it stays active until
		// onDestroy removes it.
		getActivity().registerReceiver(sendReceiver, filter);
	}

	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final View view = inflater.inflate(R.layout.user_order_comment_layout,
				container, false);
		storeId = this.getArguments().getString("store_id"); 
		orderId = this.getArguments().getString("order_id");
		// order_status must be present, because choosing the endpoint calls equals on it.
		orderStatus = this.getArguments().getString("order_status");
		titleView = (TitleView) view.findViewById(R.id.title);
		titleView.show("发表评价", "back", "", "");
		listView = (ListView) view.findViewById(R.id.listview);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.not_found).cacheInMemory(true)
		.cacheOnDisk(true).build();
		progressBar.setVisibility(View.VISIBLE);

		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		params.put("order_id", orderId + "");
		String apiURL = "";
		// Orders with comment status and orders with finished refunds both go to the set-comment
		// endpoint; only addition status uses the set-addition one.
		if (orderStatus.equals(OrderStatusKeys.commentStatus)) {
			apiURL = ApiConfig.getRequestURL(ApiConfig.memberOrderSetCommentMethod);
		} else if (orderStatus.equals(OrderStatusKeys.additionStatus)) {
			apiURL = ApiConfig.getRequestURL(ApiConfig.memberOrderSetAdditionMethod);
		} else if (orderStatus.equals(OrderStatusKeys.refundFinishStatus)) {
			apiURL = ApiConfig.getRequestURL(ApiConfig.memberOrderSetCommentMethod);
		}	
		Log.v("UserOrderCommentFragment", "orderstatus：" + orderStatus);			
		Log.v("UserOrderCommentFragment", apiURL + "&order_id=" + orderId);

		// The spinner stays visible until CommentListHandler handles message 1.
		httpClient.post(apiURL, params,
				new CommentInfoResponseHandler(this));
		titleView.leftButton.setOnClickListener(new OrderCommentBackListener(
				this));
		return view;
	}
	
	public final void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(sendReceiver);
		imageLoader.clearMemoryCache();
	}

	public final void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserOrderCommentFragment"); 
	}

	public final void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserOrderCommentFragment");
	}

	public final void onStop() {
		imageLoader.stop();
		super.onStop();
	}

}
