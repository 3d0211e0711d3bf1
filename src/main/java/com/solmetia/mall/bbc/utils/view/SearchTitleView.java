/*
 * Inflates a search title layout, adds it as this view's only child and makes it fill the width
 * with its own content height.
 */
package com.solmetia.mall.bbc.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solmetia.mall.bbc.R;

public class SearchTitleView extends RelativeLayout{
	//上下文
	private Context context;
	//搜索散框布局
	private LinearLayout searchLayout;

	public SearchTitleView(Context con){
		super(con);
		initView(con);
	}
	
	public SearchTitleView(Context con,AttributeSet attrs){
		super(con,attrs);
		initView(con);
	}
	
	private void initView(Context con){
		this.context = con;
		//取回搜索框布局
		LayoutInflater inflater = LayoutInflater.from(context);
		// The root is null, so the layout params are set after addView: MATCH_PARENT width and
		// WRAP_CONTENT height.
		searchLayout = (LinearLayout)inflater.inflate(R.layout.search_title_view, null);
		//添加到父布局中
		this.addView(searchLayout);
		//设置布局宽高参数
		searchLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		//查找左按钮
		searchLayout.findViewById(R.id.search_title_left);
		//查找中间按钮
		searchLayout.findViewById(R.id.search_title_middle);
		//查找右按钮
		searchLayout.findViewById(R.id.search_title_right);
	}
	
	
	
	public void show(boolean left){
	}

}
