/*
 * Holds the views of one address row; the constructor ignores its adapter argument.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class AddressViewHolder {
	public ImageView topDivider, bottomDivider;
	public TextView addressText,nameText,mobileText;
	public Button defaultButton,editButton;

	public AddressViewHolder(AddressAdapter adapter) {
	}
}
