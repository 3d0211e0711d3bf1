/*
 * Parses the goods server response for ActiveGoodsFragment. On success it turns each gallery entry
 * into a CartItem and posts the list as message 1 to the fragment's handler, which merges it; a
 * non-empty act_name becomes the title. A missing gallery still posts an empty list, and on page 1
 * the server message is shown. A false success flag, a JSON error or a network failure each hide
 * the progress bar and stop the list animations directly, leaving page unchanged.
 */
package com.solmetia.mall.bbc.active;

import android.os.Message;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GoodsResponseHandler extends AsyncHttpResponseHandler {
	private ActiveGoodsFragment fragment;

	GoodsResponseHandler(ActiveGoodsFragment fragment) {
		this.fragment = fragment;
	}

	public final void onFinish() {
	}

	public final void onProgress(int bytesWritten, int totalSize) {
	}

	public final void onStart() {
	}

	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		System.out.println(error);
		FragmentNavigator.showmsg(fragment.getActivity(),
				AppUtils.connectFail());
		fragment.progressBar.setVisibility(View.INVISIBLE);
		fragment.listView.stopLoadMore();
		fragment.listView.stopRefresh();
		fragment.listView.setRefreshTime(new Date().toLocaleString());
	}

	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		System.out.println(new String(responseBody));
		try {
			JSONObject jo = new JSONObject(new String(responseBody));

			
			String msg = "";
			JSONArray ja;
			JSONObject resultObject;
			// getBoolean throws JSONException if success is absent, which lands in the catch that
			// only resets the loading UI.
			if (jo.getBoolean("success")) {
				List goodsList = new ArrayList();

				// getString returns the value's text, so result parses here whether it is a nested
				// object or a JSON string.
				resultObject = new JSONObject(jo.getString("result"));
				
				String titleText = resultObject.optString("act_name");
				
				if (!"".equals(titleText)) {
					fragment.titleView.show(titleText, "back","", "");
				}
				
				
				// Only activity requests read object_type, because of short-circuit evaluation;
				// group-buy listings are drawn without dividers.
				if (((!fragment.actId.equals("")) && (("groupbuy".equals(resultObject.getString("object_type")))))) {
					fragment.listView.setDividerHeight(0);
				}
				
				

				
				
			
				if (!resultObject.isNull("gallery")) {
					ja = resultObject.getJSONArray("gallery");

					if (ja.length() > 0) {
						for (int i = 0; i < ja.length(); i++) {

							CartItem item = new CartItem();

							item.setId(ja.getJSONObject(i).getString("goods_id"));
							item.setName(ja.getJSONObject(i).getString("name"));
							item.setLogo(ja.getJSONObject(i).getString("image"));

							item.setRealPrice(ja.getJSONObject(i).getString(
									"real_price"));
							item.setPrice(ja.getJSONObject(i)
									.getString("price"));

							item.setFreightBear(AppUtils
									.isNull2String(ja.getJSONObject(i).getString(
											"freight_bear")));

							item.setActtype(ja.getJSONObject(i).getString(
									"object_type"));

							item.setEndTime(AppUtils
									.isNull2String(ja.getJSONObject(i).getString(
											"end_time")));

							goodsList.add(item);
						}
					}
				} else {
					// The message is shown only for the first page, so an exhausted load-more
					// stays quiet.
					if (fragment.page == 1) {
						msg = jo.getString("msg");
						FragmentNavigator.showmsg(fragment.getActivity(), msg);
					}
				}
				// Sending even an empty list lets the handler hide the progress bar and disable
				// load-more, since zero is below pageSize.
				Message message = new Message();
				message.what = 1;
				message.obj = goodsList;
				fragment.handler.sendMessage(message);

			} else {
				msg = jo.getString("msg");
				FragmentNavigator.showmsg(fragment.getActivity(), msg);

				// Stops further load-more pulls after the server rejects the request.
				fragment.listView.setPullLoadEnable(false);
				
				fragment.progressBar.setVisibility(View.INVISIBLE);

				fragment.listView.stopLoadMore();
				fragment.listView.stopRefresh();
				fragment.listView.setRefreshTime(new Date().toLocaleString());

			}

		} catch (JSONException e) {
			fragment.progressBar.setVisibility(View.INVISIBLE);

			fragment.listView.stopLoadMore();
			fragment.listView.stopRefresh();
			fragment.listView.setRefreshTime(new Date().toLocaleString());
			e.printStackTrace();
		}

	}

}
