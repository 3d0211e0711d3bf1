/*
 * Records the chosen district's id and display text on the address form each time the district
 * spinner changes. In edit mode on Android 4.0 or later, a pending citySelected flag makes it jump
 * once to the stored districtPosition and then clears the flag.
 */
package com.solmetia.mall.bbc.user;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.solmetia.mall.bbc.utils.model.RegionInfo;

/**
 * 选取区级地址事件处理类
 */
final class DistrictSelectedListener implements AdapterView.OnItemSelectedListener{
	private ReceiveAddressAddFragment addressFragment;
	DistrictSelectedListener(ReceiveAddressAddFragment act){
		addressFragment=act;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// 记录选中的区
		Spinner districtSpinner = (Spinner) parent;
		// regionId is the district's id. districtName holds the item's toString() text.
		addressFragment.regionId = ((RegionInfo) districtSpinner.getItemAtPosition(position)).getRegionId();
		addressFragment.districtName = districtSpinner.getItemAtPosition(position).toString();
		Log.e("mStrPlace", addressFragment.districtName);
		// The reapply step is limited to API 14 and later; on older versions citySelected stays
		// set after a district is chosen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (addressFragment.editFlag.equals("edit")) {
				if (addressFragment.citySelected) {
					addressFragment.citySelected = false;
					// The flag is cleared before this call because the new selection can fire this
					// listener again, and the cleared flag prevents a second jump.
					addressFragment.districtSpinner.setSelection(addressFragment.districtPosition);
				}
			}
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
