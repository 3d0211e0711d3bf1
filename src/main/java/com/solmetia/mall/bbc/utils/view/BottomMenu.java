/*
 * Builds a four-tab bottom bar by inflating a layout into itself and giving the four tab layouts
 * one shared click listener. A tap passes the tapped layout's view id through
 * BottomMenuClickListener to updateTab. updateTab swaps all four icons so that only the chosen tab
 * shows its pressed drawable, then calls BottomTabController.onBottomClick with the tab's
 * zero-based index. setCurrentTab reaches the same path from an index through tabIds, so switches
 * made in code and switches made by touch behave alike.
 */
package com.solmetia.mall.bbc.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmetia.mall.bbc.R;

public class BottomMenu extends LinearLayout{
	
	private LayoutInflater inflater;
	//xml视图文件基布局
	private LinearLayout rootView; 
	//tab按钮所在布局
	private LinearLayout tab0Layout,tab1Layout,tab2Layout,tab3Layout;
	//监听者
	private BottomTabController bottomClickListener;
	
	public BottomMenu(Context context) {
		super(context);
		//初始化
		initViews(context);
	}

	/**
	 * Used by the layout inflater when this bar is declared in XML; it builds the same views as
	 * the one-argument form.
	 */
	public BottomMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	//点击监听
	private View.OnClickListener tabClickListener = new BottomMenuClickListener(this);
	
	/**
	 * Takes a view id, not an index. Ids other than the four tab layouts do nothing.
	 * bottomClickListener must be set before the first tap or setCurrentTab, or the callback call
	 * throws.
	 */
	void updateTab(int tabid){
		
		// Example: a tap on bottom_tab02 sets tab1Icon to bottom_tab_conllect_down, puts the other
		// three back to their resting drawables, then reports index 1. Icons change before the
		// controller is called.
		switch (tabid) {
		case R.id.bottom_tab01:
			
			tab0Icon.setImageResource(R.drawable.bottom_tab_home_down);
			tab1Icon.setImageResource(R.drawable.bottom_tab_conllect);
			tab2Icon.setImageResource(R.drawable.bottom_tab_settings_up);
			tab3Icon.setImageResource(R.drawable.bottom_tab_setting);
			bottomClickListener.onBottomClick(0);
			break;
		case R.id.bottom_tab02:
			
			tab0Icon.setImageResource(R.drawable.bottom_tab_home_up);
			tab1Icon.setImageResource(R.drawable.bottom_tab_conllect_down);
			tab2Icon.setImageResource(R.drawable.bottom_tab_settings_up);
			tab3Icon.setImageResource(R.drawable.bottom_tab_setting);
			bottomClickListener.onBottomClick(1);
			break;
		case R.id.bottom_tab03:
			
			tab0Icon.setImageResource(R.drawable.bottom_tab_home_up);
			tab1Icon.setImageResource(R.drawable.bottom_tab_conllect);
			tab2Icon.setImageResource(R.drawable.bottom_tab_settings_down);
			tab3Icon.setImageResource(R.drawable.bottom_tab_setting);
			bottomClickListener.onBottomClick(2);
			break;
		case R.id.bottom_tab04:
			
			tab0Icon.setImageResource(R.drawable.bottom_tab_home_up);
			tab1Icon.setImageResource(R.drawable.bottom_tab_conllect);
			tab2Icon.setImageResource(R.drawable.bottom_tab_settings_up);
			tab3Icon.setImageResource(R.drawable.bottom_tab_setting_down);
			bottomClickListener.onBottomClick(3);
			break;

		default:
			break;
		}
	}
	
	
	
	/**
	 * 初始化布局
	 * @param context
	 */
	private void initViews(Context context){
		// inflate with this as root attaches the layout's children to this bar and returns the bar
		// itself, so rootView is this view and every lookup below searches the inflated children.
		inflater = LayoutInflater.from(context);
		//把xml视图变为线性布局
		rootView = (LinearLayout)inflater.inflate(R.layout.bottom_menu, this);
		//获取布局中四个tab的布局
		tab0Layout = (LinearLayout)rootView.findViewById(R.id.bottom_tab01);
		tab2Layout = (LinearLayout)rootView.findViewById(R.id.bottom_tab03);
		tab3Layout = (LinearLayout)rootView.findViewById(R.id.bottom_tab04);
		tab1Layout = (LinearLayout)rootView.findViewById(R.id.bottom_tab02);
		//获取四个按钮图像
		tab0Icon = (ImageView)rootView.findViewById(R.id.bottom_home_img);
		tab2Icon = (ImageView)rootView.findViewById(R.id.bottom_zh_img);
		tab3Icon = (ImageView)rootView.findViewById(R.id.bottom_settings_img);
		tab1Icon = (ImageView)rootView.findViewById(R.id.bottom_xx_img);
		//设置监听
		tab0Layout.setOnClickListener(tabClickListener);
		tab2Layout.setOnClickListener(tabClickListener);
		tab3Layout.setOnClickListener(tabClickListener);
		tab1Layout.setOnClickListener(tabClickListener);
	}
	
	/**四个tab的按钮图像要更换，需要使用四个ImageView来*/
	private ImageView tab0Icon,tab1Icon,tab2Icon,tab3Icon;
	
	/**设置当前tab*/
	public void setCurrentTab(int tab) {
		// tab must be 0 to 3, or the array lookup throws. setCurrentTab(2) acts like a tap on
		// bottom_tab03, including the controller callback.
		updateTab(tabIds[tab]);
	}
	
	//四个按钮的id值
	private int[] tabIds = {R.id.bottom_tab01,R.id.bottom_tab02,
			R.id.bottom_tab03,R.id.bottom_tab04};

	public void setOnBottomMenuClickListener(BottomTabController bottomTabController) {
		// Holds one controller, and a later call replaces the earlier one; BottomTabController's
		// constructor registers itself here.
		bottomClickListener=bottomTabController;
	}
}
