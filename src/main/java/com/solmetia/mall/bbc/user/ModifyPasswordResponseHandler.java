/*
 * Receives the change-password reply and forwards it to ModifyPasswordFragment's handler. It posts
 * what=1 when the JSON says success; otherwise it stores the server's msg, or a connection-failure
 * text, in fragment.message and posts what=2.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;
import android.view.View;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;

final class ModifyPasswordResponseHandler extends AsyncHttpResponseHandler {
    private ModifyPasswordFragment fragment;

    ModifyPasswordResponseHandler(ModifyPasswordFragment modifyPasswordFragment) {
        fragment = modifyPasswordFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        System.out.println(e);
        fragment.message = AppUtils.connectFail();
        Message msg = new Message();
        msg.what = 2;
        fragment.handler.sendMessage(msg);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress, int total) {
    }

    @Override
    public void onFinish() {
        // Hides the spinner for every outcome, since the client calls onFinish after both success
        // and failure.
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        System.out.println(new String(responseBody));
        try {
            // Expects a boolean "success" and, when success is false, a string "msg".
            JSONObject obj = new JSONObject(new String(responseBody));
            boolean success = obj.getBoolean("success");
            if (success) {
                Message msg = new Message();
                msg.what = 1;
                fragment.handler.sendMessage(msg);
            } else {
                fragment.message = obj.getString("msg");
                Message msg = new Message();
                msg.what = 2;
                fragment.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // A body that is not the expected JSON posts no message, so the user sees only the
            // spinner disappear.
            e.printStackTrace();
        }
    }
}
