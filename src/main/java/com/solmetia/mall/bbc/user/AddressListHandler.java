/*
 * Applies one page of addresses, passed as a List in msg.obj with code 1, to AddressListFragment's
 * list. It then updates the paging state and stops the list's loading indicators; other codes are
 * ignored.
 */
package com.solmetia.mall.bbc.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;
import java.util.List;

//收货地址显示Handler
final class AddressListHandler extends Handler {
	private AddressListFragment addressFragment;
	AddressListHandler(AddressListFragment f){
		addressFragment = f;
	}
	@Override
	public void handleMessage(Message msg) {
	     switch (msg.what) {
	     case 1:
	    	 List list = (List)msg.obj;
	    	 // Page 1 replaces the existing rows and later pages append, so an empty first page
	    	 // still empties the list.
	    	 if(addressFragment.addresses.size()>0 && addressFragment.page == 1){
	    		 addressFragment.addresses.clear();
	    	 }
	    	 
	    	 addressFragment.addresses.addAll(list);
	    	 addressFragment.adapter.notifyDataSetChanged();
	    	 
	    	 // A full page means more may follow: with pageSize 10, 10 items enable load-more and
	    	 // move page to 2, while 7 items disable it and leave page unchanged.
	    	 if(list.size() >= addressFragment.pageSize)
	    	 {
					addressFragment.listView.setPullLoadEnable(true) ;
			    	addressFragment.page ++ ;
	    	 }else{
					addressFragment.listView.setPullLoadEnable(false) ;
	    	 }
	    	 
	    	// Hiding loadingBar lets refresh and onLoadMore start the next request.
	    	addressFragment.loadingBar.setVisibility(View.INVISIBLE);
			addressFragment.listView.stopLoadMore();
			addressFragment.listView.stopRefresh();
			addressFragment.listView.setRefreshTime(new Date().toLocaleString());
	    	 
	     }


	}
}
