/*
 * Handles a tap on a checkout row's coupon control by passing the adapter's current shop index to
 * a new CouponFragment and adding that fragment to the hosting MainActivity.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.user.CouponFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class CouponClickListener implements OnClickListener {
	private CheckoutAdapter adapter;

	CouponClickListener(CheckoutAdapter a) {
		adapter = a;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold the row position as a decimal string, or the parse throws.
		int position = Integer.parseInt(v.getTag().toString());
		// Its return value is unused; shopIndex is read from the adapter after this call.
		adapter.getItemViewType(position);

		Bundle args = new Bundle();
		args.putInt("shopIndex", adapter.shopIndex);

		CouponFragment newFragment = new CouponFragment();
		newFragment.setArguments(args);
		FragmentNavigator.add((MainActivity) adapter.fragment.getActivity(),
				newFragment);
	}

}
