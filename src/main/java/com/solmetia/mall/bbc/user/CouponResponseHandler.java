/*
 * Turns the coupon-list JSON reply into PromotionInfo objects and sends them to the fragment's
 * handler as message what 1. On success=false it shows the server's msg, and on a network failure
 * a connection message, stopping the loading state in both cases. A JSON error stops loading
 * without a message. An empty page still reaches the handler, so a page-1 refresh with no coupons
 * clears the shown list.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.config.PromotionKeys;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.PromotionInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CouponResponseHandler extends AsyncHttpResponseHandler {
	private CouponFragment fragment;
	
	CouponResponseHandler(CouponFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onStart() {
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		System.out.println(new String(responseBody));
		JSONObject result;
		try {
			result = new JSONObject(new String(responseBody));
			boolean success = result.getBoolean("success");
			System.out.println(":" + success);
			if (success) {
				List coupons = new ArrayList();
				if(!result.isNull("result")) {
					JSONArray jsonArray = result.getJSONArray("result");
					if (jsonArray.length() > 0) {
						for (int index = 0; index < (jsonArray.length()); index++) {
							// The time and description fields hold JSON text and are parsed a
							// second time; a missing key or bad text throws, dropping the whole
							// page.
							JSONObject timeObject = new JSONObject(
									jsonArray.getJSONObject(index)
											.getString(PromotionKeys.timeKey));
							String fromTime = timeObject.getString(PromotionKeys.fromTimeKey);
							String toTime = timeObject.getString(PromotionKeys.toTimeKey);
							
							JSONObject descriptionObject = new JSONObject(
									jsonArray.getJSONObject(index)
											.getString(PromotionKeys.descriptionKey));
							// The description key is read from the outer item and again inside the
							// parsed object.
							String description = descriptionObject.getString(PromotionKeys.descriptionKey);
							String conditions = descriptionObject.getString(PromotionKeys.conditionsKey);
							String solutions = descriptionObject.getString(PromotionKeys.solutionsKey);
							String solutionsValue = descriptionObject.getString(PromotionKeys.solutionsValueKey);
							
							PromotionInfo information = new PromotionInfo();
							information
									.setStoreName(jsonArray.getJSONObject(index)
											.getString(PromotionKeys.storeNameKey));
							information
									.setMemcCode(jsonArray.getJSONObject(index)
											.getString(PromotionKeys.memcCodeKey));
							information.setFromTime(fromTime);
							information.setToTime(toTime);
							information.setDescription(description);
							information.setConditions(conditions);
							information.setSolutions(solutions);
							information.setSolutions_value(solutionsValue);
							information
									.setMemcStatus(jsonArray.getJSONObject(index)
											.getString(PromotionKeys.memcStatusKey));
							coupons.add(information);
						}
					} else {
						// The server msg appears only on page 1; on later pages an empty array
						// just ends paging, as the handler sees fewer than pageSize.
						if(fragment.pageNo == 1) {
							String msg = result.getString("msg");
							FragmentNavigator.showmsg(fragment.getActivity(),msg);
						}
					}
				} else {
					// A null result likewise shows a fixed notice only when page 1 was requested.
					if(fragment.pageNo == 1) {
						FragmentNavigator.showmsg(fragment.getActivity(),"暂无优惠券");
					}
				}
				// Sent even when the list is empty, so the handler still hides progress and
				// resolves load-more.
				Message message = new Message();
				message.what = 1;
				message.obj = coupons;
				fragment.handler.sendMessage(message);
			} else {
				String msg = result.getString("msg");
				FragmentNavigator.showmsg(fragment.getActivity(),msg);
				fragment.progressBar.setVisibility(View.INVISIBLE);
				// Load-more is turned off here, so only a refresh can request again.
				fragment.listView.setPullLoadEnable(false);
				fragment.listView.stopLoadMore();
			}
		} catch (JSONException e) {
			// Load-more and pageNo are left as they were, so another scroll retries the same page.
			fragment.progressBar.setVisibility(View.INVISIBLE);
			fragment.listView.stopLoadMore();
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		System.out.println(error);
		// On a network failure load-more keeps its state and pageNo is unchanged, so the same page
		// can be requested again.
		FragmentNavigator.showmsg(fragment.getActivity(),AppUtils.connectFail());
		fragment.progressBar.setVisibility(View.INVISIBLE);
		fragment.listView.stopLoadMore();
	}

	@Override
	public final void onProgress(int bytesWritten, int totalSize) {
	}
}
