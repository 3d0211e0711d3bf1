/*
 * Keeps a CheckoutOrder's memo in step with an edit field: after each change, the field's whole
 * current text is written into the slip.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.solmetia.mall.bbc.utils.model.CheckoutOrder;

/**
 * Copies a slip's memo on every change, so the text is kept when the submit button is tapped while
 * the memo field still has the focus.
 */
final class MemoWatcher implements TextWatcher {
	/**
	 * The slip this watcher writes to; each watcher serves a single slip.
	 */
	private CheckoutOrder slip;

	MemoWatcher(CheckoutOrder slip) {
		this.slip = slip;
	}

	/**
	 * Nothing happens before or during a change; only the final text is copied.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		slip.setMemo(s.toString());
	}
}
