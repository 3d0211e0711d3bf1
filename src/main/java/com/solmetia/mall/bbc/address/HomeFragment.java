/*
 * Shows the home page list. In onCreate it registers for connectivity and "initData" broadcasts
 * and starts and binds MobileNetworkService; onCreateView builds a pull-to-refresh list backed by
 * ImageTextAdapter. Its package-private fields are shared state that the helper listener classes
 * in this package read and write directly. Loads start from resume, pull-to-refresh, the
 * broadcasts and the handler's connect message, and all of them go through loadData, whose
 * response handler fills the adapter. onDestroy undoes the receiver registration and the service
 * binding made in onCreate.
 */
package com.solmetia.mall.bbc.address;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.NetworkUtils;
import com.jingchen.pulltorefresh.pullableview.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.service.MobileNetworkService;
import com.solmetia.mall.bbc.utils.adapter.ImageTextAdapter;
import com.solmetia.mall.bbc.utils.model.ApiResponse;
import com.solmetia.mall.bbc.utils.PageJumper;
import com.solmetia.mall.bbc.utils.view.TopView;

public final class HomeFragment extends Fragment {
	ApiResponse serverResult;
	MobileNetworkService networkService;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	ImageTextAdapter adapter;
	PullToRefreshLayout refreshLayout;
	PullableListView listView;
	private TopView topView;
	private ImageButton backButton;
	TextView noNetworkText;
	RelativeLayout noNetworkLayout;
	/**
	 * Starts as true. ConnectStateListener posts only on a change, so a first "connected" report
	 * from the service posts nothing, while a first "disconnected" report posts message 2.
	 */
	boolean connected = true;
	/**
	 * Both helpers are created with the fragment. They are registered or bound in onCreate and
	 * released in onDestroy.
	 */
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
	private ServiceConnection serviceConnection = new MobileServiceConnection(this);

	/**
	 * The no-argument Handler constructor runs inside HomeMessageHandler and binds to the looper
	 * of the thread that constructs this fragment, so that thread is where messages 1 and 2 are
	 * handled.
	 */
	Handler handler = new HomeMessageHandler(this);
	private PullToRefreshLayout.OnRefreshListener refreshListener = new HomeRefreshListener(this);

	@Override
	public final void onAttach(Activity activity) {
		Log.v("HomeFragment", "onAttach");
		super.onAttach(activity);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter();
		// "initData" is an app-defined action: broadcasting it makes NetworkChangeReceiver call
		// loadData.
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("initData");
		getActivity().registerReceiver(networkReceiver, filter);
		if (getActivity() != null) {
			Intent servIntent = new Intent(getActivity(),
					MobileNetworkService.class);
			// Starting the service as well as binding it keeps it running after the unbind in
			// onDestroy.
			getActivity().startService(servIntent);
			getActivity().bindService(servIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
		Log.v("HomeFragment", "onCreate");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Log.v("HomeFragment", "onCreateView");
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		// 初始化refreshLayout
		this.refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		// set listener so the fragment can receive the refresh event
		this.refreshLayout
				.setOnRefreshListener(this.refreshListener);

		this.listView = (PullableListView) view
				.findViewById(R.id.content_view);
		this.listView.setOnItemClickListener(new ItemClickHandler(this));

		this.topView = (TopView) view.findViewById(R.id.topview_homepage);
		this.topView.setOnTopViewClickListener(new TopBarActionListener(this));

		noNetworkText = (TextView) view.findViewById(R.id.nowork);
		backButton = (ImageButton) view.findViewById(R.id.btn_back_top);
		backButton.setOnClickListener(new ScrollToTopListener(this));
		((Button) view.findViewById(R.id.btn_reLoad))
				.setOnClickListener(new ReloadClickListener(this));
		noNetworkLayout = (RelativeLayout) view
				.findViewById(R.id.nowork_layout);
		// Only the text view gets an initial visibility here; noNetworkLayout keeps its layout
		// default until the first broadcast or handler message.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			noNetworkText.setVisibility(View.GONE);
		} else {
			noNetworkText.setVisibility(View.VISIBLE);
		}
		noNetworkText.setOnClickListener(new NoNetworkClickListener(
				this));

		this.imageLoader = ImageLoader.getInstance();
		// Shows the stub drawable while an image loads and ic_empty when the URI is empty, and
		// caches images in memory and on disk.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.homepage_pic_default)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.cacheInMemory(true).cacheOnDisk(true).build();
		this.adapter = new ImageTextAdapter(getActivity(),
				this.displayOptions);
		this.listView.setAdapter(this.adapter);
		return view;
	}

	@Override
	public final void onStart() {
		Log.v("HomeFragment", "onStart");
		super.onStart();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Every resume refetches, so returning from another page also refreshes the list.
		loadData();
		Log.v("HomeFragment", "onResume");
		MobclickAgent.onPageStart("HomeFragment");
	}

	@Override
	public final void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeFragment");
	}

	@Override
	public final void onStop() {
		// Stops pending image loads while the fragment is not visible.
		this.imageLoader.stop();
		Log.v("HomeFragment", "onStop");
		super.onStop();
	}

	@Override
	public final void onDestroyView() {
		Log.v("HomeFragment", "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public final void onDestroy() {
		this.imageLoader.clearMemoryCache();
		// networkService is set only in onServiceConnected, so the unbind happens only after the
		// binding has completed.
		if (this.networkService != null) {
			// unbind from the network service
			getActivity().unbindService(this.serviceConnection);
			Log.i("mylog", "执行unbind()");
		}
		Log.v("HomeFragment", "onDestroy");
		getActivity().unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	public final void onDetach() {
		Log.v("HomeFragment", "onDestroyView");
		super.onDetach();
	}

	final void loadData() {
		HttpUtils client = new HttpUtils();
		RequestParams params = new RequestParams();
		// Sends an empty POST; HomeDataResponseHandler ends the refresh and fills the adapter.
		client.send(HttpRequest.HttpMethod.POST, ApiConfig.homeUrl, params,
				new HomeDataResponseHandler(this));
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Switches on resultCode, not requestCode. Result code 2 carries "result_id", which opens
		// as a goods_detail page; any other code is ignored.
		switch (resultCode) {
		case 2:
			String resultId = data.getStringExtra("result_id");
			PageJumper.getInstance().jump(getActivity(),
					"goods_detail", resultId, null, null);
			break;
		}
	}
}
