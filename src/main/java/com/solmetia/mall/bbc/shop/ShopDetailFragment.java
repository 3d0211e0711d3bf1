/*
 * Shows a store's home page: header info, a search box and two groups of up to four goods. The
 * data is loaded over HTTP and written back into this fragment's package-private views by callback
 * classes that receive the fragment. onCreateView binds every view, reads "store_id" from the
 * arguments, starts loadStoreDetail and attaches the click listeners. The static helpers hide the
 * section headers or clear and refill one of the two item groups. The fragment hands
 * KeyboardHideTouchListener to MainActivity while visible and passes null when hidden or
 * destroyed. ShareSDK is initialized on create and stopped on destroy.
 */
package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.ActivityEventListener;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.view.TitleView;

public final class ShopDetailFragment extends Fragment {

	TitleView titleView;
	ImageView storeImage;
	TextView areaText;
	TextView mainBusinessText;
	TextView favCountText;
	private Button storeInfoButton;
	private Button storeNameButton;
	private Button favoriteButton;
	private Button shareButton;

	/**
	 * Read directly by KeyboardHideTouchListener to get the box's on-screen bounds.
	 */
	EditText searchEdit;
	private Button searchButton;

	/**
	 * Parallel arrays of four slots: index i holds the layout, icon, name and value views of the
	 * i-th item in the first group (ids point1 to point4).
	 */
	RelativeLayout[] pointLayouts;
	ImageView[] pointIcons;
	TextView[] pointNames;
	TextView[] pointValues;

	/**
	 * The second group uses the same four-slot layout, with ids eval1 to eval4.
	 */
	RelativeLayout[] evalLayouts;
	ImageView[] evalIcons;
	TextView[] evalNames;
	TextView[] evalValues;

	Button evalMoreButton;

	TextView pointsTitle;
	Button pointsMoreButton;
	TextView evalTitle;

	ProgressBar progressBar;

	String storeId;
	String storeTitle;
	String storeImageUrl;

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	boolean favorited;

	/**
	 * One instance serves the fragment's whole lifetime, so registering again after being hidden
	 * reuses the same object.
	 */
	private ActivityEventListener touchListener = new KeyboardHideTouchListener(
			this);
	String errorMessage = null;

