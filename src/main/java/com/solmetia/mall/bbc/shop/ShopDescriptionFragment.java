/*
 * Shows a store's profile page by inflating the layout, wiring up the buttons and posting one
 * store-info request. ShopInfoResponseHandler writes the answer back into this fragment's
 * package-private views, list and errorMessage. The store id comes from the "store_id" argument.
 * The progress bar is shown before the request and hidden by the handler once it finishes. Images
 * go through the shared ImageLoader singleton, which is stopped on stop and has its memory cache
 * cleared on destroy.
 */
package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.view.TitleView;

public final class ShopDescriptionFragment extends Fragment {

	TitleView titleView;
	ImageView storeImage;
	TextView areaText;
	TextView mainBusinessText;
	TextView favCountText;
	private Button storeInfoButton;
	private Button storeNameButton;
	private Button favoriteButton;
	private Button shareButton;
	ListView infoList;
	ProgressBar progressBar;
	String storeId;
	boolean favorited;
	/**
	 * Set by ShopInfoResponseHandler to the server's "msg" when the response reports failure; null
	 * until then.
	 */
	String errorMessage = null;

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	// 创建视图
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.item_store_info, container, false);

		/* 获取页面上对象 */
		titleView = (TitleView) view.findViewById(R.id.head_title_bar);
		storeImage = (ImageView) view.findViewById(R.id.store_image_view);
		areaText = (TextView) view.findViewById(R.id.store_area_text_view);
		mainBusinessText = (TextView) view
				.findViewById(R.id.store_main_business_text_view);
		favCountText = (TextView) view
				.findViewById(R.id.store_fav_count_text_view);

		storeInfoButton = (Button) view.findViewById(R.id.goods_info_button);
		storeNameButton = (Button) view.findViewById(R.id.store_name_button);
		favoriteButton = (Button) view.findViewById(R.id.fav_button);
		shareButton = (Button) view.findViewById(R.id.share_button);

		infoList = (ListView) view.findViewById(R.id.goods_attr_list_view);

		progressBar = (ProgressBar) view
				.findViewById(R.id.load_progress_bar_ProgressBar);

		titleView.show("店铺名称", "back", "home", "1");
		progressBar.setVisibility(View.VISIBLE);

		imageLoader = ImageLoader.getInstance();
		// Used by ShopInfoResponseHandler for the store image: an empty URI shows default_avatar,
		// and images are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar)
				.cacheInMemory(true).cacheOnDisk(true).build();
		/* 取出参数 */
		if (getArguments().containsKey("store_id")) // 存在有效值
		{
			storeId = getArguments().getString("store_id");
		}

		progressBar.setVisibility(View.VISIBLE);
		/* 初始化界面取店铺信息 */
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setTimeout(NetworkConfig.timeoutMillis);

		RequestParams requestParams = new RequestParams();
		// The session parameter carries AppConfig.sessionId, the same as in
		// ShopDescriptionFavoriteClickListener.
		requestParams.put("session", AppConfig.sessionId);
		requestParams.put("store_id", "" + storeId);

		String requestURL = ApiConfig.getRequestURL(ApiConfig.storeInfoMethod);
		System.out.println(":" + requestURL);

		// The handler holds this fragment and updates its views when the reply arrives, so every
		// view above is assigned before the post is made.
		httpClient.post(requestURL, requestParams,
				new ShopInfoResponseHandler(this));

		/* 按钮控件事件监听 */
		titleView.leftButton.setOnClickListener(new ShopDescriptionBackClickListener(this));
		storeInfoButton.setOnClickListener(new NoOpStoreInfoClickListener(this));
		storeNameButton.setOnClickListener(new NoOpStoreNameClickListener(this));
		favoriteButton.setOnClickListener(new ShopDescriptionFavoriteClickListener(this));
		shareButton.setOnClickListener(new NoOpShareClickListener(this));

		return view;
	}

	// 视图销毁
	@Override
	public void onDestroy() {
		// ImageLoader.getInstance returns a shared instance, so this clears cached bitmaps for
		// every screen, not only this one.
		imageLoader.clearMemoryCache();
		super.onDestroy();
	}

	// 暂停时候的动作
	@Override
	public void onPause() {
		super.onPause();
		// The page name matches the one passed to onPageStart in onResume, so the analytics SDK
		// can pair the two calls.
		MobclickAgent.onPageEnd("ShopDescriptionFragment");
	}

	// 重新交互时候的动作
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShopDescriptionFragment");
	}

	// 停止时候的动作
	@Override
	public void onStop() {
		imageLoader.stop();
		super.onStop();
	}
}
