/*
 * Switches the activity's four fragment containers when a bottom tab is chosen. The constructor
 * adds the first stack's top fragment to fragment_home and registers itself with the BottomMenu,
 * whose taps then arrive at onBottomClick. onBottomClick shows one container, shows or adds the
 * top fragment of that tab's stack with a direction-based animation, tells the extra listener the
 * old and new tab, and only then records the new currentTab.
 */
package com.solmetia.mall.bbc.utils.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.adapter.RgsExtraCheckListener;

import java.util.Stack;

public class BottomTabController  {

	// 保存将要展示的内容 id
	private int contentId;

	// 当前选择
	private int currentTab;

	// fragment的栈
	private Stack[] fragmentStacks = null;

	private RgsExtraCheckListener extraCheckedChangedListener;

	public BottomTabController(FragmentActivity host, Stack[] stacks,BottomMenu bottomMenu) {
		// These fields are static and shared by every controller instance; each constructor
		// overwrites them, and onBottomClick and selectTab use whichever values were set last.
		BottomTabController.bottomMenu = bottomMenu;
		activity = host;
		contentId =  R.id.fragment_home;	// 当前使用默认content Id
		fragmentStacks = stacks;

		
		// 显示第一个Tab页
		FragmentTransaction fTransaction = host.getSupportFragmentManager()
				.beginTransaction();
		// stacks[0] must be non-empty, because Stack.peek throws on an empty stack; each stack's
		// top is cast to Fragment.
		fTransaction.add(contentId,
				(Fragment) stacks[0].peek());
		fTransaction.commit();
		bottomMenu.setOnBottomMenuClickListener(this);
	}



	public int getCurrentTab() {
		return currentTab;
	}

	/**
	 * Container of the last selected tab; it is fragment_home until the first switch.
	 */
	public int getFragmentContentId() {
		return contentId;
	}

	public RgsExtraCheckListener getOnRgsExtraCheckedChangedListener() {
		return extraCheckedChangedListener;
	}

	static BottomMenu bottomMenu;
	static FragmentActivity activity;
	public void onBottomClick(int tabNum){
		// All four containers are hidden first, so a tabNum outside 0 to 3 leaves none visible.
		activity.findViewById(R.id.fragment_home).setVisibility(View.GONE);
		activity.findViewById(R.id.fragment_fld).setVisibility(View.GONE);
		activity.findViewById(R.id.fragment_jgc).setVisibility(View.GONE);
		activity.findViewById(R.id.fragment_my).setVisibility(View.GONE);
		if(tabNum==0){
			contentId =  R.id.fragment_home;
			activity.findViewById(R.id.fragment_home).setVisibility(View.VISIBLE);
		}
		if(tabNum==1){
			contentId =  R.id.fragment_fld;	
			activity.findViewById(R.id.fragment_fld).setVisibility(View.VISIBLE);
		}
		if(tabNum==2){
			contentId =  R.id.fragment_jgc;	
			activity.findViewById(R.id.fragment_jgc).setVisibility(View.VISIBLE);
		}
		if(tabNum==3){
			contentId =  R.id.fragment_my;	
			activity.findViewById(R.id.fragment_my).setVisibility(View.VISIBLE);
		}
		
		FragmentTransaction fTransaction = activity.getSupportFragmentManager()
				.beginTransaction();

		// Example: going from tab 1 to tab 3 uses the slide_right animations; going to the same or
		// a lower tab uses slide_left.
		boolean left2right = currentTab < tabNum;
		// 设置新进入的Fragment的动画
		if (left2right) {
			fTransaction.setCustomAnimations(
					R.anim.slide_right_in, R.anim.slide_right_out);
			
		} else {
			fTransaction.setCustomAnimations(R.anim.slide_left_in,
					R.anim.slide_left_out);
		}
		Fragment currentFragment = (Fragment) fragmentStacks[tabNum]
				.peek();
		// A fragment that is added and already shown needs no step, because container visibility
		// above does the switching; fragmentStacks needs an entry for every tabNum passed.
		if (currentFragment.isAdded()) {
			if (currentFragment.isHidden()) {
				fTransaction.show(currentFragment);
			}
		} else {
			 fTransaction.add(contentId, currentFragment);
		}
		
		
		

		// commitAllowingStateLoss does not throw when the activity's state is already saved, but
		// the change can be lost on restore.
		fTransaction.commitAllowingStateLoss();
		
		// 额外的处理监听器，添加的时候请参见setOnRgsExtraCheckedChangedListener
				if (extraCheckedChangedListener != null) {
					// This runs before showTab, so currentTab still holds the previous tab here.
					extraCheckedChangedListener.OnRgsExtraCheckedChanged(currentTab,
							tabNum);
				}
		
		showTab(tabNum);
		
	}

	public void setOnRgsExtraCheckedChangedListener(
			RgsExtraCheckListener listener) {
		this.extraCheckedChangedListener = listener;
	}




	

	/**
	 * Records the tab only; no views change.
	 */
	public void showTab(int tabNum) {
		// 切换
		currentTab = tabNum;
	}
	public void selectTab(int position) {
		// Goes through BottomMenu so the icons and the content switch together.
		bottomMenu.setCurrentTab(position);
	}

}
