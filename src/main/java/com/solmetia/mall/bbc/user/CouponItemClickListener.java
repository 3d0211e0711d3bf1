/*
 * When the coupon list was opened with a shopIndex, a tap broadcasts that index and the coupon's
 * memcCode with action "coupon", then closes the coupon page in the current tab.
 */
package com.solmetia.mall.bbc.user;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.model.PromotionInfo;

final class CouponItemClickListener implements AdapterView.OnItemClickListener {
	private CouponFragment fragment;
	
	CouponItemClickListener(CouponFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// At -1 the list is for browsing only and taps do nothing.
		if(fragment.shopIndex != -1) {
			// One is subtracted from position to index coupons, so row 0 does not map to a coupon.
			PromotionInfo promotionInfo = (PromotionInfo) fragment.coupons.get(position - 1);
			Intent intent = new Intent();
			intent.putExtra("shopIndex", fragment.shopIndex);
			intent.putExtra("memcCode", promotionInfo.getMemcCode());
			intent.setAction("coupon");
			// getActivity is null once detached; then neither the broadcast nor the navigation
			// happens.
			if (fragment.getActivity() != null) {
				fragment.getActivity().sendBroadcast(intent);

				final MainActivity activity = (MainActivity)fragment.getActivity();
				FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
				// Removes the current tab's top fragment and pops that tab's stack, so the two
				// stay in step, then shows the order page below again.
				Fragment topFragment = (Fragment)activity.getStacks()[activity.getTabAdapter().getCurrentTab()].peek();
				ft.remove(topFragment);
				activity.getStacks()[activity.getTabAdapter().getCurrentTab()].pop();
				ft.show((Fragment)activity.getStacks()[activity.getTabAdapter().getCurrentTab()].peek());
				ft.commit();
			}
		}

	}
}
