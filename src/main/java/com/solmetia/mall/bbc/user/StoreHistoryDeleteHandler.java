/*
 * Callback for a store history deletion request. When the JSON reply parses, its msg is always
 * shown. A successful delete reruns the fragment's store history load from page 1 with pull-up
 * paging off. Only the failing paths hide progressBar; on success it stays up for the reload.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.config.TypeKeys;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * Handles the reply to a store history deletion. On success it resets paging to page 1 and sets
 * listType to shops.
 */
final class StoreHistoryDeleteHandler extends AsyncHttpResponseHandler{
	private UserHistoryFragment fragment;
	StoreHistoryDeleteHandler(UserHistoryFragment userHistoryFragment) {
		this.fragment=userHistoryFragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
		System.out.println(e);
		FragmentNavigator.showmsg(fragment.getActivity(), AppUtils.connectFail());
		// Transport errors show the generic connection text and release the progress bar, so the
		// user can try again.
		fragment.progressBar.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onFinish() {
			
	}
	@Override
	public void onProgress(int bytesWritten, int totalSize) {
	}
	@Override
	public void onStart() {
	}
	@Override
	public void onSuccess(int statusCode, Header[] head, byte[] response ) {
		System.out.println(new String(response));
		
		try {
			JSONObject jsonObject = new JSONObject(new String(response));
			
			boolean success=jsonObject.getBoolean("success");
			
			System.out.println(":"+success);
			
			// msg is required even on success. Without it the reply counts as unreadable, and no
			// message appears.
			String msg=jsonObject.getString("msg");
			System.out.println(":"+msg);
			if(success){
				FragmentNavigator.showmsg(fragment.getActivity(), msg);
				fragment.pageNumber=1;
				// Pull loading is turned off before the list reloads from page 1.
				fragment.listView.setPullLoadEnable(false);
				// listType is switched to shops before loading, so later paging follows the store
				// list.
				fragment.listType=TypeKeys.shopKey;
				
				fragment.loadStoreHistory();
			}else{
				// On failure only the message is shown, and the list stays as it was.
				FragmentNavigator.showmsg(fragment.getActivity(), msg);
				fragment.progressBar.setVisibility(View.INVISIBLE);
			}
			
		} catch (JSONException e) {
			// An unreadable reply hides the progress bar without any message and leaves the list
			// unchanged.
			fragment.progressBar.setVisibility(View.INVISIBLE);
			e.printStackTrace();
		}	
	}
}
