/*
 * Pull-down header whose visible part is a container, and the list sets that container's height
 * while the finger drags. setState switches between an arrow with a hint and a progress bar. It
 * animates the arrow only on moves into or out of state 1, and remembers the last state so
 * repeated calls with the same value do nothing.
 */
package com.solmetia.mall.bbc.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;

/**
 * XListView的下拉刷新头布局。可见高度由XListView随手指拉伸设置，状态0为下拉刷新，1为松开刷新，2为正在刷新。
 */
public class XHeaderView extends LinearLayout {
	//高度可变的容器
	private LinearLayout container;
	//箭头
	private ImageView arrowView;
	//刷新中的进度条
	private ProgressBar progressBar;
	//提示文字
	private TextView hintView;
	//当前状态
	private int state = 0;
	//箭头向上、向下翻转的动画
	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	public XHeaderView(Context context) {
		super(context);
		initView(context);
	}

	public XHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// The container starts at height 0, so the header is hidden until the list is pulled down.
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		setGravity(Gravity.BOTTOM);
		// These lookups search this view's children, so they only work after the container has
		// been added above.
		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		// Each flip turns the arrow half a turn about its own centre in 180 ms, and fill-after
		// holds the end pose until the next animation or clear.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(180);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(180);
		rotateDownAnim.setFillAfter(true);
	}

	public void setState(int state) {
		// Returning on an unchanged state keeps the flip from restarting on every drag event that
		// reports the same state.
		if (state == this.state)
			return;
		if (state == 2) {
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			hintView.setText("正在刷新...");
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			// The arrow turns up once letting go would refresh, and back down below that
			if (state == 1) {
				arrowView.startAnimation(rotateUpAnim);
				hintView.setText("松开刷新数据");
			} else {
				// Coming back from state 1 flips the arrow down again. Coming from 2 or from the
				// start just drops any leftover rotation.
				if (this.state == 1)
					arrowView.startAnimation(rotateDownAnim);
				else
					arrowView.clearAnimation();
				hintView.setText("下拉刷新");
			}
		}
		this.state = state;
	}

	public void setVisiableHeight(int height) {
		// A negative height is clamped to 0, which collapses the header completely.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Gives the height last passed in, after clamping, or 0 before any call.
		return container.getLayoutParams().height;
	}
}
