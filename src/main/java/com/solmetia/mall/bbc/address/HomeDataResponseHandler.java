/*
 * Handles the home-page POST started by HomeFragment.loadData. It ends the pull-to-refresh
 * animation, parses the response into serverResult and, when the status is "0", puts the returned
 * list into the adapter and redraws it.
 */
package com.solmetia.mall.bbc.address;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solmetia.mall.bbc.utils.model.ResultList;
import com.solmetia.mall.bbc.utils.AllJsonUtil;

final class HomeDataResponseHandler extends RequestCallBack {
	private HomeFragment fragment;
	
	HomeDataResponseHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(HttpException error,
			String msg) {
		// Ends the refresh with code 1 on this failure path; the success path below uses 0.
		this.fragment.refreshLayout.refreshFinish(1);
		// Only serverResult is cleared, so adapter.items still holds whatever list was shown
		// before the failed request.
		this.fragment.serverResult = null;
	}

	@Override
	public final void onSuccess(ResponseInfo responseInfo) {
		this.fragment.refreshLayout
				.refreshFinish(0);
		Log.v("HomeFragment", "" + responseInfo.result);
		this.fragment.serverResult = AllJsonUtil
				.getInstance().getServerResult(
						(String) responseInfo.result, 0);
		// Comparing from the literal also handles a null status. Any status other than "0" leaves
		// adapter.items untouched, so the previous list stays on screen.
		if ("0".equals(this.fragment.serverResult.getStatus())) {
			this.fragment.adapter.items = ((ResultList) this.fragment.serverResult
					.getData()).getList();
			this.fragment.adapter
					.notifyDataSetChanged();
		}
	}

}
