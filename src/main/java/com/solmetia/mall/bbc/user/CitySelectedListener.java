/*
 * Reacts to a city choice on the address form. It stores the city id, refills the district adapter
 * from the local region database for that city, and hides or shows the district row depending on
 * whether any districts exist. When the edit flow has set citySelected, it also preselects the
 * district named regionNames[2] and records its index for DistrictSelectedListener.
 */
package com.solmetia.mall.bbc.user;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.solmetia.mall.bbc.utils.database.DatabaseHelper;
import com.solmetia.mall.bbc.utils.model.RegionInfo;

/**
 * 选取市级地址事件处理类
 */
final class CitySelectedListener implements AdapterView.OnItemSelectedListener{
	private ReceiveAddressAddFragment addressFragment;
	CitySelectedListener(ReceiveAddressAddFragment act){
		addressFragment=act;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// provinceId is set by ProvinceSelectedListener before this city list is filled.
		Log.i("-省份-", addressFragment.provinceId);
		Spinner citySpinner = (Spinner) parent;
		addressFragment.cityId = ((RegionInfo) citySpinner.getItemAtPosition(pos)).getRegionId();
		Log.e("mStrCity", addressFragment.cityId);
		DatabaseHelper mDbHelper = new DatabaseHelper(addressFragment.getActivity());
		// Each row is read as column 0 for the district id and column 1 for its name.
		Cursor mCursor = mDbHelper.getPlace(addressFragment.cityId);//查询这个城市对应的县、区
		// Starts at the first row and advances once per pass, bounded by getCount, so an empty
		// cursor adds nothing.
		mCursor.moveToFirst();
		// Clearing first keeps districts of the previous city from mixing in.
		addressFragment.districtAdapter.clear();//将adapter清除
		for (int i = 0; i < mCursor.getCount(); i++) {
			RegionInfo ri = new RegionInfo(mCursor.getString(0),//区id
					mCursor.getString(1));//区名称
			addressFragment.districtAdapter.add(ri);//将这个地区添加到adapter
			mCursor.moveToNext();
		}
		mCursor.close();
		addressFragment.districtSpinner.setAdapter(addressFragment.districtAdapter);
		addressFragment.districtAdapter.notifyDataSetChanged();
		
		//按照不同的情况得到隐藏不必要的区
		if (addressFragment.districtAdapter.getCount() == 0) {//隐藏下拉框
			addressFragment.regionPanel.setVisibility(View.GONE);
			addressFragment.defaultIcon.setVisibility(View.GONE);
		} else {
			addressFragment.regionPanel.setVisibility(View.VISIBLE);
			addressFragment.defaultIcon.setVisibility(View.VISIBLE);
		}
		// citySelected is not cleared here. DistrictSelectedListener clears it after reapplying
		// districtPosition.
		if (addressFragment.citySelected) {//初始化区页，将默认区级作为已选
			// Exact match on regionNames[2]; if no district matches, districtPosition keeps its
			// old value and the selection is not changed.
			for (int i = 0; i < addressFragment.districtAdapter.getCount(); i++) {
				if (((RegionInfo) addressFragment.districtAdapter.getItem(i))
						.getRegionName().equals(addressFragment.regionNames[2])) {
					addressFragment.districtPosition = i;//记录区坐标
					addressFragment.districtSpinner.setSelection(i,true);
					break;
				}
			}	
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
