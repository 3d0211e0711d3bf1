/*
 * Lists one store's goods, either for a store category (cat_id) or for a search key, chosen by the
 * viewflag argument. onCreateView reads the arguments, wires the title bar, sort buttons and list,
 * then requests page 1. GoodsListResponseHandler receives the reply, and GoodsMessageHandler
 * appends it to goodsList, which the adapter shares, and advances pageIndex. Pulling to load more
 * requests pageIndex again, and the progress bar's visibility doubles as the in-flight flag.
 */
package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.config.SortOrders;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.adapter.GoodsListAdapter;
import com.solmetia.mall.bbc.utils.view.TitleView;
import com.solmetia.mall.bbc.utils.view.XListView;
import com.solmetia.mall.bbc.utils.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public final class ShopGoodsListFragment extends android.support.v4.app.Fragment implements
		XListViewListener {
	String viewFlag;
	private String storeId;
	private String storeName;
	
	ProgressBar progressBar;
	RelativeLayout contentLayout;
	XListView listView;
	LinearLayout buttonBar;
	Button defaultSortButton, salesSortButton, priceSortButton;
	private TitleView titleView;
	
	private int catId;
	private String searchKey;

	String orderBy;
	/**
	 * The same list object is handed to goodsAdapter, so GoodsMessageHandler's edits show after
	 * notifyDataSetChanged.
	 */
	List goodsList;
	/**
	 * Advanced only by GoodsMessageHandler after a full page, so it names the next page to ask
	 * for.
	 */
	int pageIndex = 1; // 列表当前的页数
	int pageLimit = 10; // 列表每次读取数目
	GoodsListAdapter goodsAdapter = null;

	/**
	 * Created with the fragment in a field initializer, so it exists before onCreateView starts
	 * the first request.
	 */
	Handler messageHandler = new GoodsMessageHandler(this);

	private ImageLoader imageLoader; // 图像加载器
	private DisplayImageOptions imageOptions;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		View view = inflater.inflate(R.layout.fragment_shop_goods_list, container,
				false);

		// 获得传入的参数
		// Every argument has a default, but getArguments() itself must not be null.
		if (getArguments().containsKey("viewflag")) {
			viewFlag = getArguments().getString("viewflag");
		} else {
			viewFlag = "";
		}
		// With no cat_id, 0 is kept and sent as custom_cat_id "0" for store-category requests.
		if (getArguments().containsKey("cat_id")) {
			catId = getArguments().getInt("cat_id");
		} else {
			catId = 0;
		}
		if (getArguments().containsKey("store_id")) {
			storeId = getArguments().getString("store_id");
		} else {
			storeId = "";
		}
		if (getArguments().containsKey("store_name")) {
			storeName = getArguments().getString("store_name");
		} else {
			storeName = "";
		}
		if (getArguments().containsKey("searchkey")) {
			searchKey = getArguments().getString("searchkey");
		} else {
			searchKey = "";
		}

		progressBar = (ProgressBar) view
				.findViewById(R.id.com_progressbar_small);
		contentLayout = (RelativeLayout) view
				.findViewById(R.id.shopGoodsListContent);
		listView = (XListView) view
				.findViewById(R.id.storeListItemsContainer);
		listView.setXListViewListener(this);
		// Pull-to-load stays off until GoodsMessageHandler sees a full page; pull refresh stays
		// off, so onRefresh has no body.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.page = 1;
		buttonBar = (LinearLayout) view.findViewById(R.id.shopgoodsbuttonBar);
		defaultSortButton = (Button) view.findViewById(R.id.button_left);
		salesSortButton = (Button) view.findViewById(R.id.button_middle);
		priceSortButton = (Button) view.findViewById(R.id.button_right);
		titleView = (TitleView) view.findViewById(R.id.titlebarShopGoods);
		titleView.show(storeName, "back", "refresh", "1");
		titleView.leftButton
				.setOnClickListener(new ShopGoodsBackClickListener(this));
		titleView.middleButton
				.setOnClickListener(new RefreshListener(this));
		defaultSortButton
				.setOnClickListener(new DefaultSortListener(this));
		salesSortButton
				.setOnClickListener(new SalesSortListener(this));
		priceSortButton
				.setOnClickListener(new PriceSortListener(this));
		listView.setClickable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new GoodsItemClickListener(this));
		// 页面表现方式
		if (viewFlag.equals(SearchTypeKeys.searchGoodsType)
				|| viewFlag.endsWith(SearchTypeKeys.storeCateType))
			orderBy = SortOrders.defaultGoodsOrder;

		// 加载图像的方式
		imageLoader = ImageLoader.getInstance();
		// Goods with no image URI show the launcher icon; images are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).build();
		pageIndex = 1;
		// 请求服务器加载商品
		progressBar.setVisibility(View.VISIBLE);
		// goodsList must exist before the adapter is built around it.
		goodsList = new ArrayList();
		goodsAdapter = new GoodsListAdapter(this, goodsList, imageLoader,
				imageOptions);
		listView.setAdapter(goodsAdapter);
		// Starts page 1 with the current orderBy, which the block above sets only for the
		// goods-search flag or a flag ending in the store-category key; other flags send it unset.
		this.requestGoods(1, orderBy);
		return view;
	}

	// 商品请求服务器
	void requestGoods(int page, String orderBy) {
		// 请求参数
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams params = new RequestParams();
		String methodString = "";
		// Only the store-category and store-search flags pick an endpoint and add their own keys;
		// paging, order and picture size are added for both.
		if (viewFlag.equals(SearchTypeKeys.storeCateType)) {
			params.put("custom_cat_id", String.valueOf(catId));
			params.put("store_id", storeId);
			methodString = ApiConfig
					.getRequestURL(ApiConfig.shopGoodsByCatMethod);
		} else if (viewFlag.equals(SearchTypeKeys.storeSearchType)) {
			params.put("store_id", storeId);
			params.put("key", searchKey);
			methodString = ApiConfig
					.getRequestURL(ApiConfig.shopGoodsSearchMethod);
		}
		Log.v("Tag", methodString);
		params.put("pagelimit", String.valueOf(pageLimit));
		// nPage is the page passed in, not pageIndex, so the call from onCreateView can force page
		// 1.
		params.put("nPage", String.valueOf(page));
		params.put("orderby", orderBy);
		params.put("picSize", AppUtils.getImgType(AppConfig.pictureQuality));
		client.post(methodString, params, new GoodsListResponseHandler(this));
	}

	public void onLoadMore(int id) {
		// A visible progress bar means a request is pending, so repeated load-more pulls send
		// nothing until GoodsMessageHandler hides it.
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
			this.requestGoods(pageIndex, orderBy);
		}
	}

	public void onRefresh(int id) {

	}

	// 没有商品时显示空白页面: 结束加载更多, 列表为空时隐藏排序条和列表
	void showEmptyDisplay() {
		listView.stopLoadMore();
		if (goodsList.isEmpty()) {
			buttonBar.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart and onPageEnd use the same page name so the analytics can pair them.
		com.umeng.analytics.MobclickAgent.onPageStart("ShopGoodsListFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("ShopGoodsListFragment");
	}

	@Override
	public void onStop() {
		// Stops the image loader's pending loads when the screen leaves view.
		imageLoader.stop();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// ImageLoader.getInstance() is shared, so this clears cached bitmaps for every screen, not
		// only this list.
		imageLoader.clearMemoryCache();
		super.onDestroy();
	}

}
