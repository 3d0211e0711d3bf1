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
	private RelativeLayout profileItem;
	private RelativeLayout securityItem;
	private RelativeLayout aboutItem;
	private RelativeLayout passwordItem;
	private RelativeLayout cacheItem;
	private Button loginButton;
	private Button logoutButton;
	private RelativeLayout messageItem;

	static void logout(SettingsFragment settingsFragment) {
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		httpClient.setTimeout(NetworkConfig.timeoutMillis);
		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
		requestParams.put("session", AppConfig.sessionId);
		String memberLogoutMethod = ApiConfig.memberLogoutMethod;
		String requestURL = ApiConfig.getRequestURL(memberLogoutMethod);
		LogoutResponseHandler responseHandler = new LogoutResponseHandler(
				settingsFragment);
		httpClient.post(requestURL, requestParams, responseHandler);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle paramBundle) {
		super.onCreate(paramBundle);
		View localView = inflater.inflate(R.layout.user_settings, container,
				false);
		titleView = (TitleView) localView
				.findViewById(R.id.title_view);
		titleView.show("设置", "back", "", "", "#ffffff");
		titleView.leftButton
				.setOnClickListener(new SettingsTitleBackListener(this));
		profileItem = (RelativeLayout) localView
				.findViewById(R.id.profile_item);
		passwordItem = (RelativeLayout) localView
				.findViewById(R.id.password_item);
		securityItem = (RelativeLayout) localView
				.findViewById(R.id.security_item);
		cacheItem = (RelativeLayout) localView.findViewById(R.id.cache_item);
		messageItem = (RelativeLayout) localView
				.findViewById(R.id.message_item);
		aboutItem = (RelativeLayout) localView.findViewById(R.id.about_item);
		logoutButton = ((Button) localView.findViewById(R.id.logout_button));
		loginButton = ((Button) localView
				.findViewById(R.id.change_user_button));
		profileItem.setOnClickListener(new OpenFragmentClickListener(this));
		passwordItem.setOnClickListener(new OpenSecurityClickListener(this));
		securityItem.setOnClickListener(new OpenAboutClickListener(this));
		cacheItem.setOnClickListener(new OpenFeedbackClickListener(this));
		messageItem.setOnClickListener(new OpenHelpClickListener(this));
		aboutItem.setOnClickListener(new LatestVersionClickListener(this));
		logoutButton.setOnClickListener(new RefreshClickListener3(this));
		loginButton.setOnClickListener(new ClearCacheClickListener(this));
		return localView;
	}

	@Override
	public final void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("UserSettingFragment");
	}

	@Override
	public final void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("UserSettingFragment");
	}

	@Override
	public final void onStop() {
		super.onStop();
	}
}
