/*
 * Shows the form for adding a receive address or editing an existing one, chosen by the editflag
 * argument. onCreateView binds the views, fills the province spinner from the local region
 * database and attaches the spinner, button and back listeners. In edit mode it also posts a
 * request for the stored address. The static saveAddress and deleteAddress build POSTs from the
 * fields and the session id. The package-visible fields are open to the listener and handler
 * classes, each built with this fragment, and onStart and onStop set and clear the activity's
 * touch listener.
 */
package com.solmetia.mall.bbc.user;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solmetia.mall.bbc.ActivityEventListener;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.database.DatabaseHelper;
import com.solmetia.mall.bbc.utils.model.RegionInfo;
import com.solmetia.mall.bbc.utils.view.TitleView;

import org.json.JSONObject;

/**
 * Needs a MainActivity host: onCreateView, onStart and onStop cast getActivity() to it.
 */
public final class ReceiveAddressAddFragment extends android.support.v4.app.Fragment {
	private TitleView titleView;
	EditText nameEdit;
	EditText mobileEdit;
	EditText zipcodeEdit;
	Spinner provinceSpinner;
	Spinner citySpinner;
	Spinner districtSpinner;
	EditText addressEdit;
	ImageView defaultIcon;
	private RelativeLayout newPanel;
	private LinearLayout editPanel;
	LinearLayout regionPanel;

	private Button saveButton;
	private Button updateButton;
	private Button deleteButton;

	/**
	 * Raw adapters; the province one holds RegionInfo items read from the database.
	 */
	ArrayAdapter provinceAdapter;
	ArrayAdapter cityAdapter;
	ArrayAdapter districtAdapter;

	String provinceId;
	String cityId;
	String districtName;
	/**
	 * Sent as region_id by saveAddress; nothing in this class assigns it.
	 */
	String regionId;
	String saveErrorMsg;
	String deleteErrorMsg;
	String loadErrorMsg;

	String[] regionNames;
	int districtPosition;
	int provincePosition;
	int cityPosition;
	/**
	 * From the addrid argument; sent as addr_id when loading, updating or deleting.
	 */
	String addrId;
	JSONObject data;
	/**
	 * From the editflag argument, "edit" or "new". Any other value leaves the title and panels
	 * untouched, skips the load request and makes saveAddress post without addr_id.
	 */
	public String editFlag;
	
	Boolean provinceSelected=false;
	Boolean citySelected=false;

	// 页面事件监听器
	private ActivityEventListener touchListener = new ActivityTouchListener(
			ReceiveAddressAddFragment.this);

	// 单击事件监听器
	private View.OnClickListener clickListener = new SaveAddressClickListener(this);

	// 消息处理器
	Handler uiHandler = new AddressEditHandler(this);

	// 提交地址（修改时附带 addr_id）
	static void saveAddress(ReceiveAddressAddFragment fragment) {
		// Each call makes its own client with the configured timeout; the reply goes to
		// AddressSaveResponseHandler.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams params = new RequestParams();
		// editFlag must be non-null here; any value but "edit" posts without addr_id.
		if (fragment.editFlag.equals("edit")) {
			params.put("addr_id", fragment.addrId);
		}
		// AppConfig.sessionId is sent as the session value, as in the other requests here.
		params.put("session", AppConfig.sessionId);
		// Field text is sent as typed, with no trimming or checks here.
		params.put("mobile", fragment.mobileEdit.getText().toString());
		params.put("name", fragment.nameEdit.getText().toString());
		params.put("addr", fragment.addressEdit.getText().toString());
		params.put("region_id", fragment.regionId);
		params.put("zipcode", fragment.zipcodeEdit.getText().toString());
		client.post(
				ApiConfig.getRequestURL(ApiConfig.memberAddressSaveMethod),
				params, new AddressSaveResponseHandler(fragment));
	}

	// 始终返回 null
	String getMsg() {
		return null;
	}

