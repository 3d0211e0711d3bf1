/*
 * Opens an action dialog on a long-pressed history row, listing the user_history_action_items
 * entries and routing the choice, with the raw position, to ItemActionClickListener.
 */
package com.solmetia.mall.bbc.user;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.R;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener{
	/**
	 * Package-visible so ItemActionClickListener can reach the fragment through this listener.
	 */
	UserHistoryFragment fragment;
	
	ItemLongClickListener(UserHistoryFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,long id) {
		try {
			parent.getItemAtPosition(position);
			Log.i("listview","" + parent.getItemAtPosition(position));
			if(fragment.getActivity()!=null){
				AlertDialog.Builder builder =new AlertDialog.Builder(fragment.getActivity());
				builder.setTitle("操作");
				builder.setItems(fragment.getResources().getStringArray(R.array.user_history_action_items),new ItemActionClickListener(this,position));
				// Kept on the fragment so the cancel choice can close it.
				fragment.dialog=builder.create();
				fragment.dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		// Returning true consumes the long press, so the item click does not also run.
		return true;
	}
	
}
