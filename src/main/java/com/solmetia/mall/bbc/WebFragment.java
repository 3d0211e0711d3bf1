package com.solmetia.mall.bbc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class WebFragment extends Fragment
{
  private ImageButton backButton;
  private WebChromeClient chromeClient = new TitleChromeClient(this);
  ProgressBar progressBar;
  TextView titleView;
  String startUrl;
  private WebView webView;

  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(2130903210, null);
    this.titleView = ((TextView)view.findViewById(2131100412));
    this.progressBar = ((ProgressBar)view.findViewById(2131100414));
    this.backButton = ((ImageButton)view.findViewById(2131100411));
    this.backButton.setOnClickListener(new BackHomeClickListener(this));
    this.webView = ((WebView)view.findViewById(2131100413));
    WebSettings settings = this.webView.getSettings();
    settings.setSaveFormData(false);
    settings.setJavaScriptEnabled(true);
    settings.setSupportZoom(true);
    this.webView.setWebChromeClient(this.chromeClient);
    this.webView.setWebViewClient(new WebPageClient(this));
    this.webView.addJavascriptInterface(new JsBridge(this), "txmp");
    WebView targetView = this.webView;
    String url = getArguments().getString("web_key");
    // Prefix the scheme when the address lacks one
    this.startUrl = !url.matches("[a-zA-Z][a-zA-Z0-9+.-]*://.*") ? "http://" + url : url;
    targetView.loadUrl(this.startUrl);
    return view;
  }
}
