/*
 * Shows the member's favorites as two switchable lists, goods and stores, each fetched from the
 * server one page at a time. The selected state of the two tab buttons decides which list
 * reloadData and onLoadMore work on. The response handlers and FavoriteReceiver read and write
 * this fragment's package-private fields directly. The progress bar's visibility is their shared
 * busy flag: a load or delete starts only while the bar is hidden, and the callbacks hide it again
 * when a request fails. The receiver registered in onCreate has to be unregistered in onDestroy.
 */
package com.solmetia.mall.bbc.user;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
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
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.adapter.FavoriteGoodsAdapter;
import com.solmetia.mall.bbc.utils.adapter.ShopListAdapter;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.StoreInfo;
import com.solmetia.mall.bbc.utils.view.TitleView;
import com.solmetia.mall.bbc.utils.view.XListView;
import com.solmetia.mall.bbc.utils.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FavoriteFragment extends Fragment implements XListViewListener {

	private TitleView titleView;
    Button storeButton, goodsButton;
    XListView goodsList, storeList;
    ProgressBar progressBar;
    ShopListAdapter storeAdapter;
    FavoriteGoodsAdapter goodsAdapter;
    List<StoreInfo> storeItems;
    List<CartItem> goodsItems;
    private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Page counters start at 1 and are kept separately for each list. pageSize is sent as
	 * pagelimit in every list request.
	 */
	int goodsPage = 1, storePage = 1, pageSize = 10;
    
    private BroadcastReceiver receiver = new FavoriteReceiver(this);
    
	/**
	 * GoodsLoadCallback posts each parsed page here as a Message whose what is 1 and whose obj is
	 * the item list.
	 */
	Handler handler = new ListRefreshHandler(this);
	
	
	/**
	 * 重新从第一页加载当前选中的列表
	 */
	final void reloadData()
	{
		// The page is reset before the request because loadGoods and loadStores read the counter
		// when they build nPage. If neither tab is selected, nothing is loaded.
		if(goodsButton.isSelected())
		{
			goodsPage=1;
			goodsList.setPullLoadEnable(false);
			loadGoods();
		}
		else if(storeButton.isSelected())
		{
			storePage=1;
			storeList.setPullLoadEnable(false);
			loadStores();
		}
	}
	
	
	final void loadStores()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		params.put("pagelimit", ""+pageSize);
		params.put("picSize", AppUtils.getImgType(AppConfig.pictureQuality));
		String rURL = "";
		// The endpoint and nPage follow the selected tab, not the method name. With the goods tab
		// selected, this posts goodsPage to the favorite-goods method. Only with the store tab
		// selected does it ask for stores.
		if (goodsButton.isSelected()) {
			params.put("nPage", ""+goodsPage);
			rURL = ApiConfig.getRequestURL(ApiConfig.memberFavoriteGoodsMethod);
		}
		else if (storeButton.isSelected()) {
			params.put("nPage", ""+storePage);
			rURL = ApiConfig.getRequestURL(ApiConfig.memberFavoriteStoreMethod);			
		}
		client.post(rURL, params, new ListResponseHandler(this));
	}

	/**
	 * 结束两个列表的加载更多和刷新状态
	 */
	final void updateListState()
	{
		storeList.stopLoadMore();
		storeList.stopRefresh();
		goodsList.stopLoadMore();
		goodsList.stopRefresh();
	}

	final void loadGoods()
	{
		// Unlike loadStores, this always posts goodsPage to the goods endpoint, whatever tab is
		// selected. Each call builds a fresh client with the configured timeout.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		params.put("nPage", ""+goodsPage);
		params.put("pagelimit", ""+pageSize);
		params.put("picSize", AppUtils.getImgType(AppConfig.pictureQuality));
		client.post(ApiConfig.getRequestURL(ApiConfig.memberFavoriteGoodsMethod), params, new GoodsLoadCallback(this));
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Registering here pairs with the unregister in onDestroy. Unregistering a receiver that
		// was never registered throws, so the two calls must stay matched.
		IntentFilter filter=new IntentFilter();
		filter.addAction(AppConfig.cartRefreshAction);
		filter.addAction("delshop");
		filter.addAction("delgoods");
		getActivity().registerReceiver(receiver, filter);		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View view = inflater.inflate(R.layout.favorite_list, container,false);
	
		titleView=(TitleView) view.findViewById(R.id.titleview);
		titleView.show("我的收藏", "back", "refresh", "");
		
        storeButton = (Button) view.findViewById(R.id.user_btm4);
        goodsButton = (Button) view.findViewById(R.id.user_btm5);
        
        goodsList = (XListView) view.findViewById(R.id.goods_list);
        goodsList.setXListViewListener(this);
        // Pull-refresh and pull-load both start disabled on each list.
        goodsList.setPullRefreshEnable(false);
        goodsList.setPullLoadEnable(false);
        
        storeList = (XListView) view.findViewById(R.id.store_list);
        storeList.setXListViewListener(this);
        storeList.setPullRefreshEnable(false);
        storeList.setPullLoadEnable(false);
        
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        
		imageLoader = ImageLoader.getInstance(); // Get instance of ImageLoader
		displayOptions  = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.filed)
		.cacheInMemory(true) //在内存中缓存图片
		.cacheInMemory(true)
		.build();

		storeItems = new ArrayList<StoreInfo>();
		goodsItems = new ArrayList<CartItem>();
		
		//默认选中商品收藏
		goodsButton.setSelected(true);
		goodsList.setVisibility(View.VISIBLE);
		storeButton.setSelected(false);
		storeList.setVisibility(View.GONE);
	
    	// The bar is shown before the first load. onLoadMore and the delete receiver then refuse
    	// to start another request until a callback hides it.
    	progressBar.setVisibility(View.VISIBLE);
		
		storeAdapter = new ShopListAdapter(this, storeItems, imageLoader, displayOptions);
		storeList.setAdapter(storeAdapter);
		
		goodsAdapter = new FavoriteGoodsAdapter(this, goodsItems, imageLoader, displayOptions);
		goodsList.setAdapter(goodsAdapter);
		
	
		// With the goods tab preselected, this fetches goods page 1.
		reloadData();
		
		//设置监听器
        titleView.leftButton.setOnClickListener(new ListBackClickListener(this));
		titleView.middleButton.setOnClickListener(new RefreshClickListener(this));
		storeButton.setOnClickListener(new FavoriteStoreTabListener(this));
		goodsButton.setOnClickListener(new FavoriteGoodsTabListener(this));
		
		storeList.setClickable(true);
		storeList.setXListViewListener(this);
		storeList.setOnItemClickListener(new StoreItemClickListener(this));
		
		goodsList.setClickable(true);
		goodsList.setXListViewListener(this);
		goodsList.setOnItemClickListener(new GoodsItemClickListener(this));
				
		return view;
	}	

	@Override
	public void onDestroy() {
		// Unregistering here matches the registration in onCreate.
		imageLoader.clearMemoryCache();
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public void onLoadMore(int id) {
		// A load-more request that arrives while the bar is visible is dropped, not queued. The
		// page counter is not changed here, so whatever value goodsPage or storePage holds is what
		// gets sent.
		if (progressBar.getVisibility()!=View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
			if (goodsButton.isSelected()) {
				loadGoods();
			}
			else if (storeButton.isSelected()) {
				loadStores();
			}
		}
	}

	@Override
	public void onRefresh(int id) {
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// The page name matches the one in onResume, so the analytics start and end calls pair up.
		MobclickAgent.onPageEnd("UserFavorityFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserFavorityFragment");
	}
	
	@Override
	public void onStop() {
		imageLoader.stop();
		super.onStop();
	}
}
