package com.solmetia.mall.bbc;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient
{
  private WebFragment fragment;

  WebPageClient(WebFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onPageFinished(WebView view, String url)
  {
    this.fragment.progressBar.setVisibility(4);
  }

  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    this.fragment.progressBar.setVisibility(0);
  }

  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    view.loadUrl(url);
    return true;
  }
}
