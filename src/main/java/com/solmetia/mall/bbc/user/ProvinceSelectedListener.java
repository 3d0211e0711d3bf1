/*
 * Reacts to a province choice by storing its id and refilling the city adapter from the local
 * region database. When the edit flow has set provinceSelected, it also selects the city named
 * regionNames[1] and sets citySelected, so CitySelectedListener then preselects the district. The
 * province, city and district steps chain through these listeners whenever a selection changes.
 */
package com.solmetia.mall.bbc.user;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.solmetia.mall.bbc.utils.database.DatabaseHelper;
import com.solmetia.mall.bbc.utils.model.RegionInfo;

/**
 * 选取省级地址事件处理类
 */
final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener{
	private ReceiveAddressAddFragment addressFragment;
	ProvinceSelectedListener(ReceiveAddressAddFragment act){
		addressFragment=act;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// 从数据库更新市级选项
		Spinner provinceSpinner = (Spinner) parent;
		addressFragment.provinceId = ((RegionInfo) provinceSpinner.getItemAtPosition(pos))
				.getRegionId();
		DatabaseHelper mDbHelper = new DatabaseHelper(addressFragment.getActivity());
		// Rows are read as column 0 for the id and column 1 for the name, walking getCount rows
		// from the first.
		Cursor mCursor = mDbHelper.getCity(addressFragment.provinceId);
		mCursor.moveToFirst();
		// Clearing first drops the previous province's cities before the refill.
		addressFragment.cityAdapter.clear();
		for (int i = 0; i < mCursor.getCount(); i++) {
			RegionInfo ri = new RegionInfo(mCursor.getString(0),//0-id  1-name
					mCursor.getString(1));
			addressFragment.cityAdapter.add(ri);
			mCursor.moveToNext();
		}
		mCursor.close();
		addressFragment.citySpinner.setAdapter(addressFragment.cityAdapter);
		addressFragment.cityAdapter.notifyDataSetChanged();

		// 从修改地址进来的时候，初始化市回 将默认市级作为已选
		if (addressFragment.provinceSelected) {
			for (int i = 0; i < addressFragment.cityAdapter.getCount(); i++) {
				if (((RegionInfo) addressFragment.cityAdapter.getItem(i)).getRegionName()
						.equals(addressFragment.regionNames[1])) {
					addressFragment.citySelected = true;
					addressFragment.citySpinner.setSelection(i,true);
					break;
				}
			}
			// Cleared whether or not a city matched, so later province changes by the user do not
			// rerun the preselection.
			addressFragment.provinceSelected = false;
		}
	}



	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
