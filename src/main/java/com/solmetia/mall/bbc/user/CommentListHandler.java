/*
 * Swaps a fresh review adapter into the order-comment fragment's list and hides its spinner when
 * message 1 arrives on the given looper; other message codes are ignored.
 */
package com.solmetia.mall.bbc.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.solmetia.mall.bbc.utils.adapter.ReviewAdapter;

final class CommentListHandler extends Handler {
	private UserOrderCommentFragment fragment;
	
	CommentListHandler(UserOrderCommentFragment fragmentIn, Looper looper){
		super(looper);
		this.fragment = fragmentIn;
	}
	
	@Override
	public final void  handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Skipped once the fragment is detached, so no adapter is built for a screen that is
			// gone.
			if(fragment.getActivity() != null){
				ReviewAdapter adapter = new ReviewAdapter(fragment,fragment.orderDetail,
						fragment.imageLoader, fragment.displayOptions);
				fragment.listView.setAdapter(adapter);
				fragment.progressBar.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
}
