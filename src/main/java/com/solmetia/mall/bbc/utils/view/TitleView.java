/*
 * Title bar whose text, three image buttons and background are set from string keys by show. The
 * buttons are public fields, so callers can reach them directly. The five-argument show first
 * applies the four-argument one and then lays a parsed background color over it.
 */
package com.solmetia.mall.bbc.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;

public class TitleView extends RelativeLayout{
	//上下文
	private Context context;
	//搜索散框布局
	private LinearLayout rootLayout;
	//标题布局
	private LinearLayout backgroundLayout;
	//文字
	private TextView titleText;
	
	//左侧按钮
	public ImageButton leftButton;
	//中间按钮
	public ImageButton middleButton;
	//右侧按钮
	public ImageButton rightButton;

	public TitleView(Context con){
		super(con);
		initView(con);
	}
	
	public TitleView(Context con,AttributeSet attrs){
		super(con,attrs);
		initView(con);
	}
	
	private void initView(Context con){
		this.context = con;
		//取回搜索框布局
		LayoutInflater inflater = LayoutInflater.from(context);
		rootLayout = (LinearLayout)inflater.inflate(R.layout.title_view, null);
		//添加到父布局中
		this.addView(rootLayout);
		//设置布局宽高参数
		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		//文字
		titleText = (TextView)rootLayout.findViewById(R.id.title_text);
		//获取左按钮对象
		leftButton = (ImageButton)rootLayout.findViewById(R.id.title_setting);
		//获取中间按钮对象
		middleButton = (ImageButton)rootLayout.findViewById(R.id.title_msg);
		//获取右按钮对象
		rightButton = (ImageButton)rootLayout.findViewById(R.id.title_search);
		//获取标题布局
		backgroundLayout = (LinearLayout)rootLayout.findViewById(R.id.title_layout);
	}
	
	
	
	/**
	 * Each type must be non-null, because .equals is called on it. An empty type hides its button,
	 * and an unknown type leaves the button as inflated. Nothing here makes the left or middle
	 * button visible again, so a button hidden by one call stays hidden.
	 */
	public void show(String titleTextStr,String leftButtonType,String middleButtonType,
			String rightButtonType){
		//显示标题
		titleText.setText(titleTextStr);
		//左按钮
		if(leftButtonType.equals("")){
			leftButton.setVisibility(View.GONE);
		}else if(leftButtonType.equals("back")){
			leftButton.setImageResource(R.drawable.title_back);
		}else if(leftButtonType.equals("mail")){
			leftButton.setImageResource(R.drawable.title_mail);
		}
		//中间按钮
		if(middleButtonType.equals("")){
			middleButton.setVisibility(View.GONE);
		}else if(middleButtonType.equals("refresh")){
			middleButton.setImageResource(R.drawable.title_refresh);
		}else if(middleButtonType.equals("home")){
			middleButton.setImageResource(R.drawable.title_home);
		}else if(middleButtonType.equals("setting")){
			middleButton.setImageResource(R.drawable.title_setting);
		}else if(middleButtonType.equals("add")){
			middleButton.setImageResource(R.drawable.icon_add_item);
		}else if(middleButtonType.equals("share")){
			middleButton.setImageResource(R.drawable.title_refresh);
			// Only the "share" middle type touches the right button: it reuses the refresh
			// drawable and makes the right button visible.
			rightButton.setVisibility(View.VISIBLE);
		}
		//默认背景
		if(!rightButtonType.equals("")){
			// Only whether rightButtonType is empty matters: any non-empty value applies title_bg,
			// and an empty one leaves the current background.
			backgroundLayout.setBackgroundResource(R.drawable.title_bg);
		}
		
	}
	
	public void show(String titleTextStr,String leftButtonType,String middleButtonType,
			String rightButtonType,String backgroundColor){
		//其他显示
		show(titleTextStr,leftButtonType,middleButtonType,rightButtonType);
		//背景
		if(!backgroundColor.equals("")){
			// This runs after the inner show, so a parsed color replaces title_bg, while an empty
			// color keeps whatever that call set. A bad color falls back to "#00000000", which is
			// fully transparent because eight hex digits are read with alpha first.
			try{
				backgroundLayout.setBackgroundColor(Color.parseColor(backgroundColor));
			}catch(Exception e){
				backgroundLayout.setBackgroundColor(Color.parseColor("#00000000"));
			}
			
		}
	}
	
}
