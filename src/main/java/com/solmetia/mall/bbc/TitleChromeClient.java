/*
 * Copies each page title the WebView reports into WebFragment's title bar, shortened as below; for
 * example, "Summer Sale Today" is shown as "Summer ...".
 */
package com.solmetia.mall.bbc;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TitleChromeClient extends WebChromeClient
{
  private WebFragment fragment;

  TitleChromeClient(WebFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);
    // Titles longer than 7 characters are shortened with an ellipsis
    String shownTitle = title.length() > 7 ? title.substring(0, 7) + "..." : title;
    this.fragment.titleView.setText(shownTitle);
  }
}
