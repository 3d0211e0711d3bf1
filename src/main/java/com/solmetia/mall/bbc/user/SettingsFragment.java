/*
 * Builds the settings screen from the user_settings layout and wires each row and button to its
 * own listener class, which receives this fragment. It also offers a static logout that posts the
 * current session to the logout API. Analytics page tracking starts in onResume and ends in
 * onPause under one page name.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.view.TitleView;

public final class SettingsFragment extends android.support.v4.app.Fragment {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private TitleView titleView;
	private RelativeLayout aboutItem;
	private RelativeLayout addressItem;
	private RelativeLayout updateItem;
	private RelativeLayout securityItem;
	private RelativeLayout feedbackItem;
	private Button clearCacheButton;
	private Button logoutButton;
	private RelativeLayout hotlineItem;

	/**
	 * Sends whatever AppConfig.sessionId holds at call time, a value RegisterResponseHandler sets
	 * after signup. It uses a fresh client with NetworkConfig's timeout, and LogoutResponseHandler
	 * receives this fragment to act on the reply.
	 */
	static void logout(SettingsFragment settingsFragment) {
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		httpClient.setTimeout(NetworkConfig.timeoutMillis);
		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
		requestParams.put("session", AppConfig.sessionId);
		httpClient.post(ApiConfig.getRequestURL(ApiConfig.memberLogoutMethod), requestParams,
				new LogoutResponseHandler(settingsFragment));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.user_settings, container,
				false);
		titleView = (TitleView) view
				.findViewById(R.id.title_view);
		titleView.show("设置", "back", "", "", "#ffffff");
		titleView.leftButton
				.setOnClickListener(new SettingsTitleBackListener(this));
		// Each field is bound to the view id given here and gets the listener set below, so
		// changing a layout id means changing the matching findViewById call.
		aboutItem = (RelativeLayout) view
				.findViewById(R.id.profile_item);
		securityItem = (RelativeLayout) view
				.findViewById(R.id.password_item);
		addressItem = (RelativeLayout) view
				.findViewById(R.id.security_item);
		feedbackItem = (RelativeLayout) view.findViewById(R.id.cache_item);
		hotlineItem = (RelativeLayout) view
				.findViewById(R.id.message_item);
		updateItem = (RelativeLayout) view.findViewById(R.id.about_item);
		logoutButton = ((Button) view.findViewById(R.id.logout_button));
		clearCacheButton = ((Button) view
				.findViewById(R.id.change_user_button));
		// Every listener is built with this fragment, so each one acts on the views and activity
		// of the instance that created it.
		aboutItem.setOnClickListener(new OpenAboutServiceClickListener(this));
		securityItem.setOnClickListener(new OpenSecurityClickListener(this));
		addressItem.setOnClickListener(new OpenAddressClickListener(this));
		feedbackItem.setOnClickListener(new OpenFeedbackClickListener(this));
		hotlineItem.setOnClickListener(new OpenHotlineClickListener(this));
		updateItem.setOnClickListener(new LatestVersionClickListener(this));
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		clearCacheButton.setOnClickListener(new ClearCacheClickListener(this));
		return view;
	}

	@Override
	public final void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("UserSettingFragment");
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Must use the same page name as onPageEnd in onPause so MobclickAgent can pair the two
		// calls.
		com.umeng.analytics.MobclickAgent.onPageStart("UserSettingFragment");
	}

	@Override
	public final void onStop() {
		super.onStop();
	}
}
