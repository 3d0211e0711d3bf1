/*
 * Shows the user's browsing history as a paged list with two tabs, goods and stores, selected by
 * listType. onCreateView opens on the goods tab and sends the first goods request, and
 * pull-to-refresh and load-more resend the request for whichever tab is active. Each load posts
 * the session, page number, page size and picture size, and hands this fragment to its response
 * handler. UserHistoryHandler then merges the returned page into goodsList or storeList and
 * advances pageNumber. A visible progress bar serves as an in-flight flag that blocks overlapping
 * loads.
 */
package com.solmetia.mall.bbc.user;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.config.TypeKeys;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.adapter.GoodsPriceAdapter;
import com.solmetia.mall.bbc.utils.adapter.ShopCardAdapter;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.StoreInfo;
import com.solmetia.mall.bbc.utils.view.TitleView;
import com.solmetia.mall.bbc.utils.view.XListView;
import com.solmetia.mall.bbc.utils.view.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class UserHistoryFragment extends Fragment implements XListViewListener {
	private TitleView titleView;
	XListView listView;
	GoodsPriceAdapter goodsAdapter;
	ShopCardAdapter storeAdapter;
	List<CartItem> goodsList;
	List<StoreInfo> storeList;
	ProgressBar progressBar;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	Button goodsTabButton;
	Button storeTabButton;
	/**
	 * Chooses which list and endpoint a load uses; it is compared with TypeKeys.goodsKey and
	 * TypeKeys.shopKey, and any other value makes refresh and load-more do nothing.
	 */
	String listType;
	/**
	 * One-based page for the next request; refresh resets it to 1, and UserHistoryHandler advances
	 * it only after a full page arrives.
	 */
	int pageNumber = 1;
	/**
	 * Also the threshold for a full page: a reply with at least this many items turns load-more
	 * on.
	 */
	int pageSize = 10;
	Dialog dialog = null;
	/**
	 * Created without a looper argument, so it binds to the looper of the thread that constructs
	 * the fragment.
	 */
	Handler handler = new UserHistoryHandler(this);

	/**
	 * Removes one goods entry from the server-side history; GoodsHistoryDeleteHandler gets this
	 * fragment and handles the outcome, and nothing here touches goodsList.
	 */
	final void deleteGoodsHistory(String goodsId) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams requestParams = new RequestParams();
		requestParams.put("session", AppConfig.sessionId);
		requestParams.put("goods_id", goodsId);
		httpClient.post(ApiConfig.getRequestURL(ApiConfig.memberHistoryDelGoodsMethod), requestParams, new GoodsHistoryDeleteHandler(this));
	}

	/**
	 * Store counterpart of deleteGoodsHistory, sending store_id to the store-history delete
	 * endpoint.
	 */
	final void deleteStoreHistory(String storeId) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams requestParams = new RequestParams();
		requestParams.put("session", AppConfig.sessionId);
		requestParams.put("store_id", storeId);
		httpClient.post(ApiConfig.getRequestURL(ApiConfig.memberHistoryDelStoreMethod), requestParams, new StoreHistoryDeleteHandler(this));
	}

	/**
	 * Ends both pull indicators and stamps the refresh time, the same steps UserHistoryHandler
	 * runs after merging a page, but it leaves the progress bar as it is.
	 */
	final void finishLoading() {
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * Requests page pageNumber of goods history; ListLoadResponseHandler receives the reply.
	 */
	final void loadGoodsHistory() {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams requestParams = new RequestParams();
		requestParams.put("session", AppConfig.sessionId);
		requestParams.put("nPage", pageNumber + "");
		requestParams.put("pagelimit", pageSize + "");
		requestParams.put("picSize", AppUtils.getImgType(AppConfig.pictureQuality));
		String apiURL = ApiConfig.getRequestURL(ApiConfig.memberHistoryGoodsMethod);
		httpClient.post(apiURL, requestParams, new ListLoadResponseHandler(this));
	}

	/**
	 * Same request shape as loadGoodsHistory, sent to the store-history endpoint and answered by
	 * ShopListResponseHandler.
	 */
	final void loadStoreHistory() {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams requestParams = new RequestParams();
		requestParams.put("session", AppConfig.sessionId);
		requestParams.put("nPage", pageNumber + "");
		requestParams.put("pagelimit", pageSize + "");
		requestParams.put("picSize", AppUtils.getImgType(AppConfig.pictureQuality));
		String apiURL =ApiConfig.getRequestURL(ApiConfig.memberHistoryStoreMethod);
		httpClient.post(apiURL, requestParams, new ShopListResponseHandler(this));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = inflater.inflate(R.layout.user_history_tab_layout, container,false);
		listView = (XListView) view.findViewById(R.id.listview);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		titleView = (TitleView) view.findViewById(R.id.title);
		goodsTabButton = (Button) view.findViewById(R.id.take_photo_button);
		storeTabButton = (Button) view.findViewById(R.id.choose_photo_button);

		titleView.show("历史记录", "back", "refresh", "");
		progressBar.setVisibility(View.VISIBLE);
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.not_found)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		listView.setXListViewListener(this);
		// Both pull gestures start disabled; UserHistoryHandler turns load-more on only after a
		// full first page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		goodsList = new ArrayList<CartItem>();
		goodsAdapter = new GoodsPriceAdapter(this, goodsList, imageLoader, displayOptions);
		// UserHistoryHandler adds pages to goodsList and then notifies goodsAdapter, so this list
		// and adapter must exist before the first request goes out.
		listView.setAdapter(goodsAdapter);
		listType = TypeKeys.goodsKey;
		// Starts on the goods tab with pageNumber still 1, so the first reply replaces the list
		// instead of appending to it.
		loadGoodsHistory();

		titleView.leftButton.setOnClickListener(new BackClickListener(this));
		titleView.middleButton.setOnClickListener(new ReloadClickListener(this));
		goodsTabButton.setOnClickListener(new GoodsTabClickListener(this));
		storeTabButton.setOnClickListener(new StoreTabClickListener(this));
		listView.setClickable(true);
		listView.setXListViewListener(this);
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));

		return view;
	}

	@Override
	public final void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserHistoryFragment"); 
	}

	@Override
	public final void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserHistoryFragment");
	}

	@Override
	public final void onLoadMore(int id) {
		// A visible bar means a load is still in flight, so the pull is ignored until
		// UserHistoryHandler hides the bar.
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
			if (listType.equals(TypeKeys.goodsKey)) {
				loadGoodsHistory();
			} else if (listType.equals(TypeKeys.shopKey)) {
				loadStoreHistory();
			}
		}
	}

	@Override
	public final void onRefresh(int id) {
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
			// Returning to page 1 makes the handler clear the current list before adding the
			// reply; load-more stays off until that reply shows a full page.
			pageNumber = 1;
			listView.setPullLoadEnable(false);
			if (listType.equals(TypeKeys.goodsKey)) {
				loadGoodsHistory();
			} else if (listType.equals(TypeKeys.shopKey)) {
				loadStoreHistory();
			}
		}
	}

	@Override
	public final void onDestroy() {
		// Drops the shared loader's memory cache when the screen is destroyed.
		imageLoader.clearMemoryCache();
		super.onDestroy();
	}

	@Override
	public final void onStop() {
		// Stops the loader's running image tasks when the fragment leaves the screen.
		imageLoader.stop();
		super.onStop();
	}

}
