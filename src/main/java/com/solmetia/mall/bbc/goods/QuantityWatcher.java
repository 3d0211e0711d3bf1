/*
 * Caps the typed purchase quantity at the fragment's maxQuantity. Both checks are skipped while
 * stockCount or maxQuantity is -1. Resetting the text triggers this watcher again, but the new
 * value equals the maximum and is not over it, so the watcher does not loop. For example, with a
 * maximum of 10000, typing 12000 resets the field to 10000.
 */
package com.solmetia.mall.bbc.goods;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 购买数量优化处理
 * 
 */
 final class QuantityWatcher implements TextWatcher {
	private GoodsBuyFragment fragment;
    private final EditText input;

    QuantityWatcher(GoodsBuyFragment f, EditText editText) {
		fragment = f;
		input = editText;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// 用户输入总和最大值:
        if (editable != null && !editable.equals("")) {
			// -1 in either field means the limits are not known yet, so no capping happens.
			if (fragment.stockCount != -1 && fragment.maxQuantity != -1) {
				int total = 0;
				try {
					// Text that does not parse counts as 0, so it is never capped.
					total = Integer.parseInt(editable.toString());
				} catch (NumberFormatException e) {
				}
				if (total > fragment.maxQuantity) {
					Toast.makeText(fragment.getActivity(), "最多只能购买10000件哟", Toast.LENGTH_SHORT).show();
					input.setText(String.valueOf(fragment.maxQuantity));
					// Moves the cursor to the end of the replaced text, so typing continues after
					// it.
					input.setSelection(input.length());
				}
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
    public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// 用户输入总和最大值:
		if (start > 1) {// 输入内容不超过1位数不做比较
			if (fragment.stockCount != -1 && fragment.maxQuantity != -1) {
				int total = Integer.parseInt(s.toString());
				if (total > fragment.maxQuantity) {
					String text = String.valueOf(fragment.maxQuantity);
					// Replaces the text with the maximum; the cursor position is not adjusted
					// here.
					input.setText(text);
				} else if (total < fragment.stockCount) {
					String text = String.valueOf(fragment.stockCount);
				}
			}
		}
	}
}
