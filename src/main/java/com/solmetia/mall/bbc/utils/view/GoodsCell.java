/*
 * Builds its whole layout in code, so both constructors run the same initView. A horizontal row
 * holds the picture at its natural size and an info column that takes the rest of the width. The
 * column stacks the name, a spec title reading 选择规格 and an empty vertical specLayout. The fields
 * are public so callers can fill the views, add spec rows and hide the title.
 */
package com.solmetia.mall.bbc.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One goods of the buy panel: its picture on the left; on the right its name, the spec title and
 * the spec rows the caller adds to specLayout.
 */
public class GoodsCell extends LinearLayout {
	//商品图片
	public ImageView imageView;
	//商品名称
	public TextView nameView;
	//规格标题，没有规格时隐藏
	public View specTitleView;
	//规格选择区
	public LinearLayout specLayout;

	public GoodsCell(Context context) {
		super(context);
		initView(context);
	}

	public GoodsCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Converts 5dp to pixels, rounding to nearest: at density 1.5, 7.5 plus 0.5 truncates to
		// 8.
		int padding = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
		setOrientation(LinearLayout.HORIZONTAL);
		setPadding(padding, padding, padding, padding);

		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		// Left padding only, to separate the text from the picture.
		infoLayout.setPadding(padding, 0, 0, 0);
		// Width 0 with weight 1 lets the info column take all the width left after the picture.
		addView(infoLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

		nameView = new TextView(context);
		infoLayout.addView(nameView);

		TextView specTitle = new TextView(context);
		specTitle.setText("选择规格");
		specTitleView = specTitle;
		infoLayout.addView(specTitleView);

		specLayout = new LinearLayout(context);
		specLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.addView(specLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
