/*
 * Submit button of the feedback form: it checks that both fields have text. It then POSTs the
 * session id, content and contact to the member feedback endpoint with a new AsyncHttpClient, and
 * FeedbackResponseHandler deals with the reply.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

final class FeedbackSubmitClickListener implements View.OnClickListener {
    private FeedbackFragment feedbackFragment;

    FeedbackSubmitClickListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public final void onClick(View v) {
        // Only the exact empty string is rejected, so a field holding just spaces passes. When a
        // field is rejected, a message is shown and no request is sent.
        if (this.feedbackFragment.contentEdit.getText().toString().equals("")
                || this.feedbackFragment.contactEdit.getText().toString().equals("")) {
            FragmentNavigator.showmsg(this.feedbackFragment.getActivity(), "内容和联系方式不能为空");
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(NetworkConfig.timeoutMillis);
        RequestParams params = new RequestParams();
        params.put("session", AppConfig.sessionId);
        params.put("content", this.feedbackFragment.contentEdit.getText().toString());
        params.put("contact", this.feedbackFragment.contactEdit.getText().toString());
        client.post(ApiConfig.getRequestURL(ApiConfig.memberFeedbackAddMethod), params,
                new FeedbackResponseHandler(this.feedbackFragment));
    }
}
