/*
 * Handles the reply to the feedback POST sent by FeedbackSubmitClickListener. A network failure
 * shows the shared connection-failure text. Otherwise the reply is parsed as JSON: its "success"
 * flag decides whether the form closes, and its "msg" is shown to the user in both cases.
 */
package com.solmetia.mall.bbc.user;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackResponseHandler extends AsyncHttpResponseHandler {
    private FeedbackFragment feedbackFragment;

    FeedbackResponseHandler(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public final void onFailure(int statusCode,
            Header[] headers,
            byte[] responseBody,
            Throwable error) {
        System.out.println(error);
        FragmentNavigator.showmsg(this.feedbackFragment.getActivity(), AppUtils.connectFail());
    }

    @Override
    public final void onProgress(int bytesWritten, int totalSize) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(int statusCode,
            Header[] headers,
            byte[] responseBody) {
        System.out.println(new String(responseBody));
        try {
            // Both "success" and "msg" are required. If either is missing or the body is not JSON,
            // the JSONException is caught below and the user sees no message at all.
            JSONObject jsonRoot = new JSONObject(new String(responseBody));
            boolean success = jsonRoot.getBoolean("success");
            System.out.println(":" + success);
            String msg = jsonRoot.getString("msg");
            System.out.println(":" + msg);
            // On success the form is popped after the message is shown. On failure it stays open,
            // so the typed text is kept for another try.
            if (success) {
                FragmentNavigator.showmsg(this.feedbackFragment.getActivity(), msg);
                FragmentNavigator.back((MainActivity) this.feedbackFragment.getActivity());
                return;
            }
            FragmentNavigator.showmsg(this.feedbackFragment.getActivity(), msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFinish() {
    }
}
