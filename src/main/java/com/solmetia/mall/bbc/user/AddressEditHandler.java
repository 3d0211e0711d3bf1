/*
 * Turns result codes sent to the address edit fragment's handler into screen changes, running on
 * the thread that owns the handler. Code 1 reads the loaded address JSON from the fragment's data
 * field and fills the text fields. It also looks up the region name path for the stored region id
 * and walks the province, city and district spinners to the matching names. For that it shares the
 * provinceSelected and citySelected flags and the position fields with the three spinner
 * listeners. Codes 2, 4, 6, 8 and 10 show an error message; codes 3, 5 and 7 show success,
 * broadcast the address refresh action and pop back; code 9 pops back without the broadcast.
 */
package com.solmetia.mall.bbc.user;

import android.os.Handler;
import android.os.Message;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.AddressKeys;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.database.DatabaseHelper;
import com.solmetia.mall.bbc.utils.model.RegionInfo;

import org.json.JSONException;

/**
 * 编辑收货地址页处理类
 */
final class AddressEditHandler extends Handler {

	/**
	 * The fragment whose fields and widgets every case reads and writes; it is set once in the
	 * constructor.
	 */
	private ReceiveAddressAddFragment addressFragment;//收货地址编辑界面

	AddressEditHandler(ReceiveAddressAddFragment actAddressEdit) {
		this.addressFragment = actAddressEdit;
	}

