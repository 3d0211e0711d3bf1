/*
 * Row tap handler for the notice list. It copies the tapped notice's title, comment text and time
 * into a Bundle and opens a NoticeDetailFragment with it.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CommentMessage;

final class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	private NoticeListFragment fragment;
	
	NoticeItemClickListener(NoticeListFragment fragmentIn){
		this.fragment = fragmentIn;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view,int position, long id) {
		try{
			// The index is position minus one, so the first notice is expected at position 1. A
			// tap at position 0 gives index -1, and the catch below swallows the resulting
			// exception.
			CommentMessage notice = (CommentMessage) fragment.items.get(position - 1);
			Bundle bundle = new Bundle();
			bundle.putString("title", notice.getTitle());
			// subtitle carries the notice's comment text, and date carries its time string exactly
			// as the server sent it.
			bundle.putString("subtitle", notice.getComment());
			bundle.putString("date", notice.getTime());
			Fragment newFragment = new NoticeDetailFragment();
			newFragment.setArguments(bundle);
			FragmentNavigator.add((MainActivity)fragment.getActivity(), newFragment);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
