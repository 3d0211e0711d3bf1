/*
 * Handles the reply to a comment submission. The server's "msg" is always shown and the progress
 * bar hidden, and only a true "success" navigates back through FragmentNavigator. A connection
 * failure shows the generic connect-fail text.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentSubmitResponseHandler extends AsyncHttpResponseHandler {

	private UserOrderCommentFragment fragment;

	CommentSubmitResponseHandler(UserOrderCommentFragment fragment) {
		super();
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
			JSONObject object=new JSONObject(new String(responseBody));   
			boolean success=object.getBoolean("success");
			System.out.println(":"+success);
			// "msg" is required for both outcomes. If it is missing, the JSONException skips the
			// message, the progress bar hide and the back navigation.
			String message = object.getString("msg");
			FragmentNavigator.showmsg(fragment.getActivity(), message);
			fragment.progressBar.setVisibility(View.INVISIBLE);
			if(success){
				// The cast requires the fragment to be hosted by MainActivity.
				FragmentNavigator.back((MainActivity)fragment.getActivity());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		System.out.println(error);
		FragmentNavigator.showmsg(fragment.getActivity(), AppUtils.connectFail());
		fragment.progressBar.setVisibility(View.INVISIBLE); 

	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {

	}

}
