/*
 * Applies a coupon page delivered as message what 1: on page 1 it replaces the list, otherwise it
 * appends. It then enables load-more and advances pageNo only for a full page, e.g. 10 of 10 moves
 * page 1 to 2, while 7 of 10 disables load-more.
 */
package com.solmetia.mall.bbc.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class CouponHandler extends Handler {
	private CouponFragment fragment;
	
	CouponHandler(CouponFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: //SUCCESS
			List coupons = (List)message.obj;
			if((fragment.coupons.size() > 0) && (fragment.pageNo == 1)){
				fragment.coupons.clear(); //如果是加载的第一页数据，先清除全部记录，然后再添加
			}
			fragment.coupons.addAll(coupons);
			fragment.adapter.notifyDataSetChanged(); //满一页才让上滑
			if (coupons.size() >= fragment.pageSize) {
				fragment.listView.setPullLoadEnable(true);
				fragment.pageNo = fragment.pageNo + 1;
			} else {
				fragment.listView.setPullLoadEnable(false);
			}

			// Hiding the bar clears the in-flight guard so the next load or refresh can run.
			fragment.progressBar.setVisibility(View.INVISIBLE);
			fragment.listView.stopLoadMore();
			break;
		}
	}
}
