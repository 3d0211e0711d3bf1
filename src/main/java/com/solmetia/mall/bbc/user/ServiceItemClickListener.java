/*
 * Opens the call dialog for the tapped hotline, writing its number to phoneText and selectedPhone.
 */
package com.solmetia.mall.bbc.user;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	private CustomerServiceFragment fragment;
	
	ServiceItemClickListener(CustomerServiceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
        	parent.getItemAtPosition(position);
        	Log.i("listview", "" + parent.getItemAtPosition(position));
        	fragment.titleText.setText("客服热线");
        	// Index is position minus one, so row 0 gives -1; the exception that follows is caught
        	// below and the dialog stays hidden.
        	fragment.phoneText.setText("服务电话:" + (String)fragment.phones.get(position - 1));
        	fragment.selectedPhone =(String)fragment.phones.get(position - 1);
        	fragment.callLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
