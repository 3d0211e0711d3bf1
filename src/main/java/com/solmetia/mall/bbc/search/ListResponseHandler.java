/*
 * Parses a search response body and routes it by the fragment's viewFlag: the shops flag builds
 * StoreInfo entries and any other flag builds CartItem goods. The body must hold success and msg,
 * and on success a result whose data array is the page. A non-empty page makes its grid visible
 * and is posted to fragment.handler as what 2 (shops) or what 1 (goods), where ListMessageHandler
 * merges it and ends loading. Empty pages, success=false, JSON errors and HTTP failures instead
 * hide the progress bar and call finishLoading here.
 */
package com.solmetia.mall.bbc.search;

import android.os.Message;
import android.view.View;

import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	private SearchListFragment fragment;

	ListResponseHandler(SearchListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		try {
			// A missing success or msg key throws JSONException, so even failure replies need
			// both.
			JSONObject object = new JSONObject(new String(responseBody));
			boolean success = object.getBoolean("success");
			String msg = object.getString("msg");
			System.out.println(":" + msg);
			if (fragment.viewFlag.equals(SearchTypeKeys.searchShopsType)) {
				if (success) {
					// result is read through getString and reparsed, so data is taken from its
					// string form.
					JSONObject resultObject = new JSONObject(object.getString("result"));
					JSONArray arr = resultObject.getJSONArray("data");
					if (arr.length() > 0) {
						List shops = new ArrayList();
						for (int i = 0; i < arr.length(); i++) {
							StoreInfo info = new StoreInfo();
							// store_id, store_name, logo, goods_count and issue_type are required;
							// one missing field throws, and the catch drops the whole page.
							info.setStore_id(arr.getJSONObject(i).getString("store_id"));
							info.setStore_name(arr.getJSONObject(i).getString("store_name"));
							info.setImage(arr.getJSONObject(i).getString("logo"));
							info.setGoods_count(arr.getJSONObject(i).getString("goods_count"));
							info.setIssueType(arr.getJSONObject(i).getString("issue_type"));
						
							// store area
							if(arr.getJSONObject(i).has("area"))
							{
								info.setArea(arr.getJSONObject(i).getString("area"));
							}
							else
							{
								info.setArea("");
							}
							// isNull is true for a missing or JSON-null brand, and both give "".
							// Names are joined each with a leading space, so ["A","B"] becomes " A
							// B".
							if(!arr.getJSONObject(i).isNull("brand")){
                                JSONArray jsonbrands = arr.getJSONObject(i).getJSONArray("brand");
                                String brands = "";
                                if(!jsonbrands.equals(null) && jsonbrands.length()>0){
                                    for(int k=0;k<jsonbrands.length();k++){
                                        brands = brands + " " +  jsonbrands.getString(k);
                                    }
                                }
                                info.setBrands(brands);
                            }else{
                                info.setBrands("");
                            }
							shops.add(info);
						}
						fragment.tabLayout.setVisibility(View.VISIBLE);
						fragment.storeGridContainer.setVisibility(View.VISIBLE);
						fragment.emptyView.setVisibility(View.GONE);
						// The parsed list goes to the fragment's handler rather than being merged
						// here; ListMessageHandler clears on page 1 and advances storePage.
						Message message = new Message();
						message.what = 2;
						message.obj = shops;
						fragment.handler.sendMessage(message);
					} else {
						// An empty reply swaps in the empty view only for the first page; on later
						// pages the items already shown stay visible.
						if (fragment.storePage == 1) {
							fragment.tabLayout.setVisibility(View.GONE);
							fragment.storeGridContainer.setVisibility(View.GONE);
							fragment.emptyView.setVisibility(View.VISIBLE);
						}
						fragment.progressBar.setVisibility(View.INVISIBLE);
						fragment.finishLoading();
					}
				} else {
					// On success=false the server's msg is shown to the user.
					FragmentNavigator.showmsg(fragment.getActivity(), msg);
					fragment.progressBar.setVisibility(View.INVISIBLE);
					fragment.finishLoading();
				}
			} else {
				if (success) {
					JSONObject resultObject = new JSONObject(object.getString("result"));
					JSONArray arr = resultObject.getJSONArray("data");
					if (arr.length() > 0) {
						List goods = new ArrayList();
						for (int i = 0; i < arr.length(); i++) {
							CartItem info = new CartItem();
							// goods_id, name, mktprice, price and buy_m_count must be present or
							// the page is dropped in the catch; mktprice goes into the real-price
							// field.
							info.setId(arr.getJSONObject(i).getString("goods_id"));
							info.setName(arr.getJSONObject(i).getString("name"));
							info.setRealPrice(arr.getJSONObject(i).getString("mktprice"));
							info.setPrice(arr.getJSONObject(i).getString("price"));
							String buy_m_count = AppUtils.isNull2String(arr.getJSONObject(i).getString("buy_m_count"));
							if (buy_m_count.equals(""))
								buy_m_count = "0";
							info.setBuyMCount(buy_m_count);
							// Store-category results carry image_default_id as the picture and no
							// freight, area or store name, so those fields are blanked.
							if (fragment.viewFlag.equals(SearchTypeKeys.storeCateType)) {
								info.setFreightBear("");
								info.setArea("");
								info.setStoreName("");
								info.setLogo(arr.getJSONObject(i).getString("image_default_id"));
							} else {
								info.setLogo(arr.getJSONObject(i).getString("image"));
								info.setFreightBear(arr.getJSONObject(i).getString("freight_bear"));
								
								// goods area
							
								if(arr.getJSONObject(i).has("area"))
								{
									// Keeps the text between the first ':' and the next '/', e.g.
									// "a:b/c" gives "b"; a value without ':' gives "".
									String[] area = arr.getJSONObject(i).getString("area").split(":");
									info.setArea(area.length > 1 ? area[1].split("/")[0] : "");
								}
								else
								{
									info.setArea("");
								}
								// goods store_name
								if(arr.getJSONObject(i).has("store_name"))
								{
									info.setStoreName(arr.getJSONObject(i).getString("store_name"));
								}
								else
								{
									info.setStoreName("");
								}
							}
							// A missing or null act_type becomes "" rather than throwing.
							if(!arr.getJSONObject(i).isNull("act_type"))
							{
								info.setActtype(arr.getJSONObject(i).getString("act_type"));
							}
							else
							{
								info.setActtype("");
							}
							goods.add(info);
						}
						fragment.sortBar.setVisibility(View.VISIBLE);
						fragment.goodsGridContainer.setVisibility(View.VISIBLE);
						fragment.emptyView.setVisibility(View.GONE);
						Message message = new Message();
						message.what = 1;
						message.obj = goods;
						fragment.handler.sendMessage(message);
					} else {
						// Same first-page rule as for shops, keyed on goodsPage.
						if (fragment.goodsPage == 1) {
							fragment.sortBar.setVisibility(View.GONE);
							fragment.goodsGridContainer.setVisibility(View.GONE);
							fragment.emptyView.setVisibility(View.VISIBLE);
						}
						fragment.progressBar.setVisibility(View.INVISIBLE);
						fragment.finishLoading();
					}
				} else {
					FragmentNavigator.showmsg(fragment.getActivity(), msg);
					fragment.progressBar.setVisibility(View.INVISIBLE);
					fragment.finishLoading();
				}
			}

		} catch (JSONException e) {
			// A malformed body or a missing field still hides the progress bar and ends loading.
			fragment.progressBar.setVisibility(View.INVISIBLE);
			fragment.finishLoading();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// Network or HTTP errors end loading without any message to the user.
		fragment.progressBar.setVisibility(View.INVISIBLE);
		fragment.finishLoading();
		System.out.println(error);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
	}
}
