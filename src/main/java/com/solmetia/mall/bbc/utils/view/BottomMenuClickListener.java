/*
 * Forwards each click to its BottomMenu's updateTab with the clicked view's id, so the view's id
 * alone selects the tab.
 */
package com.solmetia.mall.bbc.utils.view;

import android.view.View;

/**
 * 底部tab
 * 
 *
 */
final class BottomMenuClickListener implements View.OnClickListener{
	
	
	private BottomMenu bottomMenu;
	BottomMenuClickListener(BottomMenu menu){
		this.bottomMenu = menu;
	}
	
	@Override
	public final void onClick(View v) {
		int id = v.getId();
		this.bottomMenu.updateTab(id);
	}

}
