/*
 * Navigation callbacks for WebFragment's WebView: the progress bar is visible from each page start
 * until that page finishes, and every link is routed by host. Returning true always claims the
 * navigation, so same-host links are loaded explicitly with loadUrl and all others are sent out
 * through ACTION_VIEW.
 */
package com.solmetia.mall.bbc;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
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
    this.fragment.progressBar.setVisibility(View.INVISIBLE);
  }

  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    this.fragment.progressBar.setVisibility(View.VISIBLE);
  }

  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Only the opened page's own site loads here, where its scripts reach the app's bridge;
    // other sites open in the browser.
    String host = Uri.parse(url).getHost();
    // URLs with no host, such as tel: or mailto: links, fail the null check and are handed to an
    // external app.
    if (host != null && host.equals(Uri.parse(this.fragment.startUrl).getHost()))
      view.loadUrl(url);
    else
      try
      {
        this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      }
      catch (ActivityNotFoundException e)
      {
        // When no app can open the link, the error is only logged and the page stays as it is.
        e.printStackTrace();
      }
    return true;
  }
}
