/*
 * Shows a store's custom category tree as a flat, expandable list. onCreateView reads store_id and
 * store_name from the arguments, wires the title buttons and row taps, creates the categories list
 * and starts the top-level load. loadCategories stores the target row in parentIndex and posts the
 * request. CategoryResponseHandler reads parentIndex and categories from these package-private
 * fields, so parentIndex must still hold the requested index when the response arrives.
 */
package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.adapter.CategoryAdapter;
import com.solmetia.mall.bbc.utils.model.CategoryNode;
import com.solmetia.mall.bbc.utils.view.TitleView;

import java.util.ArrayList;

public final class ShopCategoryFragment extends Fragment {

	ListView listView;
	ProgressBar progressBar;
	CategoryAdapter adapter;
	/**
	 * Raw list of CategoryNode rows shared with the adapter and the listeners. List order is
	 * display order, with each row's loaded children directly after it.
	 */
	ArrayList categories;
	String storeId = null;
	String storeName = null;
	/**
	 * -1 means a top-level load; any other value is the index of the row whose children are being
	 * fetched.
	 */
	int parentIndex = 0;
	private TitleView titleView;
	
	/**
	 * Load Categories.
	 * 
	 * @param index - parent position.
	 */
	void loadCategories(int index) {
		progressBar.setVisibility(View.VISIBLE);
		parentIndex = index;
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);

		RequestParams params = new RequestParams();
		params.put("store_id", storeId);
		// A top-level load adds the level -1 "所有商品" row before the request is sent, so it comes
		// first and top-level categories are appended after it.
		if (parentIndex != -1) {
			params.put("custom_cat_id", String.valueOf(((CategoryNode) categories.get(parentIndex)).getId()));
		} else {
			CategoryNode categoryEntity = new CategoryNode();
			categoryEntity.setName("所有商品");
			categoryEntity.setLevel(-1);
			categoryEntity.setBottom(true);
			categories.add(categoryEntity);
		}
		
		String url = ApiConfig.getRequestURL(ApiConfig.shopNextCatMethod);
		System.out.println(":" + url);
		// The handler receives this fragment and edits its fields when the response arrives.
		client.post(url, params, new CategoryResponseHandler(this));
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_category_list, container, false);
		this.titleView = ((TitleView) v.findViewById(R.id.title_view));
		this.listView = ((ListView) v.findViewById(R.id.list_view));
		this.progressBar = ((ProgressBar) v.findViewById(R.id.progress_bar));
		
		// getArguments must return a bundle here, or this line fails. A missing key leaves the id
		// or name as "".
		if (getArguments().containsKey("store_id")) {
			this.storeId = getArguments().getString("store_id");
		} else {
			this.storeId = "";
		}
		
		if (getArguments().containsKey("store_name")) {
			this.storeName = getArguments().getString("store_name");
		} else {
			this.storeName = "";
		}
		
		this.titleView.show("店铺分类", "back", "refresh", "1");
		this.titleView.leftButton.setOnClickListener(new BackClickListener(this));
		this.titleView.middleButton.setOnClickListener(new RetryClickListener(this));
        this.listView.setOnItemClickListener(new CategoryItemClickListener(this));
		// The list must exist before loadCategories(-1) adds the all-goods row to it.
		this.categories = new ArrayList();
		loadCategories(-1);
		return v;
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		// Ends the page-tracking span that onResume starts under the same page name.
		MobclickAgent.onPageEnd("ShopCategoryFragment");
	}

	@Override
	public final void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShopCategoryFragment");
	}
	
}
