/*
 * Wraps an inflated countdown layout and hands out its hour, minute and second TextViews so that
 * callers write the remaining time themselves; this view keeps no timer or time value of its own.
 */
package com.solmetia.mall.bbc.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;

public class CountDownTimerView extends LinearLayout{
	//小时的TextView
	private TextView hhView;
	//分钟的TextView
	private TextView mmView;
	//秒的的TextView
	private TextView ssView;
	
	//倒计时容器
	private LinearLayout contentView;
	
	
	public CountDownTimerView(Context context,AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}

	public CountDownTimerView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null root nothing is attached and the inflated root's layout_ attributes are
		// ignored; addView below then adds it with this LinearLayout's default params.
		contentView = (LinearLayout)inflater.inflate(R.layout.count_down_timer, null);
		hhView = (TextView)contentView.findViewById(R.id.cdtHour);
		mmView = (TextView)contentView.findViewById(R.id.cdtMinute);
		ssView = (TextView)contentView.findViewById(R.id.cdtSecond);
		this.addView(contentView);
	}
	
	public TextView getHH(){
		return hhView;
	}
	
	public TextView getMM(){
		return mmView;
	}
	
	public TextView getSS(){
		return ssView;
	}
}
