/*
 * Composite item of one image and one caption inflated from floor7_item; callers fill the two
 * views through the getters, and the class keeps no data of its own.
 */
package com.solmetia.mall.bbc.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;

public class Floor7ItemView extends LinearLayout{
	
	//上下文信息
	private Context context;
	//组合布局填充器
	private LayoutInflater inflater;
	//组合布局
	private LinearLayout itemLayout;
	//图像
	private ImageView imageView;
	//文字
	private TextView textView;
	
	public Floor7ItemView(Context context) {
		super(context);
		initView(context);
	}
	
	public Floor7ItemView(Context context,AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}

	private void initView(Context context){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// With a null root the inflated root's layout_ attributes are dropped, and addView then
		// gives it this LinearLayout's default params; a getter returns null if its id is absent
		// from the layout.
		itemLayout = (LinearLayout)inflater.inflate(R.layout.floor7_item, null);
		
		imageView = (ImageView)itemLayout.findViewById(R.id.floor7_item_image);
		textView = (TextView)itemLayout.findViewById(R.id.floor7_item_text);
		
		this.addView(itemLayout);
	}
	
	public ImageView getImageView(){
		return imageView;
	}
	
	public TextView getTextView(){
		return textView;
	}
}
