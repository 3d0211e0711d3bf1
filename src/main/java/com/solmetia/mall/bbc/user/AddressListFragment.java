/*
 * Shows the current session's receive addresses in a paged pull-to-refresh list. onCreateView
 * builds the title bar and list, then requests the first page through AddressListResponseHandler.
 * AddressListHandler, held in handler, appends each page, advances page and hides loadingBar. The
 * visibility of loadingBar doubles as the in-flight flag: refresh and load-more start a request
 * only while it is hidden. A broadcast of addressRefreshAction, registered in onCreate and removed
 * in onDestroy, restarts the list from page 1.
 */
package com.solmetia.mall.bbc.user;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.adapter.AddressAdapter;
import com.solmetia.mall.bbc.utils.view.XListView;
import com.solmetia.mall.bbc.utils.view.XListViewListener;
import com.solmetia.mall.bbc.utils.view.XTitleBar;

import java.util.ArrayList;

public final class AddressListFragment extends Fragment implements XListViewListener{
	private XTitleBar titleBar ;
	AddressAdapter adapter ;
	XListView listView ;
	ProgressBar loadingBar ;
	/**
	 * Shared with AddressAdapter; AddressListHandler clears and appends to this same list, and the
	 * adapter sees the changes after notifyDataSetChanged.
	 */
	ArrayList addresses ;
	String type = "";
	/**
	 * Next page to request, starting at 1; it is sent as nPage and advanced by AddressListHandler
	 * only after a full page arrives.
	 */
	int page = 1 ;
	/**
	 * Sent as pagelimit; a reply with at least this many items enables load-more.
	 */
	int pageSize = 10 ;	
	private BroadcastReceiver receiver = new RefreshReceiver(this);
	/**
	 * Built in the field initialiser, so it binds to the looper of the thread that constructs the
	 * fragment.
	 */
	Handler handler = new AddressListHandler(this) ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppConfig.addressRefreshAction);
		// Registered on the activity here and unregistered in onDestroy, so the receiver spans the
		// fragment's lifetime rather than its view's.
		getActivity().registerReceiver(receiver, intentFilter);
	}
	
	
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	public final void refresh(){
		// A visible loadingBar means a request is in flight, so a refresh during one is dropped,
		// not queued.
		if(loadingBar.getVisibility()!=View.VISIBLE){
			loadingBar.setVisibility(View.VISIBLE);
			page = 1 ;
			// Load-more stays off until AddressListHandler sees a full page.
			listView.setPullLoadEnable(false);			
			loadAddresses();
		}
	}
	
	void loadAddresses() {		
		// 加载收货地址列表		
		AsyncHttpClient client = new AsyncHttpClient();		
		client.setTimeout(NetworkConfig.timeoutMillis);
		
		RequestParams params = new RequestParams();
		
		params.put("session", AppConfig.sessionId);
		// Both values go as strings; e.g. the request after a full first page sends nPage=2 and
		// pagelimit=10.
		params.put("nPage", ""+page);
		params.put("pagelimit", ""+pageSize);
		
		// A new client is made for each call, and the response handler receives this fragment so
		// it can deliver results.
		client.post(ApiConfig.getRequestURL(ApiConfig.memberAddressListMethod), params, new AddressListResponseHandler(this));
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// type stays empty when no type argument is given.
		if(getArguments()!=null && getArguments().containsKey("type")){
			type = getArguments().getString("type");
		}
		View v = inflater.inflate(R.layout.fragment_address_list, container, false);
		
		listView = (XListView)v.findViewById(R.id.listView);
		loadingBar = (ProgressBar)v.findViewById(R.id.loadingBar);
		
		titleBar = (XTitleBar)v.findViewById(R.id.titleBar);
		
		titleBar.initCenterLayout("地址管理", "#333333");
		
		titleBar.initLeftLayout(R.drawable.icon_back, "", "");
		titleBar.initRightLayout("添加", "#333333");
		
		
		titleBar.setOnXTitleBarClickListener(new AddressTitleBarListener(this));
		
		// Shown before the first load, so pull gestures are ignored until the first reply hides
		// it.
		loadingBar.setVisibility(View.VISIBLE);
		
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		
		addresses = new ArrayList();
		adapter = new AddressAdapter(this,addresses);
		listView.setAdapter(adapter);
		
		loadAddresses();
		
		listView.setClickable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AddressItemClickListener(this));
		
		return v ;
	}	
	
	  @Override
	    public final void onResume() {
	        super.onResume();
	        // Page name reported to the analytics library; onPause ends the same name.
	        MobclickAgent.onPageStart("UserReceiveAddressFragment"); //统计页面
	    }
	    @Override
	    public final void onPause() {
	        super.onPause();
	        MobclickAgent.onPageEnd("UserReceiveAddressFragment");
	    }
	   
	    
		@Override
		public void onLoadMore(int id) {
			// Load-more keeps the list and reuses page, which AddressListHandler already advanced
			// after the last full page.
			if(loadingBar.getVisibility() != View.VISIBLE){
				loadingBar.setVisibility(View.VISIBLE);
				loadAddresses();	
			}
		}

		@Override
		public void onRefresh(int id) {
			refresh();
		}
}
