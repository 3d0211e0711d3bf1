/*
 * Opens the detail page for a goods row tapped in FavoriteFragment's list, passing the row's id
 * and act type to GoodsDetailFragment.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	private FavoriteFragment listFragment;

	GoodsItemClickListener(FavoriteFragment favoriteFragment) {
		listFragment = favoriteFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tap positions run one ahead of goodsItems, so position 3 maps to index 2. A tap at
		// position 0 gives -1, the lookup throws, the catch prints the exception and nothing
		// opens.
		int location = position - 1;
		try {
			parent.getItemAtPosition(location);
			Log.i("listview", parent.getItemAtPosition(location) + "");
			Bundle arguments = new Bundle();
			arguments.putString("goods_id", listFragment.goodsItems.get(location).getId());
			arguments.putString("object_type", listFragment.goodsItems.get(location).getActtype());
			GoodsDetailFragment goodsDetail = new GoodsDetailFragment();
			goodsDetail.setArguments(arguments);
			FragmentNavigator.add((MainActivity) listFragment.getActivity(), goodsDetail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
