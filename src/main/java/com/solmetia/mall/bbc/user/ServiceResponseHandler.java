/*
 * Turns the hotline-list JSON reply into a list of number strings and sends it to the fragment's
 * handler as message what 1. On success=false it shows the server's msg, and on a network failure
 * a connection message. In both cases, and on a JSON error, it ends the progress, load-more and
 * refresh states.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServiceResponseHandler extends AsyncHttpResponseHandler {
	private CustomerServiceFragment fragment;

	ServiceResponseHandler(CustomerServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		try {
            JSONObject result = new JSONObject(new String(responseBody));
            if (result.getBoolean("success")) {
                List phones = new ArrayList();
                // A present but empty array on page 1 shows no message; only a null result does.
                if(!result.isNull("result")) {
                    JSONArray jsonArray = result.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map map = new HashMap();
                        map.put("phone_id", jsonArray.getJSONObject(i).get("phone_id"));
                        map.put("phone_number", jsonArray.getJSONObject(i).get("phone_number"));
                        map.put("remark", jsonArray.getJSONObject(i).get("remark"));
                        // Only the phone_number value is kept; a missing key throws, which drops
                        // the whole page.
                        phones.add(jsonArray.getJSONObject(i).get("phone_number").toString());
                    }
                } else{
                	if (fragment.pageNo == 1) {
                        String msg = result.getString("msg");
                        FragmentNavigator.showmsg(fragment.getActivity(),msg);
                    }
                }
                // Sent even when empty, so ServiceHandler still clears page 1 and hides progress.
                Message message = new Message();
                message.what = 1;
				message.obj = phones;
				fragment.handler.sendMessage(message);
            } else {
                String msg = result.getString("msg");
                FragmentNavigator.showmsg(fragment.getActivity(),msg);
                // Load-more is turned off, so only a pull refresh can request again.
                fragment.listView.setPullLoadEnable(false);
                fragment.progressBar.setVisibility(View.INVISIBLE);
                fragment.listView.stopLoadMore();
                fragment.listView.stopRefresh();
                fragment.listView.setRefreshTime((new Date()).toLocaleString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // pageNo and load-more are left unchanged, so another scroll retries the same page.
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.listView.stopLoadMore();
            fragment.listView.stopRefresh();
            fragment.listView.setRefreshTime((new Date()).toLocaleString());
        }
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		System.out.println(error);
        FragmentNavigator.showmsg(fragment.getActivity(), AppUtils.connectFail());
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
        fragment.listView.setRefreshTime((new Date()).toLocaleString());
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onProgress(int bytesWritten, int totalSize) {
	}
}
