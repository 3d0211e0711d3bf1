/*
 * When the address list was opened with type "order", tapping a row sends the chosen address to
 * checkout in a "reflashcheckout" broadcast and then navigates back. For any other type, a tap
 * does nothing.
 */
package com.solmetia.mall.bbc.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.ShipAddress;

final class AddressItemClickListener implements AdapterView.OnItemClickListener {
	private AddressListFragment addressFragment;

	AddressItemClickListener(AddressListFragment addressListFragment) {
		addressFragment = addressListFragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (addressFragment.type.equals("order")) {
			parent.getItemAtPosition(position - 1);
			// The list position runs one ahead of the addresses index, so position 1 reads
			// addresses.get(0). A receiver of "reflashcheckout" must read the extras keys set
			// below.
			ShipAddress shipAddress = (ShipAddress) addressFragment.addresses
					.get(position - 1);
			Intent intent = new Intent();
			intent.putExtra("addressid", shipAddress.getAddr_id());
			intent.putExtra("address", shipAddress.getShip_addr());
			intent.putExtra("name", shipAddress.getShip_name());
			intent.putExtra("phone", shipAddress.getShip_mobile());
			intent.putExtra("zip", shipAddress.getShip_zip());
			intent.setAction("reflashcheckout");
			addressFragment.getActivity().sendBroadcast(intent);

			FragmentNavigator
					.back((MainActivity) addressFragment.getActivity());
		}
	}
}
