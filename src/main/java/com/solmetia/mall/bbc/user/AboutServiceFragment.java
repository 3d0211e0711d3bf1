package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.LicenseKeys;
import com.solmetia.mall.bbc.utils.view.TitleView;

public final class AboutServiceFragment extends Fragment{
	private TitleView titleView;
	private String type;
	private String title;
	WebView webView;
	ProgressBar progressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view=inflater.inflate(R.layout.user_webview_view, container,false);
		titleView=(TitleView) view.findViewById(R.id.webview_title_view);
		webView=(WebView) view.findViewById(R.id.myWebView);
		progressBar=(ProgressBar) view.findViewById(R.id.webview_progressbar);
		
		// Requires arguments holding a non-null "type" string; without it the equals calls below
		// throw.
		type=this.getArguments().getString("type");
		
		// A type matching none of the three keys leaves title unchanged, which is null on first
		// creation.
		if(type.equals(LicenseKeys.copyrightKey)){
			title="版权信息";
		}else if(type.equals(LicenseKeys.licenseKey)){
			title="软件使用许可协议";
		}else if(type.equals(LicenseKeys.descriptionKey)){
			title="关于我们";
		}
		
		titleView.show(title,"back","refresh","");
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setHorizontalScrollbarOverlay(true);
		requestContent();
		
		titleView.leftButton.setOnClickListener(new BackButtonListener(this));
		titleView.middleButton.setOnClickListener(new AboutRefreshClickListener(this));		
		return view;
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserAboutServiceFragment"); 			
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserAboutServiceFragment");	
	}
	
	/**
	 * Shows the progress bar before sending; the request is asynchronous, so this returns at once
	 * and the reply arrives later in WebContentCallback.
	 */
	final void requestContent(){
		progressBar.setVisibility(View.VISIBLE);
		String url=ApiConfig.getRequestURL(ApiConfig.memberFeedbackAppInfoMethod);
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("type", type);
		httpUtils.send(HttpMethod.POST,
				url,
				params,
				new WebContentCallback(this));
		
	}
}
