/*
 * Broadcasts a bare "send" action from the fragment's activity; it carries no extras, and the
 * review data stays in the adapter's model objects.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.content.Intent;
import android.view.View;

final class SendReviewClick implements View.OnClickListener {
	
	private ReviewAdapter adapter;
	
	SendReviewClick(ReviewAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
        intent.setAction("send");
        adapter.fragment.getActivity().sendBroadcast(intent);
	}
}
