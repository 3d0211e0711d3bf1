/*
 * Validates the change-password form and, when it passes, posts the current session and the three
 * trimmed passwords to the member-security API. The reply goes to a ModifyPasswordResponseHandler
 * bound to the same fragment.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class ModifyPasswordSubmitListener implements View.OnClickListener {
    private ModifyPasswordFragment fragment;

    ModifyPasswordSubmitListener(ModifyPasswordFragment modifyPasswordFragment) {

        fragment = modifyPasswordFragment;
    }

    @Override
    public void onClick(View v) {
        // Checks stop at the first failure. Old, new and confirm must each be non-blank after
        // trimming, then new and confirm must match after trimming, so "abc " and "abc" count as
        // equal.
        if (fragment.oldPasswordInput.getText().toString().trim().equals("")) {
            FragmentNavigator.showmsg(fragment.getActivity(), "请输入原始密码！");
        } else if (fragment.newPasswordInput.getText().toString().trim().equals("")) {
            FragmentNavigator.showmsg(fragment.getActivity(), "请输入新密码！");
        } else if (fragment.confirmPasswordInput.getText().toString().trim().equals("")) {
            FragmentNavigator.showmsg(fragment.getActivity(), "请再次输入新密码！");
        } else if (!fragment.newPasswordInput.getText().toString().trim().equals(fragment.confirmPasswordInput
                .getText().toString().trim())) {
            FragmentNavigator.showmsg(fragment.getActivity(), "密码输入不一致！");
        } else {
            // Shown before the request starts; ModifyPasswordResponseHandler.onFinish hides it.
            fragment.progressBar.setVisibility(View.VISIBLE);
            // 修改密码请求
            AsyncHttpClient httpClient = new AsyncHttpClient();
            httpClient.setTimeout(NetworkConfig.timeoutMillis);
            RequestParams requestParams = new RequestParams();
            // The session stored by LoginResponseHandler identifies the user; no username is sent.
            requestParams.put("session", AppConfig.sessionId);
            requestParams.put("old_password", fragment.oldPasswordInput.getText()
                    .toString().trim());
            requestParams.put("new_password", fragment.newPasswordInput.getText()
                    .toString().trim());
            // The confirmation is sent as well, so the server receives both copies even though
            // they already match here.
            requestParams.put("passwd_re", fragment.confirmPasswordInput
                    .getText().toString().trim());
            httpClient.post(
                    ApiConfig.getRequestURL(ApiConfig.memberSecurityMethod),
                    requestParams,
                    new ModifyPasswordResponseHandler(fragment)
            );
        }

    }
}
