package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CommentMessage;

final class UserOrderItemClickListener implements AdapterView.OnItemClickListener {
	private UserOrderListFragment fragment;
	
	UserOrderItemClickListener(UserOrderListFragment fragmentIn){
		this.fragment = fragmentIn;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view,int position, long id) {
		try{
			CommentMessage order = (CommentMessage) fragment.items.get(position - 1);
			Bundle bundle = new Bundle();
			bundle.putString("title", order.getTitle());
			bundle.putString("subtitle", order.getComment());
			bundle.putString("date", order.getTime());
			Fragment newFragment = new NoticeDetailFragment();
			newFragment.setArguments(bundle);
			FragmentNavigator.add((MainActivity)fragment.getActivity(), newFragment);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
