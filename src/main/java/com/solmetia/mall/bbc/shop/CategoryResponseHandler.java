/*
 * Handles the category response for a request started by ShopCategoryFragment.loadCategories and
 * fills the fragment's shared categories list. It reads fragment.parentIndex to tell a top-level
 * load (-1) from a load of the children of the row at that index. Top-level rows are appended at
 * level 0 and a new adapter is bound. Child rows are inserted directly after their parent at level
 * 1, and the existing adapter is refreshed. The library calls onFinish after success or failure,
 * which hides the progress bar that loadCategories showed.
 */
package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.adapter.CategoryAdapter;
import com.solmetia.mall.bbc.utils.model.CategoryNode;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CategoryResponseHandler extends AsyncHttpResponseHandler {
	private ShopCategoryFragment fragment;
	
	CategoryResponseHandler(ShopCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onFinish() {
		fragment.progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
		System.out.println(new String(body));
		try {
			JSONObject responseJSON = new JSONObject(new String(body));
			// A missing success or msg key throws JSONException, which the outer catch only logs,
			// so the list stays unchanged.
			boolean success = responseJSON.getBoolean("success");
			System.out.println(":" + success);
			String msg = responseJSON.getString("msg");
			System.out.println(":" + msg);
			if (success) {
				try {
					// For a child load with no children, the parent category opens as a goods list
					// instead of expanding.
					if (responseJSON.isNull("result") || responseJSON.getJSONObject("result").isNull("data")) {
						// A store without categories shows only its "所有商品" row.
						if (fragment.parentIndex == -1) {
							fragment.adapter = new CategoryAdapter(fragment, fragment.categories);
							fragment.listView.setAdapter(fragment.adapter);
							return;
						}
						Bundle bundle = new Bundle();
						bundle.putString("viewflag", SearchTypeKeys.storeCateType);
						bundle.putInt("cat_id", ((CategoryNode) fragment.categories.get(fragment.parentIndex)).getId());
						bundle.putString("store_id", fragment.storeId);
						bundle.putString("store_name", fragment.storeName);
						ShopGoodsListFragment goodsList = new ShopGoodsListFragment();
						goodsList.setArguments(bundle);
						FragmentNavigator.add((MainActivity) fragment.getActivity(), goodsList);
					} else {
						JSONObject jsonObject = responseJSON.getJSONObject("result");
						JSONArray objectList = jsonObject.getJSONArray("data");
						for (int i = 0; i < objectList.length(); ++i) {
							CategoryNode categoryEntity = new CategoryNode();
							// The id arrives as a string and is parsed here. A non-numeric id
							// throws into the inner catch, which stops adding rows and skips the
							// adapter update.
							categoryEntity.setId(Integer.parseInt(objectList.getJSONObject(i).getString("custom_cat_id")));
							categoryEntity.setName(objectList.getJSONObject(i).getString("cat_name"));

							if (fragment.parentIndex == -1) {
								categoryEntity.setLevel(0);
								fragment.categories.add(categoryEntity);
							} else {
								categoryEntity.setBottom(true);
								categoryEntity.setLevel(1);
								categoryEntity.setParentId(((CategoryNode) fragment.categories.get(fragment.parentIndex)).getId());
								// Offsetting by i keeps server order. With parentIndex 1 and three
								// children, they land at indexes 2, 3 and 4, and later rows shift
								// down.
								fragment.categories.add(fragment.parentIndex + i + 1, categoryEntity);
							}
						}
						if (fragment.parentIndex == -1) {
							// Only a top-level load binds a new adapter. Child loads rely on the
							// adapter bound earlier and just mark the parent expanded and redraw.
							fragment.adapter = new CategoryAdapter(fragment, fragment.categories);
							fragment.listView.setAdapter(fragment.adapter);
						} else {
							((CategoryNode) fragment.categories.get(fragment.parentIndex)).setExpanded(true);
							fragment.adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				msg = responseJSON.getString("msg");
				FragmentNavigator.showmsg(fragment.getActivity(), msg);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
		System.out.println(e);
		// On a network failure only a message is shown; the list is left as it was.
		FragmentNavigator.showmsg(this.fragment.getActivity(), AppUtils.connectFail());
	}

	@Override
	public final void onProgress(int bytesWritten, int totalSize) {
	}
}
