package com.solmetia.mall.bbc.utils.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class AddressViewHolder {
	public ImageView topDivider, bottomDivider;
	public TextView name,phone,address;
	public Button editButton,defaultButton;

	/**
	 * The adapter argument is ignored; the holder only carries view fields.
	 */
	public AddressViewHolder(AddressAdapter adapter) {
	}
}
