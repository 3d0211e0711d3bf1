/*
 * Title bar with a clickable left area holding an image and text, a center title and a clickable
 * right text, all inflated into this RelativeLayout. The init methods set text, image and color
 * for each area. A color string that does not parse is logged and the previous color is kept. Both
 * clickable areas share one TitleBarClickListener, and the XTitleBarListener set here is stored in
 * a package-visible field.
 */
package com.solmetia.mall.bbc.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;

public class XTitleBar extends RelativeLayout{
	private Context context;
	//组合布局填充器
	private LayoutInflater inflater;
	//布局
	private RelativeLayout rootLayout;
	//左边布局
	private LinearLayout leftLayout;
	//中心布局
	private TextView centerText;
	//右边布局
	private TextView rightText;
	//左边的图像
	private ImageView leftImage;
	//左边的文字
	private TextView leftText;
	//点击事件监听器
	XTitleBarListener titleBarListener;
	
	public XTitleBar(Context context) {
		super(context);
		initView(context);
	}

	public XTitleBar(Context context,AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}
	
	private void initView(Context context){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// With this as root, the layout's children join this view and rootLayout is this view
		// itself.
		rootLayout = (RelativeLayout)inflater.inflate(R.layout.xtitle_bar, this);
		leftLayout = (LinearLayout)rootLayout.findViewById(R.id.xtitle_leftlayout);
		leftImage = (ImageView)rootLayout.findViewById(R.id.topViewLeft);
		leftText = (TextView)rootLayout.findViewById(R.id.xtitle_leftlayout_txt);
		centerText = (TextView)rootLayout.findViewById(R.id.xtitle_centerText);
		rightText = (TextView)rootLayout.findViewById(R.id.xtitle_rightText);
		// Clicks are taken on the whole left layout, not on the image alone, and on the right
		// text. clickListener exists here because field initializers run before the constructor
		// body.
		leftLayout.setOnClickListener(clickListener);
		rightText.setOnClickListener(clickListener);
	}
	
	//点击事件监听
	private View.OnClickListener clickListener = new TitleBarClickListener(this);
	/**
	 * 中心布局初始化
	 * @param centerText
	 * @param colour
	 */
	public void initCenterLayout(String centerText,String colour){
		this.centerText.setText(centerText);
		try{
			this.centerText.setTextColor(Color.parseColor(colour));
		}catch(Exception e){
			Log.e("XTitleBar", "<<< 标题设置文字颜色出现异常  >>>");
		}
	}
	/**
	 * 左边布局初始化
	 * @param imgId
	 * @param leftText
	 * @param colour
	 */
	public void initLeftLayout(int imgId,String leftText,String colour){
		// An imgId of 0 hides the image with INVISIBLE, which keeps its space, and makes it
		// unclickable.
		if(imgId != 0){
			this.leftImage.setImageResource(imgId);
		}else{
			this.leftImage.setVisibility(View.INVISIBLE);
			this.leftImage.setClickable(false);
		}
		// Text is set before the color, so a bad color still leaves the new text shown.
		this.leftText.setText(leftText);
		try{
			this.leftText.setTextColor(Color.parseColor(colour));
		}catch(Exception e){
			Log.e("XTitleBar", "<<< 左侧按钮设置文字颜色出现异常  >>>");
		}
	}
	/**
	 * 初始化右边布局
	 * @param rightText
	 * @param colour
	 */
	public void initRightLayout(String rightText,String colour){
		this.rightText.setText(rightText);
		try{
			this.rightText.setTextColor(Color.parseColor(colour));
		}catch(Exception e){
			Log.e("XTitleBar", "<<< 标题设置文字颜色出现异常  >>>");
		}
	}
	//设置事件监听器
	public void setOnXTitleBarClickListener(XTitleBarListener listener){
		this.titleBarListener = listener;
	}
}
