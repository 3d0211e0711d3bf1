package com.solmetia.mall.bbc.address;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solmetia.mall.bbc.utils.PageJumper;

final class ItemClickHandler implements OnItemClickListener {
	private HomeFragment fragment;
	
	ItemClickHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// position indexes adapter.items directly. The item's type selects the target page, and its
		// key is passed to that page.
		String type = this.fragment.adapter.items
				.get(position).getType();
		String key = this.fragment.adapter.items
				.get(position).getKey();
		PageJumper.getInstance().jump(this.fragment.getActivity(),
				type, key, null, null);
	}

}