	// 创建视图
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((MainActivity) getActivity()).setMyTouchListener(touchListener);

		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.item_store1, container, false);

		// Paired with ShareSDK.stopSDK in onDestroy.
		ShareSDK.initSDK(getActivity());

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

		searchEdit = (EditText) view.findViewById(R.id.search_edit);
		searchButton = (Button) view.findViewById(R.id.search_button);

		pointsTitle = (TextView) view.findViewById(R.id.points_title);
		pointsMoreButton = (Button) view.findViewById(R.id.points_more_button);

		evalTitle = (TextView) view.findViewById(R.id.evaluation_title);

		// Views are looked up by id once here; later updates reach them through these arrays.
		pointLayouts = new RelativeLayout[4];
		pointLayouts[0] = (RelativeLayout) view.findViewById(R.id.point1);
		pointLayouts[1] = (RelativeLayout) view.findViewById(R.id.point2);
		pointLayouts[2] = (RelativeLayout) view.findViewById(R.id.point3);
		pointLayouts[3] = (RelativeLayout) view.findViewById(R.id.point4);

		pointIcons = new ImageView[4];
		pointIcons[0] = (ImageView) view.findViewById(R.id.point1_icon);
		pointIcons[1] = (ImageView) view.findViewById(R.id.point2_icon);
		pointIcons[2] = (ImageView) view.findViewById(R.id.point3_icon);
		pointIcons[3] = (ImageView) view.findViewById(R.id.point4_icon);

		pointNames = new TextView[4];
		pointNames[0] = (TextView) view.findViewById(R.id.point1_name);
		pointNames[1] = (TextView) view.findViewById(R.id.point2_name);
		pointNames[2] = (TextView) view.findViewById(R.id.point3_name);
		pointNames[3] = (TextView) view.findViewById(R.id.point4_name);

		pointValues = new TextView[4];
		pointValues[0] = (TextView) view.findViewById(R.id.point1_value);
		pointValues[1] = (TextView) view.findViewById(R.id.point2_value);
		pointValues[2] = (TextView) view.findViewById(R.id.point3_value);
		pointValues[3] = (TextView) view.findViewById(R.id.point4_value);

		evalLayouts = new RelativeLayout[4];
		evalLayouts[0] = (RelativeLayout) view.findViewById(R.id.eval1);
		evalLayouts[1] = (RelativeLayout) view.findViewById(R.id.eval2);
		evalLayouts[2] = (RelativeLayout) view.findViewById(R.id.eval3);
		evalLayouts[3] = (RelativeLayout) view.findViewById(R.id.eval4);

		evalIcons = new ImageView[4];
		evalIcons[0] = (ImageView) view.findViewById(R.id.eval1_icon);
		evalIcons[1] = (ImageView) view.findViewById(R.id.eval2_icon);
		evalIcons[2] = (ImageView) view.findViewById(R.id.eval3_icon);
		evalIcons[3] = (ImageView) view.findViewById(R.id.eval4_icon);

		evalNames = new TextView[4];
		evalNames[0] = (TextView) view.findViewById(R.id.eval1_name);
		evalNames[1] = (TextView) view.findViewById(R.id.eval2_name);
		evalNames[2] = (TextView) view.findViewById(R.id.eval3_name);
		evalNames[3] = (TextView) view.findViewById(R.id.eval4_name);

		evalValues = new TextView[4];
		evalValues[0] = (TextView) view.findViewById(R.id.eval1_value);
		evalValues[1] = (TextView) view.findViewById(R.id.eval2_value);
		evalValues[2] = (TextView) view.findViewById(R.id.eval3_value);
		evalValues[3] = (TextView) view.findViewById(R.id.eval4_value);

		evalMoreButton = (Button) view.findViewById(R.id.evaluation_more_button);

		progressBar = (ProgressBar) view
				.findViewById(R.id.load_progress_bar_ProgressBar);

		titleView.show("", "back", "refresh", "1");
		progressBar.setVisibility(View.VISIBLE);

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar)
				.cacheInMemory(true).cacheOnDisk(true).build();

		/* 取出参数 */
		if (getArguments().containsKey("store_id")) // 存在有效值
		{
			storeId = getArguments().getString("store_id");
		}
		
		// Runs after progressBar and storeId are set, because loadStoreDetail reads both.
		loadStoreDetail();

		/* 按钮控件事件监听 */
		titleView.leftButton.setOnClickListener(new ShopDetailBackClickListener(this));
		titleView.middleButton.setOnClickListener(new RefreshClickListener(
				this));
		storeImage.setOnClickListener(new StoreHomeClickListener(this));
		storeInfoButton.setOnClickListener(new StoreInfoClickListener(this));
		storeNameButton.setOnClickListener(new StoreNameClickListener(this));
		favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));

		searchButton.setOnClickListener(new SearchClickListener(this));

		// The second group's more button gets StoreViewClickListener, while pointsMoreButton gets
		// no listener here.
		evalMoreButton.setOnClickListener(new StoreViewClickListener(this));

		return view;
	}

	// 视图销毁时
	@Override
	public void onDestroy() {
		((MainActivity) getActivity()).setMyTouchListener(null);
		// Passing null here mirrors the registration in onCreateView and onHiddenChanged, and is
		// done while getActivity is still cast to MainActivity.
		imageLoader.clearMemoryCache();
		ShareSDK.stopSDK(getActivity());
		super.onDestroy();
	}

	// 可见时注册触摸监听, 隐藏时注销
	@Override
	public void onHiddenChanged(boolean hidden) {
		// hidden is true when the fragment is hidden in a transaction; only the visible fragment's
		// listener is handed to MainActivity, and null is passed otherwise.
		if (!hidden) {
			((MainActivity) getActivity()).setMyTouchListener(touchListener);
		} else {
			((MainActivity) getActivity()).setMyTouchListener(null);
		}
	}
	
	/**
	 * 加载商店详情数据
	 */
	final void loadStoreDetail() {
		// 显示载入动画
		progressBar.setVisibility(View.VISIBLE);
		
		/* 初始化界面取店铺信息 */
		String requestURL = ApiConfig.getRequestURL(ApiConfig.storeInfoMethod);
		
		// Both values go in the POST body; "" + storeId turns a null id into the text "null".
		RequestParams params = new RequestParams();
		params.addBodyParameter("store_id", "" + storeId);
		params.addBodyParameter("session", AppConfig.sessionId);
		// The logged query-string form is for reading only; the request itself sends the
		// parameters in a POST body.
		Log.v("ShopDetailFragment", requestURL + "&store_id=" + storeId);
		HttpUtils httpClient = new HttpUtils();		
		// StoreInfoCallback receives the fragment and handles the response; a new HttpUtils is
		// created for each load.
		httpClient.send(HttpMethod.POST,
				requestURL, params, new StoreInfoCallback(this));
	}

	// 隐藏两组列表的标题和更多按钮
	static void hideSectionHeaders(ShopDetailFragment fragment) {
		// INVISIBLE keeps the space these views take in the layout, unlike GONE.
		fragment.pointsTitle.setVisibility(View.INVISIBLE);
		fragment.pointsMoreButton.setVisibility(View.INVISIBLE);
		fragment.evalTitle.setVisibility(View.INVISIBLE);
		fragment.evalMoreButton.setVisibility(View.INVISIBLE);
	}

	// 请求店铺的前四个商品, 填入第一组列表
	static void loadStoreGoods(ShopDetailFragment fragment) {
		// The four first-group slots are set to GONE before the request, so items from an earlier
		// load are not shown and take no space while it runs.
		fragment.progressBar.setVisibility(View.VISIBLE);
		// The fixed bound of 4 relies on pointLayouts having exactly four entries, as created in
		// onCreateView.
		for (int i = 0; i < 4; i++) {
			fragment.pointLayouts[i].setVisibility(View.GONE);
		}
		String requestURL = ApiConfig.getRequestURL(ApiConfig.shopAllGoodsMethod);
		HttpUtils httpClient = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("store_id", "" + fragment.storeId);
		// A page limit of 4 asks for no more goods than there are slots to show.
		params.addBodyParameter("pagelimit", "4");
		// picSize is derived from AppConfig.pictureQuality through AppUtils.getImgType.
		params.addBodyParameter("picSize", AppUtils.getImgType(AppConfig.pictureQuality));
		httpClient.send(HttpMethod.POST, requestURL, params,
				new GoodsListCallback(fragment));
	}

	// 隐藏两组列表的标题、按钮和全部条目
	static void hideAllSections(ShopDetailFragment fragment) {
		// Hides the same headers as hideSectionHeaders, then every item slot in both groups; these
		// loops use the array lengths rather than a fixed 4.
		fragment.pointsTitle.setVisibility(View.INVISIBLE);
		fragment.pointsMoreButton.setVisibility(View.INVISIBLE);
		fragment.evalTitle.setVisibility(View.INVISIBLE);
		fragment.evalMoreButton.setVisibility(View.INVISIBLE);
		for (int i = 0; i < fragment.pointLayouts.length; i++) {
			fragment.pointLayouts[i].setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < fragment.evalLayouts.length; i++) {
			fragment.evalLayouts[i].setVisibility(View.INVISIBLE);
		}
	}

	// 按 orderby=13 请求店铺的四个商品, 填入第二组列表
	static void loadSortedGoods(ShopDetailFragment fragment) {
		// Mirrors loadStoreGoods for the second group: the eval slots are set to GONE and the
		// reply goes to RelatedGoodsCallback.
		fragment.progressBar.setVisibility(View.VISIBLE);
		for (int i = 0; i < 4; i++) {
			fragment.evalLayouts[i].setVisibility(View.GONE);
		}
		String requestURL = ApiConfig.getRequestURL(ApiConfig.shopAllGoodsMethod);
		HttpUtils httpClient = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("store_id", "" + fragment.storeId);
		params.addBodyParameter("pagelimit", "4");
		// The orderby value is the only request parameter that differs from loadStoreGoods.
		params.addBodyParameter("orderby", "13");
		params.addBodyParameter("picSize", AppUtils.getImgType(AppConfig.pictureQuality));
		httpClient.send(HttpMethod.POST, requestURL, params,
				new RelatedGoodsCallback(fragment));
	}

	// 暂停时候的动作
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("ShopDetailFragment");
	}

	// 重新交互时候的动作
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShopDetailFragment");
	}

	// 停止时候的动作
	@Override
	public void onStop() {
		// Stops the shared ImageLoader when the fragment stops; its memory cache is cleared only
		// later, in onDestroy.
		imageLoader.stop();
		super.onStop();
	}
}
