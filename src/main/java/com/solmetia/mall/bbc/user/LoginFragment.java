/*
 * Builds the login screen and holds the state its helper classes share: the input fields, the
 * auto-login checkbox, the progress bar, requestCode, the last error message and a main-looper
 * Handler. Listeners created in onCreateView read these package-private fields to validate and
 * send the login. LoginResponseHandler writes message and posts to handler, and LoginHandler reads
 * requestCode to choose where to go after success. Page start and end are reported to
 * MobclickAgent on resume and pause.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.UserPrefs;
import com.solmetia.mall.bbc.utils.view.TitleView;

public final class LoginFragment extends Fragment {
    /**
     * Error text that LoginResponseHandler writes before it posts what=2; LoginHandler shows it,
     * so it has to be set before the message is sent.
     */
    public String message = null;
    private TitleView titleView;
    private Button loginButton;
    // register
    private TextView registerView;
    // forgot password
    private TextView forgetPasswordView;
    CheckBox autoLoginCheckBox;
    EditText usernameInput;
    EditText passwordInput;
    ProgressBar progressBar;
    /**
     * Read from the "requestCode" argument. After login, 100 opens the coupon screen and 101 the
     * favorites screen; any other value goes back. When no arguments are given it stays at the
     * default 0.
     */
    int requestCode;

    /**
     * Bound to the main looper, so network callbacks can post results that touch views on the UI
     * thread.
     */
    Handler handler = new LoginHandler(this, Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_loginlayout, container,
                false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            requestCode = bundle.getInt("requestCode");
        }

        usernameInput = (EditText) view
                .findViewById(R.id.et_login_account);
        passwordInput = (EditText) view.findViewById(R.id.et_password);

        loginButton = (Button) view.findViewById(R.id.btn_request_login);

        registerView = (TextView) view.findViewById(R.id.tv_login_register);

        titleView = (TitleView) view
                .findViewById(R.id.tv_order_title);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progressbar);
        titleView.show("登录", "back", "", "", "#00000000");

        autoLoginCheckBox = (CheckBox) view.findViewById(R.id.cb_autologin);
        forgetPasswordView = (TextView) view
                .findViewById(R.id.tv_forget_password);
        UserPrefs userPrefs = new UserPrefs(getActivity());
        // Pre-ticks the checkbox from the IS_AUTO flag read through UserPrefs.
        if (userPrefs.readBoolean("IS_AUTO")) {
            autoLoginCheckBox.setChecked(true);
        } else {
            autoLoginCheckBox.setChecked(false);
        }
        loginButton.setOnClickListener(new LoginClickListener(this));
        titleView.leftButton
                .setOnClickListener(new LoginBackListener(this));
        registerView
                .setOnClickListener(new LoginRegisterListener(this));
        // recover password
        forgetPasswordView
                .setOnClickListener(new LoginRecoverListener(this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserLoginFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserLoginFragment");
    }
}
