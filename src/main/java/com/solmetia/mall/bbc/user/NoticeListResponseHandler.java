/*
 * Parses the notice-list reply into CommentMessage objects and sends them to the fragment's
 * handler as message 1. Paths that send no message must hide loadingBar and call stopLoading
 * themselves, or the list stays blocked.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CommentMessage;

final class NoticeListResponseHandler extends AsyncHttpResponseHandler {
	private NoticeListFragment fragment;
	
	NoticeListResponseHandler(NoticeListFragment fragment){
		this.fragment = fragment;
	}
	 
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		System.out.println(error);
		FragmentNavigator.showmsg(fragment.getActivity(), AppUtils.connectFail());
		fragment.loadingBar.setVisibility(View.INVISIBLE);
		fragment.stopLoading();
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
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		try {
			JSONObject jsonObject = new JSONObject(new String(responseBody));
			// A missing success key throws JSONException and takes the catch path.
			boolean success=jsonObject.getBoolean("success");
			System.out.println(":"+success);
			if (success) {

					List list = new ArrayList();

					/**
					 * 评论
					 */
					if (jsonObject.isNull("result") == false) {
						JSONArray arrayObject = jsonObject.getJSONArray("result");
						if (arrayObject.length() > 0) {							
							for (int i = 0; i < arrayObject.length(); i++) {
								JSONObject tempObject = arrayObject
										.getJSONObject(i);
								CommentMessage comment = new CommentMessage();
								// Each notice needs all four string fields. One missing key throws
								// and drops the whole page, not just that notice.
								comment.setComment_id(tempObject.getString("comment_id"));
								comment.setTitle(tempObject.getString("title"));
								comment.setComment(tempObject.getString("comment"));
								comment.setTime(tempObject.getString("time"));
								list.add(comment);
							}
						} else {
							// The server's msg is shown only for page 1. An empty later page ends
							// without a message.
							if (fragment.page == 1) {
								String msg = jsonObject.getString("msg");
								FragmentNavigator.showmsg(fragment.getActivity(), msg);
							}
						}

					} else { 
						if (fragment.page == 1) {
							String msg = jsonObject.getString("msg");
							FragmentNavigator.showmsg(fragment.getActivity(), msg);
						}
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = list;
					// The handler changes items and paging state; this callback only builds the
					// list.
					fragment.handler.sendMessage(msg);
				}		
				else{
					// When success is false, a fixed no-new-notices text is shown and the list
					// stays as it was.
					FragmentNavigator.showmsg(fragment.getActivity(), "您没有新通知");
					fragment.loadingBar.setVisibility(View.INVISIBLE);
					fragment.stopLoading();
				}
		
		} catch (JSONException e1) {
			fragment.loadingBar.setVisibility(View.INVISIBLE);
			fragment.stopLoading();
			e1.printStackTrace();
		}
		
	}
	
}