	// 删除当前地址
	static void deleteAddress(ReceiveAddressAddFragment fragment) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams params = new RequestParams();
		// Delete sends only addr_id and session; addrId comes from the arguments.
		params.put("addr_id", fragment.addrId);
		params.put("session", AppConfig.sessionId);
		client.post(
				ApiConfig.getRequestURL(ApiConfig.memberAddressDeleteMethod),
				params, new AddressDeleteResponseHandler(fragment));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container,
			android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MainActivity) getActivity()).setMyTouchListener(touchListener);
		// The arguments must exist and hold editflag, or the equals checks below throw.
		editFlag = getArguments().getString("editflag");
		addrId = getArguments().getString("addrid");

		View v = inflater.inflate(R.layout.xml_user_address_edit, container,
				false);

		titleView = (TitleView) v.findViewById(R.id.titleView);
		nameEdit = (EditText) v.findViewById(R.id.nameEdit);
		mobileEdit = (EditText) v.findViewById(R.id.mobileEdit);
		zipcodeEdit = (EditText) v.findViewById(R.id.zipcodeEdit);
		provinceSpinner = (Spinner) v.findViewById(R.id.provinceSpinner);
		citySpinner = (Spinner) v.findViewById(R.id.citySpinner);
		districtSpinner = (Spinner) v.findViewById(R.id.districtSpinner);
		addressEdit = (EditText) v.findViewById(R.id.addressEdit);
		regionPanel = (LinearLayout) v.findViewById(R.id.regionPanel);
		defaultIcon = (ImageView) v.findViewById(R.id.defaultIcon);
		newPanel = (RelativeLayout) v.findViewById(R.id.newPanel);
		updateButton = (Button) v.findViewById(R.id.deleteButton);
		editPanel = (LinearLayout) v.findViewById(R.id.editPanel);
		deleteButton = (Button) v.findViewById(R.id.locateButton);
		saveButton = (Button) v.findViewById(R.id.saveButton);

		if (this.editFlag.equals("edit")) {
			titleView.show("地址修改", "back", "", "");
			newPanel.setVisibility(View.GONE);
			editPanel.setVisibility(View.VISIBLE);
		} else if (this.editFlag.equals("new")) {
			titleView.show("地址新增", "back", "", "");
			newPanel.setVisibility(View.VISIBLE);
			editPanel.setVisibility(View.GONE);
		}

		// 省 市 区 地域适配器
		provinceAdapter = new ArrayAdapter(this.getActivity(),
				android.R.layout.simple_spinner_item);
		provinceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cityAdapter = new ArrayAdapter(this.getActivity(),
				android.R.layout.simple_spinner_item);
		cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		districtAdapter = new ArrayAdapter(this.getActivity(),
				android.R.layout.simple_spinner_item);
		districtAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
		Cursor cur = dbHelper.getPro();
		// Each cursor row becomes a RegionInfo from columns 0 and 1; an empty cursor leaves the
		// province list empty.
		cur.moveToFirst();
		for (int i = 0; i < cur.getCount(); i++) {
			RegionInfo ri = new RegionInfo(cur.getString(0), cur.getString(1));
			provinceAdapter.add(ri);
			cur.moveToNext();
		}

		// The cursor is closed once its rows are copied; the adapter keeps only the RegionInfo
		// objects.
		cur.close();
		// Only the province adapter is attached here; the city and district adapters are created
		// empty and not set on a spinner in this class.
		provinceSpinner.setAdapter(provinceAdapter);
		// A Spinner reports its initial selection after layout, so this listener runs once without
		// user input when provinces exist.
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
		citySpinner.setOnItemSelectedListener(new CitySelectedListener(this));
		districtSpinner
				.setOnItemSelectedListener(new DistrictSelectedListener(this));

		// Save and update share one listener.
		saveButton.setOnClickListener(clickListener);
		updateButton.setOnClickListener(clickListener);

		deleteButton.setOnClickListener(new DeleteAddressClickListener(this));

		titleView.leftButton.setOnClickListener(new AddressEditBackListener(this));

		// Only edit mode loads the stored address; the call is asynchronous, so the view is
		// returned before the reply reaches AddressEditResponseHandler.
		if (this.editFlag.equals("edit")) {
			AsyncHttpClient client = new AsyncHttpClient();

			client.setTimeout(NetworkConfig.timeoutMillis);
			RequestParams params = new RequestParams();
			params.put("session", AppConfig.sessionId);
			params.put("addr_id", addrId);
			client.post(
					ApiConfig.getRequestURL(ApiConfig.memberAddressListMethod),
					params, new AddressEditResponseHandler(this));
		}
		// Focus starts on the name field in both modes.
		nameEdit.requestFocus();

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name matches the one in onResume, so each start has its end.
		com.umeng.analytics.MobclickAgent.onPageEnd("UserReceiveAddressAddFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("UserReceiveAddressAddFragment");
	}

	@Override
	public void onStart() {
		super.onStart();
		// The screen on top of the shown tab takes the touch listener back after onStop.
		((MainActivity) getActivity()).setMyTouchListener(this, touchListener);
	}

	@Override
	public void onStop() {
		((MainActivity) getActivity()).setMyTouchListener(null);
		// Clears the touch listener set in onCreateView; onStart sets it again on restart.
		super.onStop();
	}

}
