/*
 * Shows the member's coupons in a paged XListView. loadCoupons posts the session, page number,
 * page size and status to the coupon-list API. CouponResponseHandler parses the reply and hands a
 * page to CouponHandler, which merges it into coupons and advances pageNo. The title refresh
 * button restarts from page 1, while load-more reuses the current pageNo. A visible progress bar
 * marks a request in flight, and shopIndex decides whether tapping a coupon sends it back to the
 * page below.
 */
package com.solmetia.mall.bbc.user;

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
import com.solmetia.mall.bbc.utils.adapter.SolutionAdapter;
import com.solmetia.mall.bbc.utils.view.TitleView;
import com.solmetia.mall.bbc.utils.view.XListView;
import com.solmetia.mall.bbc.utils.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public final class CouponFragment extends Fragment implements XListViewListener {

	/**
	 * Next page to request; CouponHandler raises it after a full page arrives and
	 * CouponRefreshListener resets it to 1.
	 */
	int pageNo = 1;
	int pageSize = 10;
	ProgressBar progressBar;
	XListView listView;
	List coupons;
	SolutionAdapter adapter;
	private TitleView titleView;
	/**
	 * Sent as isinvalid and handed to the adapter; nothing here changes it from "N".
	 */
	private String status = "N";
	/**
	 * Stays -1 unless the arguments carry shopIndex; any other value makes item taps return the
	 * coupon.
	 */
	int shopIndex = -1;
	Handler handler = new CouponHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_user_coupon, container,
				false);
		// Arguments are null when the fragment was built without a bundle, so shopIndex then keeps
		// -1.
		if (getArguments() != null) {
			if (getArguments().containsKey("shopIndex")) {
				shopIndex = getArguments().getInt("shopIndex");
			}
		}
		titleView = (TitleView) v.findViewById(R.id.f_title_view);
		listView = (XListView) v.findViewById(R.id.lv_list);
		listView.setXListViewListener(this);
		// Load-more stays off until CouponHandler receives a full page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		progressBar = (ProgressBar) v.findViewById(R.id.pb_loading);

		titleView = (TitleView) v.findViewById(R.id.f_title_view);
		titleView.show("我的优惠券", "back", "refresh", "");

		// The visible bar doubles as the in-flight marker that onLoadMore and the refresh button
		// check before requesting.
		progressBar.setVisibility(View.VISIBLE);
		coupons = new ArrayList();
		// The adapter wraps this same list instance, which CouponHandler clears and fills in
		// place, so it must not be reassigned.
		adapter = new SolutionAdapter(this, coupons, status);
		listView.setAdapter(adapter);
		loadCoupons();

		titleView.leftButton.setOnClickListener(new CouponBackListener(this));
		titleView.middleButton.setOnClickListener(new CouponRefreshListener(
				this));
		listView.setClickable(true);
		listView.setOnItemClickListener(new CouponItemClickListener(this));
		return v;
	}

	/**
	 * Requests whatever pageNo holds, so callers set pageNo (1 for a refresh) before calling.
	 */
	void loadCoupons() {
		AsyncHttpClient httpClient = new AsyncHttpClient();

		httpClient.setTimeout(NetworkConfig.timeoutMillis);
		// 请求参数
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		params.put("nPage", "" + pageNo);
		params.put("pagelimit", "" + pageSize);
		params.put("isinvalid", status);
		httpClient.post(ApiConfig.getRequestURL(ApiConfig.memberCouponListMethod), params,
				new CouponResponseHandler(this));
	}

	@Override
	public final void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserCouponFragment");
	}

	@Override
	public final void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserCouponFragment");
	}

	/**
	 * Empty because pull-to-refresh is disabled; refreshing goes through the title button.
	 */
	@Override
	public final void onRefresh(int i) {
	}

	@Override
	public final void onLoadMore(int i) {
		// A visible bar means a request is still pending, so a second scroll does not request the
		// same pageNo twice.
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
			loadCoupons();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}
}
