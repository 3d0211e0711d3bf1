/*
 * Handles the login button. It validates the username and password fields in a fixed order, then
 * hides the keyboard, shows the fragment's progress bar and posts both trimmed values to the
 * member-login API. The reply goes to a LoginResponseHandler bound to the same fragment, which
 * then drives LoginHandler to update the screen.
 */
package com.solmetia.mall.bbc.user;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class LoginClickListener implements View.OnClickListener {

    private LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Checks stop at the first failure. The empty test uses the untrimmed text, so a username
        // of three spaces passes here but fails the next check (trimmed length 0 < 3).
        if (fragment.usernameInput.getText().toString().equals("")
                || fragment.passwordInput.getText().toString().equals("")) {
            FragmentNavigator.showmsg(fragment.getActivity(), "用户名或密码不能为空！");
        } else if (fragment.usernameInput.getText().toString().trim().length() < 3) {
            FragmentNavigator.showmsg(fragment.getActivity(), "会员名称不能小于3位");
        } else if (fragment.passwordInput.getText().toString().trim().length() < 4) {
            FragmentNavigator.showmsg(fragment.getActivity(), "密码不能小于4位");
        } else {
            // The keyboard call and the request run only while the fragment is attached; a
            // detached fragment makes the click do nothing.
            if (fragment.getActivity() != null) {
                // hidden keyboard when click button
                ((InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        (fragment.getActivity().getCurrentFocus())
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // The spinner is hidden again by LoginHandler, or by the JSON error path in
                // LoginResponseHandler.
                fragment.progressBar.setVisibility(View.VISIBLE);
                // Login request
                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(NetworkConfig.timeoutMillis);
                RequestParams requestParams = new RequestParams();
                requestParams.put("uname", fragment.usernameInput.getText()
                        .toString().trim());
                requestParams.put("password", fragment.passwordInput.getText()
                        .toString().trim());
                httpClient.post(
                        ApiConfig.getRequestURL(ApiConfig.memberLoginMethod),
                        requestParams,
                        new LoginResponseHandler(fragment)

                );
            }
        }
    }
}
