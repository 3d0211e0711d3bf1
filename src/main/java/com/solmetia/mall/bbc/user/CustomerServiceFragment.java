/*
 * Lists customer-service hotline numbers in a paged XListView and offers to dial one through a
 * dialog layout in the same view. loadServicePhones posts the page number and size.
 * ServiceResponseHandler parses the numbers into strings, and ServiceHandler merges them into
 * phones, the list behind the ArrayAdapter. Pull refresh resets pageNo to 1, while load-more
 * reuses it. A visible progress bar marks a request in flight. ServiceItemClickListener fills
 * titleText, phoneText and selectedPhone and shows callLayout; the hide and call listeners close
 * it, and the call listener also dials.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.view.XListView;
import com.solmetia.mall.bbc.utils.view.XTitleBar;
import com.solmetia.mall.bbc.utils.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public final class CustomerServiceFragment extends Fragment implements XListViewListener {
    /**
     * Next page to request; ServiceHandler raises it after a full page and onRefresh resets it to
     * 1.
     */
    int pageNo = 1;
    int pageSize = 10;
    ProgressBar progressBar;
    XListView listView;
    List phones;
    ArrayAdapter adapter;
    private XTitleBar titleBar;
	/**
	 * Dialog overlay inside this fragment's layout, shown by an item tap and hidden by either
	 * dialog button.
	 */
	RelativeLayout callLayout;
	private Button hideButton;
	private Button callButton;
	TextView titleText;
	TextView phoneText;
	/**
	 * Null until the first tap; written by ServiceItemClickListener and read by
	 * ServiceCallListener.
	 */
	String selectedPhone;
	
	/**
	 * Built during field initialisation but attached to buttons only in onCreateView.
	 */
	private View.OnClickListener hideListener = new ServiceHideListener(this);
	private View.OnClickListener callListener = new ServiceCallListener(this);
	Handler handler = new ServiceHandler(this);
	
	@Override
	public final void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserCustomerServiceHotlineFragment");
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserCustomerServiceHotlineFragment");
    }

    /* 加载更多 */
	@Override
	public final void onLoadMore(int id) {
		// Skips a scroll while a request is pending, so the same pageNo is not requested twice.
		if(progressBar.getVisibility() != View.VISIBLE){
			progressBar.setVisibility(View.VISIBLE);
			loadServicePhones();
		}
	}

	/* 刷新重新加载 */
	@Override
	public final void onRefresh(int id) {
		if(progressBar.getVisibility() != View.VISIBLE){
			progressBar.setVisibility(View.VISIBLE);
			// Load-more stays off until the reply shows whether page 1 was full.
			listView.setPullLoadEnable(false);
			pageNo = 1;
			loadServicePhones();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_user_customer_service_phone, group, false);
        listView = (XListView) v.findViewById(R.id.lv_list);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_loading);
        titleBar = (XTitleBar) v.findViewById(R.id.f_title_view);
        titleBar.initCenterLayout("客服热线", "#333333");
        titleBar.initLeftLayout(R.drawable.back_arrow, "", "");
        titleBar.setOnXTitleBarClickListener(new ServiceTitleBarListener(this));
        progressBar.setVisibility(View.VISIBLE);
        // Off until ServiceHandler receives a full page.
        listView.setPullLoadEnable(false);
        phones = new ArrayList();
        // Wraps phones directly; ServiceHandler mutates that list and notifies the adapter, so it
        // must not be reassigned.
        adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_expandable_list_item_1, phones);
        listView.setAdapter(adapter);
        // The first page is requested here, since no scroll or refresh event triggers it.
        loadServicePhones();
        callLayout = (RelativeLayout) v.findViewById(R.id.rl_call_dialog);
        hideButton = (Button) callLayout.findViewById(R.id.bt_close_dialog);
        hideButton.setOnClickListener(hideListener);
        callButton = (Button) callLayout.findViewById(R.id.bt_call);
        callButton.setOnClickListener(callListener);
        phoneText = (TextView) callLayout.findViewById(R.id.tv_mobile);
        titleText = (TextView) callLayout.findViewById(R.id.tv_title);
        listView.setClickable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new ServiceItemClickListener(this));
        return v;
    }

    /**
     * Requests whatever pageNo holds and sends only paging parameters, no session.
     */
    private void loadServicePhones() {
    	AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(NetworkConfig.timeoutMillis);
        RequestParams params = new RequestParams();
        params.put("nPage", new StringBuilder().append(pageNo).toString());
        params.put("pagelimit", new StringBuilder().append(pageSize).toString());
        httpClient.post(ApiConfig.getRequestURL(ApiConfig.memberCusphoneListMethod), params,
                new ServiceResponseHandler(this));
    }
}
