/*
 * Shows a web page whose address comes from the "web_key" argument, with a title bar, a progress
 * bar and a back button that returns home. TitleChromeClient fills in the title, WebPageClient
 * toggles the progress bar and keeps same-host links inside the view, and JsBridge is exposed to
 * the page's scripts. startUrl must be set before loading, because WebPageClient compares the host
 * of every link against it.
 */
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
    View view = inflater.inflate(R.layout.fragment_web, null);
    this.titleView = ((TextView)view.findViewById(R.id.web_title));
    this.progressBar = ((ProgressBar)view.findViewById(R.id.web_progress));
    this.backButton = ((ImageButton)view.findViewById(R.id.web_back));
    this.backButton.setOnClickListener(new BackHomeClickListener(this));
    this.webView = ((WebView)view.findViewById(R.id.web_view));
    WebSettings settings = this.webView.getSettings();
    settings.setSaveFormData(false);
    settings.setJavaScriptEnabled(true);
    settings.setSupportZoom(true);
    this.webView.setWebChromeClient(this.chromeClient);
    this.webView.setWebViewClient(new WebPageClient(this));
    this.webView.addJavascriptInterface(new JsBridge(this), "txmp");
    // The arguments must carry web_key; missing arguments or a missing key throw
    // NullPointerException here or at the match below.
    String url = getArguments().getString("web_key");
    // Prefix the scheme when the address lacks one
    this.startUrl = !url.matches("[a-zA-Z][a-zA-Z0-9+.-]*://.*") ? "http://" + url : url;
    this.webView.loadUrl(this.startUrl);
    return view;
  }
}
