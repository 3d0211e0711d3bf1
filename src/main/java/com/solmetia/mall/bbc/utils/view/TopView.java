/*
 * Top bar with a left and a right image, inflated straight into this LinearLayout and sharing one
 * TopViewClickListener; the caller's TopBarClickListener is kept in a public field set by
 * setOnTopViewClickListener.
 */
package com.solmetia.mall.bbc.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmetia.mall.bbc.R;

public class TopView extends LinearLayout{
	//组合布局填充器
	private LayoutInflater inflater;
	//布局
	private LinearLayout rootLayout;
	//图像按钮
	private ImageView leftImage,rightImage;
	
	public TopView(Context context){
		super(context);
		initView(context);
	}
	
	public TopView(Context context,AttributeSet attrs){
		super(context,attrs);
		initView(context);
	}

	//点击监听
	private View.OnClickListener clickListener = new TopViewClickListener(this);
	
	private void initView(Context context){
		inflater = LayoutInflater.from(context);
		// With this as root, the layout's children join this view and the call returns this view
		// itself.
		rootLayout = (LinearLayout)inflater.inflate(R.layout.top_view, this);
		leftImage = (ImageView)rootLayout.findViewById(R.id.topViewLeft);
		rightImage = (ImageView)rootLayout.findViewById(R.id.topViewRight);
		
		// clickListener is ready here because field initializers run before the constructor body
		// calls initView.
		leftImage.setOnClickListener(clickListener);
		rightImage.setOnClickListener(clickListener);
	}
	
	
	public TopBarClickListener topViewListener;
	//设置点击事件监听器
	public void setOnTopViewClickListener(TopBarClickListener topViewListener){
		this.topViewListener = topViewListener;
	}
}
