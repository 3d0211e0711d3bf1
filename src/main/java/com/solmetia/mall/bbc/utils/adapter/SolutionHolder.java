/*
 * Holds the four text views of one promotion row; valueButton is typed TextView but holds a
 * Button.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.TextView;

/**
 * 返利展示控制块
 */
public final class SolutionHolder {

	public TextView valueButton;
	public TextView solutionText;
	public TextView conditionsText;
	public TextView timeRangeText;

	public SolutionHolder(SolutionAdapter adapter) {
	}

}
