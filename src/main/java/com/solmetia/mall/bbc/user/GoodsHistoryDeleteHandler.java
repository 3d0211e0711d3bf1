/*
 * Network callback for deleting goods browsing history. It parses the JSON reply and shows its
 * msg. On success it re-enters the fragment's goods loading path. Every failing path hides the
 * fragment's progressBar, which releases the loading guard.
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
 * Handles the reply to a goods history deletion. On success it reloads the goods list from page 1.
 */
final class GoodsHistoryDeleteHandler extends AsyncHttpResponseHandler{
	private UserHistoryFragment fragment;
	GoodsHistoryDeleteHandler(UserHistoryFragment userHistoryFragment) {
		this.fragment=userHistoryFragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
		System.out.println(e);
		// Any transport failure shows the generic connectFail text, whatever the status code, and
		// leaves the list as it was.
		FragmentNavigator.showmsg(fragment.getActivity(), AppUtils.connectFail());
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
	public void onSuccess(int statusCode, Header[] head, byte[] response) {
		System.out.println(new String(response));
		
		try {
			JSONObject jsonObject = new JSONObject(new String(response));
			
			// getBoolean and getString throw JSONException when success or msg is missing. That
			// goes to the catch, so no message is shown.
			boolean success=jsonObject.getBoolean("success");
			
			System.out.println(":"+success);
			
			String msg=jsonObject.getString("msg");
			System.out.println(":"+msg);
			// On success the progress bar stays visible for the reload. The other paths hide it.
			if(success){
				FragmentNavigator.showmsg(fragment.getActivity(), msg);
				// Page 1 and the goods type are set before loadGoodsHistory so the reload starts
				// over.
				fragment.pageNumber=1;
				fragment.listType=TypeKeys.goodsKey;
				
				fragment.loadGoodsHistory();
			}else{
				FragmentNavigator.showmsg(fragment.getActivity(), msg);
				fragment.progressBar.setVisibility(View.INVISIBLE);
			}
			
		} catch (JSONException e) {
			// A malformed reply shows nothing to the user. Only the progress bar is hidden, so a
			// new delete or reload can start.
			fragment.progressBar.setVisibility(View.INVISIBLE);
			e.printStackTrace();
		}	
	
	}
}
