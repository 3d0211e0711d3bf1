/*
 * Footer for a pull-up list. It inflates a layout holding a hint text and a progress bar, shows
 * one or the other by state, and shows how far the list is pulled as the content's bottom margin.
 * The owning list drives it through setState, setBottomMargin and hide/show. hide collapses the
 * content to zero height and takes it out of layout, and show gives it back its wrap-content
 * height.
 */
package com.solmetia.mall.bbc.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;

/**
 * XListView的加载更多尾布局。状态0为查看更多，1为松开载入更多，2为正在加载；上拉的距离体现为底部外边距。
 */
public class XFooterView extends LinearLayout {
	//内容布局
	private View contentView;
	//加载中的进度条
	private ProgressBar progressBar;
	//提示文字
	private TextView hintView;

	public XFooterView(Context context) {
		super(context);
		initView(context);
	}

	public XFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Inflating with a null root drops the layout's own root parameters, which is why addView
		// supplies match-parent width and wrap-content height here.
		LinearLayout footerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		addView(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView = footerLayout.findViewById(R.id.xlistview_footer_content);
		progressBar = (ProgressBar) footerLayout.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) footerLayout.findViewById(R.id.xlistview_footer_hint_textview);
	}

	/**
	 * Only state 2 shows the spinner. 1 gives the release hint, and every other value, 0 included,
	 * gives the 查看更多 hint.
	 */
	public void setState(int state) {
		if (state == 2) {
			hintView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(state == 1 ? "松开载入更多" : "查看更多");
		}
	}

	public void setBottomMargin(int height) {
		// A negative height is ignored and the previous margin stays, unlike the header, which
		// clamps a negative height to zero.
		if (height < 0)
			return;
		// The cast relies on the content view's parent in the inflated layout being a
		// LinearLayout, since that parent decides the LayoutParams class.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LinearLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin;
	}

	/** 隐藏尾布局 */
	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
		contentView.setVisibility(View.GONE);
	}

	/** 显示尾布局 */
	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
		contentView.setVisibility(View.VISIBLE);
	}
}
