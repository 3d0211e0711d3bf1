/*
 * Title row for a floor section: a left label, a clickable right label and a colored background
 * image, inflated from one layout and added as this view's child. Callers fill it through the
 * setters. rightId and rightClickListener are only stored and exposed here.
 */
package com.solmetia.mall.bbc.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;

public class FloorTitleView extends RelativeLayout{
	//上下文信息
	private Context context;
	//组合布局填充器
	private LayoutInflater inflater;
	//组合布局
	private RelativeLayout rootLayout;

	//文字显示
	private TextView leftText,rightText;
	//右文字的id
	private int rightId;
	//背景
	private ImageView backgroundImageView;
	
	public FloorTitleView(Context context) {
		super(context);
		initView(context);
	}

	public FloorTitleView(Context context,AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}
	
	private void initView(Context context){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		rootLayout = (RelativeLayout)inflater.inflate(R.layout.edition_item_forward, null);
		//获取区分标题
		leftText = (TextView)rootLayout.findViewById(R.id.edition_item_header_leftText);
		//获取标题
		rightText = (TextView)rootLayout.findViewById(R.id.edition_item_header_rightText);
		backgroundImageView = (ImageView)rootLayout.findViewById(R.id.edition_item_header_img);
		
		// rightTextClickListener is already set here even though it is declared below, because
		// field initializers run before the constructor body that calls initView.
		rightText.setOnClickListener(rightTextClickListener);
		this.addView(rootLayout);
	}
	
	//右文字点击监听器
	private View.OnClickListener rightTextClickListener = new RightTextClickListener(this);
	
	
	public int getRightId() {
		return rightId;
	}

	//获取文字内容
	public String getText(){
		return rightText.getText().toString();
	}
	
	//设置背景
	public void setImgColor(String color){
		try{
			backgroundImageView.setBackgroundColor(Color.parseColor(color));
		}catch(Exception e){
			// A color that does not parse falls back to "#000000" by calling this method again;
			// that literal parses, so the recursion stops after one step.
			setImgColor("#000000");
		}
		
	}
	
	//设置左按钮文字
	public void setLeftText(String leftText){
		// Null, empty, "null" and "NULL" hide the whole title row instead of showing text; a later
		// call with real text sets the text but leaves visibility as it is.
		if(leftText == null || leftText.equals("") || leftText.equals("null") || leftText.equals("NULL")){
			this.setVisibility(View.GONE);
		}else{
			this.leftText.setText(leftText);
		}
	}
	
	FloorTitleRightClickListener rightClickListener;
	//设置右文字点击监听器
	public void setOnFloorTitleRightClickListener(
			FloorTitleRightClickListener listener){
		this.rightClickListener = listener;
	}
	
	
	//设置右id
	public void setRightId(int rightId) {
		this.rightId = rightId;
	}

	
	//设置右文字
	public void setRightText(String rightText) {
		// A null value keeps the current text, while setText below passes both values through
		// unchecked.
		if(rightText != null){
			this.rightText.setText(rightText);
		}
	}

	//设置左右文字信息
	public void setText(String left,String right){
		this.leftText.setText(left);
		this.rightText.setText(right);
	}
	
}
