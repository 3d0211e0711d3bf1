/*
 * Copies a goods row's comment field into its CartItem on every text change. It uses the position
 * in the field's tag so that getItemViewType points goodsIndex at the right goods.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solmetia.mall.bbc.utils.model.CartItem;

final class ReviewCommentWatcher implements TextWatcher {
	
	private final EditText editText;
	
	private ReviewAdapter adapter;
	
	ReviewCommentWatcher(ReviewAdapter adapter, EditText editText) {
		this.adapter = adapter;
		this.editText = editText;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,int count) {

		int cardLine = Integer.parseInt(editText.getTag().toString());
		adapter.getItemViewType(cardLine);
				
		String comment = editText.getText().toString();

		// Newlines are dropped only from the stored copy: typing "a", Enter, "b" stores "ab" while
		// the field still shows two lines.
		if(comment.contains("\n")) {
			comment = comment.replace("\n", "");			
		}

		((CartItem)adapter.goodsInfo.getGoodslist().get(adapter.goodsIndex)).setComment
		                                              (comment);
	}
}