	@Override
	public void handleMessage(Message msg) {
		DatabaseHelper dbHelper;
		// Codes other than 1 to 10 reach default and do nothing.
		switch (msg.what) {
		case 1:// 获取收货地址数据
			try {
				// Each getString throws JSONException when its key is missing, which skips every
				// later step of this case.
				String name = addressFragment.data.getString(AddressKeys.nameKey);
				String mobile = addressFragment.data.getString(AddressKeys.mobileKey);
				String zipcode = addressFragment.data.getString(AddressKeys.zipKey);
				String address = addressFragment.data.getString(AddressKeys.addrKey);
				String regionID = addressFragment.data.getString(AddressKeys.regionIdKey);
				addressFragment.data.getString(AddressKeys.defAddrKey);
				dbHelper = new DatabaseHelper(addressFragment.getActivity());
				// The region text is split on single spaces: index 0 is compared with province
				// names, 1 with city names and 2 with district names below.
				String[] strRegion = (dbHelper.getAreas(Integer.valueOf(regionID)))
						.split(" ");
				addressFragment.regionNames = strRegion;
				addressFragment.nameEdit.setText(name);
				addressFragment.mobileEdit.setText(mobile);
				addressFragment.zipcodeEdit.setText(zipcode);
				addressFragment.addressEdit.setText(address);
				// 选取省页
				for (int i = 0; i < addressFragment.provinceAdapter.getCount(); i++) {
					// Matching is by exact name, and the first equal province wins; if none
					// matches, provincePosition keeps its earlier value and the spinner is not
					// touched.
					if (((RegionInfo) addressFragment.provinceAdapter.getItem(i)).getRegionName()
							.equals(addressFragment.regionNames[0])) {
						// provinceSelected makes ProvinceSelectedListener preselect the stored
						// city. provincePosition receives the province index here.
						addressFragment.provinceSelected = true;
						addressFragment.provincePosition = i;
						// This selection change reaches ProvinceSelectedListener, which rebuilds
						// cityAdapter for the chosen province.
						addressFragment.provinceSpinner.setSelection(i,true);
						break;
					}
				}
				// The city and district steps below run only while provincePosition is still 0.
				// Otherwise the spinner listeners do the preselection.
				if (addressFragment.provincePosition == 0) {
					// 选取市页
					if (addressFragment.provinceSelected) {
						// Searches whatever cityAdapter currently holds for regionNames[1]; a
						// match records the index and sets citySelected for the district step
						// below and for CitySelectedListener.
						for (int i = 0; i < addressFragment.cityAdapter
								.getCount(); i++) {
							if (((RegionInfo) addressFragment.cityAdapter.getItem(i))
									.getRegionName().equals(
											addressFragment.regionNames[1])) {
								addressFragment.cityPosition = i;
								addressFragment.citySelected = true;
								addressFragment.citySpinner.setSelection(i,true);
								break;
							}
						}
						// Cleared even when no city matched, so a later province change by the
						// user does not rerun the preselection.
						addressFragment.provinceSelected = false;
					}
					// 选取区页
					if (addressFragment.cityPosition == 0
							&& addressFragment.citySelected) {
						// Like the province step, this runs only when the matched city sat at
						// index 0 and citySelected is still set, and it searches districtAdapter
						// as currently filled.
						for (int i = 0; i < addressFragment.districtAdapter
								.getCount(); i++) {
							if (((RegionInfo) addressFragment.districtAdapter
									.getItem(i)).getRegionName().equals(
									addressFragment.regionNames[2])) {
								// districtPosition holds the district index, which
								// DistrictSelectedListener reapplies in edit mode.
								addressFragment.districtPosition = i;
								addressFragment.districtSpinner.setSelection(i);
								// Stores the same id and text that DistrictSelectedListener would
								// store for index i.
								addressFragment.regionId = ((RegionInfo) addressFragment.districtSpinner
										.getItemAtPosition(i)).getRegionId();//获取区id
								addressFragment.districtName = addressFragment.districtSpinner
										.getItemAtPosition(i).toString();
								// Clearing citySelected here stops DistrictSelectedListener from
								// reapplying districtPosition afterwards.
								addressFragment.citySelected = false;
								break;
							}
						}
					}
				}
			} catch (JSONException e) {
				// All getString reads come before any setText, so a missing key leaves every field
				// unchanged; the error is only printed.
				e.printStackTrace();
			}
			break;
			
		case 2:// 获取收货地址数据失败
			// AddressEditResponseHandler stores the server's msg in loadErrorMsg before it sends
			// code 2.
			FragmentNavigator.showmsg(addressFragment.getActivity(), addressFragment.loadErrorMsg);
			break;
			
		case 3://保存收货成功返回
			FragmentNavigator.showmsg(addressFragment.getActivity(), "添加成功");
			// Broadcasts addressRefreshAction so a registered AddressListFragment reloads its list
			// through RefreshReceiver, then this screen is popped.
			FragmentNavigator.refresh((MainActivity)addressFragment.getActivity(),AppConfig.addressRefreshAction);
			FragmentNavigator.back((MainActivity)addressFragment.getActivity());
			break;
			
		case 4://新增收货地址失败
			FragmentNavigator.showmsg(addressFragment.getActivity(), addressFragment.saveErrorMsg);
			break;
			
		case 5://更新收货地址数据成功
			addressFragment.data.optString(AddressKeys.defAddrKey);
			FragmentNavigator.showmsg(addressFragment.getActivity(), "修改成功");
			FragmentNavigator.refresh((MainActivity)addressFragment.getActivity(),AppConfig.addressRefreshAction);
			FragmentNavigator.back((MainActivity)addressFragment.getActivity());
			break;
			
		case 6://修改收货地址失败
			FragmentNavigator.showmsg(addressFragment.getActivity(), addressFragment.saveErrorMsg);
			break;
			
		case 7://删除收货地址数据成功
			FragmentNavigator.showmsg(addressFragment.getActivity(), "删除成功");
			FragmentNavigator.refresh((MainActivity)addressFragment.getActivity(),AppConfig.addressRefreshAction);
			FragmentNavigator.back((MainActivity)addressFragment.getActivity());
			break;
			
		case 8://删除收货地址失败
			FragmentNavigator.showmsg(addressFragment.getActivity(), addressFragment.deleteErrorMsg);
			break;
			
		case 9://修改收货地址数据成功
			FragmentNavigator.showmsg(addressFragment.getActivity(), "修改成功");
			// Unlike code 5, no refresh broadcast is sent, so the address list is not reloaded.
			FragmentNavigator.back((MainActivity)addressFragment.getActivity());
			break;
			
			case 10://保存收货地址失败
			// The message comes from the fragment's getMsg() rather than from saveErrorMsg.
			FragmentNavigator.showmsg(addressFragment.getActivity(), addressFragment.getMsg());
			break;
			
		default:
			break;
		}
	}
}
