/*
 * Shows one notice as an HTML page in a WebView. The title, subtitle and date come from the
 * fragment arguments and are joined into one HTML string: the title centered above a rule, the
 * subtitle inserted as it is, and the date formatted by DateUtils and right-aligned. Page
 * visibility is reported to MobclickAgent.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.DateUtils;
import com.solmetia.mall.bbc.utils.view.TitleView;

public final class NoticeDetailFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_web_load, container,
                false);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_center);
        // The content area stays hidden while the page is built and is shown again once loading
        // has started.
        layout.setVisibility(View.INVISIBLE);
        TitleView title = (TitleView) view.findViewById(R.id.tv_order_title);
        title.show("站内通知", "back",
                "", "");
        WebView noticeView = (WebView) view
                .findViewById(R.id.wv_web_load_webview);
        // The caller has to set the arguments. "date" is passed to DateUtils.spToTime with the
        // pattern yyyy-MM-dd.
        String strTitle = getArguments().getString("title");
        String strDate = getArguments().getString("date");
        String strSubTitle = getArguments().getString("subtitle");
        String title1 = "<p align =\"center\">" + strTitle + "</p> <hr/>";
        String dateTime = "<p align=\"right\">" + DateUtils.spToTime(strDate, "yyyy-MM-dd") + "</p>";
        // Example: title "A" and subtitle "<b>B</b>" give <p align="center">A</p> <hr/><b>B</b>
        // followed by the right-aligned formatted date paragraph.
        String result = title1 + strSubTitle + dateTime;

        noticeView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // 取消水平滚动条
        noticeView.setHorizontalScrollBarEnabled(false);

        // 设置支持缩放
        noticeView.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        noticeView.getSettings().setBuiltInZoomControls(true);
        noticeView.setHorizontalScrollbarOverlay(true);
        // With a null base URL the string is loaded directly as UTF-8 HTML.
        noticeView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
        noticeView.getSettings().setJavaScriptEnabled(true);
        layout.setVisibility(View.VISIBLE);

        title.leftButton
                .setOnClickListener(new NoticeDetailBackListener(this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserNoticeDetailFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserNoticeDetailFragment");
    }
}
