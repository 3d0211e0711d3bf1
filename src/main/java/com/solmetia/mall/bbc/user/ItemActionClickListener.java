/*
 * Handles the choice made in the long-press action dialog: item 0 deletes the pressed entry from
 * the current tab's history, and item 1 cancels the dialog.
 */
package com.solmetia.mall.bbc.user;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.solmetia.mall.bbc.config.TypeKeys;

final class ItemActionClickListener implements DialogInterface.OnClickListener{
	private ItemLongClickListener parent;
	private final int position;
	ItemActionClickListener(ItemLongClickListener parent,int position) {
		this.parent=parent;
		this.position=position;
	}
	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		Log.i("which", which+"");
		
		if(which==0){//删除
			if(parent.fragment.listType.equals(TypeKeys.goodsKey)){
				parent.fragment.progressBar.setVisibility(View.VISIBLE);
				// The raw list position is one ahead of the backing list, so position 3 removes
				// goodsList index 2; the progress bar marks the delete as running.
				parent.fragment.deleteGoodsHistory(parent.fragment.goodsList.get(position-1).getId());
			}else if(parent.fragment.listType.equals(TypeKeys.shopKey)){
				parent.fragment.progressBar.setVisibility(View.VISIBLE);
				parent.fragment.deleteStoreHistory(parent.fragment.storeList.get(position-1).getStore_id());
			}
		}else if(which==1){//取消
			parent.fragment.dialog.cancel();
		}	
	}
	
}
