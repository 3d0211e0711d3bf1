/*
 * Parses one page of goods for ShopGoodsListFragment and hands it over through the fragment's
 * message handler. A non-empty page becomes a list of CartItem sent as message what=1. Empty
 * pages, unsuccessful responses and malformed JSON each hide the progress bar, show a toast and
 * switch to the empty display. Field mapping depends on fragment.viewFlag: category listings read
 * image_default_id and blank the store fields, while other listings read image, freight, area and
 * store name.
 */
package com.solmetia.mall.bbc.shop;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GoodsListResponseHandler extends AsyncHttpResponseHandler {
	private ShopGoodsListFragment fragment;
	
	GoodsListResponseHandler(ShopGoodsListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onStart() {
	}

	/**
	 * onFinish is empty, so on the non-empty path this handler leaves the progress bar visible and
	 * only the branches below hide it.
	 */
	@Override
	public final void onFinish() {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
		System.out.println(new String(body));
		try {
			JSONObject responseJSON = new JSONObject(new String(body));
			boolean success = responseJSON.getBoolean("success");
			String msg = responseJSON.getString("msg");
			System.out.println(":" + msg);
			// A null result is treated like an unsuccessful response.
			if (success && !responseJSON.isNull("result")) {
				JSONObject jsonObject = new JSONObject(responseJSON.getString("result"));
				JSONArray goodsListData = jsonObject.getJSONArray("data");
				// An empty data array means no further goods for this order and page.
				if (goodsListData.length() > 0) {
					List<CartItem> goodsList = new ArrayList<CartItem>();
					for (int i = 0; i < goodsListData.length(); ++i) {
						CartItem goods = new CartItem();
						goods.setId(goodsListData.getJSONObject(i).getString("goods_id"));
						goods.setName(goodsListData.getJSONObject(i).getString("name"));
						goods.setRealPrice(goodsListData.getJSONObject(i).getString("mktprice"));
						goods.setPrice(goodsListData.getJSONObject(i).getString("price"));
						
						// An empty string from isNull2String is stored as "0", so buy_m_count
						// never stays blank.
						String buyMCount = AppUtils.isNull2String(goodsListData.getJSONObject(i).getString("buy_m_count"));
						if (buyMCount.equals("")) {
							buyMCount = "0";
						}
						goods.setBuyMCount(buyMCount);
						// Category listings do not use freight, area or store name, so those
						// fields are set to empty strings.
						if (fragment.viewFlag.equals(SearchTypeKeys.storeCateType)) {
							goods.setFreightBear("");
							goods.setArea("");
							goods.setStoreName("");
							goods.setLogo(goodsListData.getJSONObject(i).getString("image_default_id"));
						} else {
							goods.setLogo(goodsListData.getJSONObject(i).getString("image"));
							goods.setFreightBear(goodsListData.getJSONObject(i).getString("freight_bear"));
							if(goodsListData.getJSONObject(i).has("area")){
								// Keeps the text after the first ':' up to the first '/'. For
								// example, "p:A/B/C" gives "A"; a value without ':' gives "".
								String[] area = goodsListData.getJSONObject(i).getString("area").split(":");
								goods.setArea(area.length > 1 ? area[1].split("/")[0] : "");
							}else{
								goods.setArea("");
							}
							
							// A missing store_name becomes "" rather than throwing, unlike the
							// fields read with getString above.
							if(goodsListData.getJSONObject(i).has("store_name")){
								goods.setStoreName(goodsListData.getJSONObject(i).getString("store_name"));
							} else {
								goods.setStoreName("");
							}
						}
						// A null or absent act_type becomes "", which GoodsItemClickListener
						// passes on as object_type.
						if(!goodsListData.getJSONObject(i).isNull("act_type")){
							goods.setActtype(goodsListData.getJSONObject(i).getString("act_type"));
						}else{
							goods.setActtype("");
						}
						goodsList.add(goods);

					}
					// These views are shown again because an earlier empty first page may have
					// hidden them.
					fragment.buttonBar.setVisibility(View.VISIBLE);
					fragment.contentLayout.setVisibility(View.VISIBLE);

					// The page travels in msg2.obj to the fragment's handler, which processes it
					// later on that handler's thread.
					Message msg2 = new Message();
					msg2.what = 1;
					msg2.obj = goodsList;
					fragment.messageHandler.sendMessage(msg2);

				} else {
					// Only an empty first page hides the bar and content. An empty later page
					// keeps the loaded items and only stops pull-to-load.
					if (fragment.pageIndex == 1) {
						fragment.buttonBar.setVisibility(View.GONE);
						fragment.contentLayout.setVisibility(View.GONE);
					}
					fragment.listView.setPullLoadEnable(false);
					fragment.progressBar.setVisibility(View.INVISIBLE);
					Toast.makeText(fragment.getActivity(), "抱歉，没有相关宝贝",  Toast.LENGTH_SHORT).show();
					fragment.showEmptyDisplay();
				}
			} else {
				// success false or a null result shows the server's msg as well as the toast.
				FragmentNavigator.showmsg(fragment.getActivity(), msg);
				fragment.listView.setPullLoadEnable(false);
				fragment.progressBar.setVisibility(View.INVISIBLE);
				Toast.makeText(fragment.getActivity(), "抱歉，没有相关宝贝",  Toast.LENGTH_SHORT).show();
				fragment.showEmptyDisplay();
			}
		} catch (JSONException ex) {
			// A JSON error partway through the loop discards the partly built page.
			fragment.progressBar.setVisibility(View.INVISIBLE);
			Toast.makeText(fragment.getActivity(), "抱歉，没有相关宝贝",  Toast.LENGTH_SHORT).show();
			fragment.showEmptyDisplay();
			ex.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
		// On a network failure no toast is shown and pull-to-load is left as it was.
		fragment.progressBar.setVisibility(View.INVISIBLE);
		fragment.showEmptyDisplay();
		System.out.println(e);
	}

	@Override
	public final void onProgress(int bytesWritten, int totalSize) {
	}
}
