package com.solmetia.mall.bbc.user;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.a.a.e;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.d.a.a.a_2;
import com.d.a.a.w;
import com.e.a.b.d_2;
import com.e.a.b.e_2;
import com.e.a.b.f_2;
import com.umeng.a.g;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.config.OrderStatusKeys;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.model.PointOrder;
import com.solmetia.mall.bbc.utils.view.TitleView;

public final class UserOrderCommentFragment extends e {
	ListView listView;
	ProgressBar progressBar;
	String storeId;
	String orderId;
	String orderStatus;
	f_2 imageLoader;
	d_2 displayOptions;
	PointOrder orderDetail;
	private TitleView titleView;

	private BroadcastReceiver sendReceiver = new OrderSentReceiver(this);

	Handler handler = new CommentListHandler(this, Looper.getMainLooper()); 

	public final void onCreate(Bundle bundle){
		super.onCreate(bundle);
		IntentFilter filter = new IntentFilter(); 
		filter.addAction("send");
		getActivity().registerReceiver(sendReceiver, filter);
	}

	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final View view = inflater.inflate(R.layout.user_order_comment_layout,
				container, false);
		storeId = this.getArguments().getString("store_id"); 
		orderId = this.getArguments().getString("order_id");
		orderStatus = this.getArguments().getString("order_status");
		titleView = (TitleView) view.findViewById(R.id.title);
		titleView.show("发表评价", "back", "", "");
		listView = (ListView) view.findViewById(R.id.listview);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		imageLoader = f_2.getInstance();
		displayOptions = new e_2()
		.showImageForEmptyUri(R.drawable.not_found).cacheInMemory(true)
		.cacheOnDisk(true).build();
		progressBar.setVisibility(View.VISIBLE);

		a_2 httpClient = new a_2();
		httpClient.setTimeout(NetworkConfig.timeoutMillis);
		w params = new w();
		params.put("session", AppConfig.versionCode);
		params.put("order_id", orderId + "");
		String apiURL = "";
		if (orderStatus.equals(OrderStatusKeys.commentStatus)) {
			apiURL = ApiConfig.getRequestURL(ApiConfig.memberOrderSetCommentMethod);
		} else if (orderStatus.equals(OrderStatusKeys.additionStatus)) {
			apiURL = ApiConfig.getRequestURL(ApiConfig.memberOrderSetAdditionMethod);
		} else if (orderStatus.equals(OrderStatusKeys.refundFinishStatus)) {
			apiURL = ApiConfig.getRequestURL(ApiConfig.memberOrderSetCommentMethod);
		}	
		Log.v("UserOrderCommentFragment", "orderstatus：" + orderStatus);			
		Log.v("UserOrderCommentFragment", apiURL + "&order_id=" + orderId);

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
		g.onPageEnd("UserOrderCommentFragment"); 
	}

	public final void onResume() {
		super.onResume();
		g.onPageStart("UserOrderCommentFragment");
	}

	public final void onStop() {
		imageLoader.stop();
		super.onStop();
	}

}
