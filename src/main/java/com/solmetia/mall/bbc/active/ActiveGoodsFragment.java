/*
 * Shows a paged, pull-to-refresh list of goods for either an activity id or a channel type read
 * from the fragment arguments. onCreateView wires the XListView to an ActiveGoodsAdapter over
 * goodsList and starts the first request. loadGoods posts page and pageSize with a
 * GoodsResponseHandler, whose parsed items reach ActiveGoodsHandler, which appends them and
 * advances page. A visible progress bar marks a request in flight, and onRefresh resets page to 1
 * so the handler replaces the old rows. Lifecycle hooks report page start and end to the analytics
 * agent and release image loader work.
 */
package com.solmetia.mall.bbc.active;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.adapter.ActiveGoodsAdapter;
import com.solmetia.mall.bbc.utils.view.TitleView;
import com.solmetia.mall.bbc.utils.view.XListView;
import com.solmetia.mall.bbc.utils.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public final class ActiveGoodsFragment extends Fragment implements

XListViewListener {
	

	TitleView titleView;
	XListView listView;
	ProgressBar progressBar;

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	
	/**
	 * Backing list for the adapter; ActiveGoodsHandler mutates it in place, so it must stay the
	 * same instance the adapter was given.
	 */
	List goodsList;

	/**
	 * Next page to request, starting at 1; ActiveGoodsHandler increments it after a full page and
	 * treats page 1 as a replacement of the current rows.
	 */
	int page = 1;
	int pageSize = 10;

	ActiveGoodsAdapter adapter = null;

	/**
	 * Created in the constructor, so it is bound to the Looper of the thread that built the
	 * fragment; GoodsResponseHandler posts parsed results to it.
	 */
	Handler handler;

	/**
	 * Also read by GoodsResponseHandler; an empty string means no activity filter.
	 */
	String actId;
	private String channelType;

	public ActiveGoodsFragment() {
		this.handler = new ActiveGoodsHandler(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v("onCreateView...", "zhixing");

		View view = inflater.inflate(
				R.layout.fragment_active_goods, container,
				false);

		titleView = (TitleView) view.findViewById(R.id.titleView1);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

		listView = (XListView) view.findViewById(R.id.listView1);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a full page arrives.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.page = 1;

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(
				R.drawable.xi_noimage)
		
		.cacheInMemory(true).cacheOnDisk(true).build();

		// Shown before the first load, so onLoadMore and onRefresh ignore pulls until a response
		// ends.
		progressBar.setVisibility(View.VISIBLE);
		goodsList = new ArrayList();
		adapter = new ActiveGoodsAdapter(this, goodsList, imageLoader, displayOptions);
		listView.setAdapter(adapter);
		
		
	    // The fragment requires an arguments Bundle; a missing key falls back to an empty string,
	    // so later equals checks never see null.
	    if (getArguments().getString("act_id") != null) {
	    	actId = getArguments().getString("act_id");
	    } else{
	    	actId = "";
	    }

		if (getArguments().getString("channel_type") != null) {
			channelType = getArguments().getString("channel_type");
		} else {
			channelType = "";
		}
		
		loadGoods();

		titleView.leftButton.setOnClickListener(new ActiveGoodsBackListener(this));

		return view;
	}

	private void loadGoods() {

		 AsyncHttpClient client = new AsyncHttpClient();
		 client.setTimeout(NetworkConfig.timeoutMillis);
		 RequestParams params = new RequestParams();
		 
		 String url = "";
		
		 String picType = AppUtils.getImgType(AppConfig.pictureQuality);
		
		 // Page values are sent as strings; e.g. after the first page and one load-more both
		 // return ten items, the next load-more sends nPage=3 with pagelimit=10.
		 params.put("nPage", ""+page);
		 params.put("pagelimit", ""+pageSize);
		 params.put("picSize", picType);
		 
		 // an activity id takes precedence over a channel type
		 if (!actId.equals("")) {
			 params.put("act_id", actId);
			 url = ApiConfig.getRequestURL(ApiConfig.activitiesGalleryMethod);
		 } else if (!channelType.equals("")) {
			 params.put("channel_type", channelType);
			 url = ApiConfig.getRequestURL(ApiConfig
						.homepageChannelMethod);
		 }
		 
		
		 
		 System.out.println(url);
		 // The response handler holds this fragment and updates its views and lists when the
		 // request completes.
		 client.post(url, params, new GoodsResponseHandler(this));
		
	}

	@Override
	public final void onLoadMore(int id) {
		// The progress bar's visibility serves as the in-flight flag, so a
		// pull during a pending request is ignored.
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
			loadGoods();
		}
	}

	@Override
	public final void onRefresh(int id) {
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
			// Disabled until the refreshed first page shows there may be more.
			listView.setPullLoadEnable(false);
			// Resetting to 1 makes ActiveGoodsHandler clear the existing rows before adding the
			// new ones.
			page = 1;
			loadGoods();
		}
	}

	 public final void onDestroy() {
		 if (adapter != null) {
			 // The adapter's countdown flag is raised before teardown; adapter is null only if
			 // onCreateView never ran.
			 adapter.stopCountdown  = 1;
		 }
		 this.imageLoader.clearMemoryCache();
		 super.onDestroy();
	 }

	 public final void onStop() {
		 // Stops pending image loads when the fragment leaves the screen.
		 this.imageLoader.stop();
		 super.onStop();
	 }

	 public final void onResume() {
		 super.onResume();
		 MobclickAgent.onPageStart("ActiveGoodsFragment");
	 }

	 public final void onPause() {
		 super.onPause();
		 MobclickAgent.onPageEnd("ActiveGoodsFragment");
	 }

}
