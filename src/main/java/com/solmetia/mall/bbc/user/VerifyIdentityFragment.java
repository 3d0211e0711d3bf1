/*
 * Shows the SMS identity-verification screen in one of two modes, chosen by the "actflag"
 * argument: "security" leads to changing the password, and any other value leads to password
 * recovery. The package-visible fields are shared state. Click listeners, response handlers, the
 * handler and the countdown timer read and write the send button, loading view, phone, actFlag and
 * errorMessage. Each async reply posts a message to handler, so its UI updates run through
 * VerifyHandler.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.view.TitleView;

//验证身份界面
public final class VerifyIdentityFragment extends Fragment {
	private TitleView titleView;
	EditText codeInput, phoneInput;
	Button sendCodeButton;
	String actFlag;
	private Button nextButton;
	/**
	 * Set by response handlers just before they post what=2; VerifyHandler shows it.
	 */
	public String errorMessage = null;
	public String phone;
	RelativeLayout loadingView;
	// 处理验证成功后跳转界面
	Handler handler = new VerifyHandler(this);
	/**
	 * ResendCodeTimer ignores these two arguments and always counts down 119 seconds in one-second
	 * ticks.
	 */
	CountDownTimer countDownTimer = new ResendCodeTimer(this, 119000, 1000);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = inflater.inflate(R.layout.activity_user_verify_psw, container, false);
		super.onCreate(savedInstanceState);
		loadingView = (RelativeLayout) rootView.findViewById(R.id.relative_load);
		// 初始化控件
		codeInput = (EditText) rootView.findViewById(R.id.auth_code);
		phoneInput = (EditText) rootView.findViewById(R.id.phone);
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		sendCodeButton = (Button) rootView.findViewById(R.id.sendCodeBtn);
		nextButton = (Button) rootView.findViewById(R.id.sendPswBtn);
		titleView = (TitleView) rootView.findViewById(R.id.titlebar);
		// The fragment must be created with arguments that contain "actflag"; a missing bundle or
		// value makes this method throw a NullPointerException.
		actFlag = getArguments().getString("actflag");
		if (actFlag.equals("security")) {
			titleView.show("验证身份", "back", "", "", "#ffffff");
		} else {
			titleView.show("找回密码", "back", "", "", "#ffffff");
			// In recovery mode the next button is relabelled, since it triggers sending the
			// password.
			nextButton.setText("找回密码");
		}
		titleView.leftButton.setOnClickListener(new VerifyBackClickListener(this));
		sendCodeButton.setOnClickListener(new VerifySendCodeClickListener(this));
		nextButton.setOnClickListener(new VerifyCodeClickListener(this));
		return rootView;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Cancelling stops the timer callbacks from changing the send button after the fragment is
		// destroyed.
		countDownTimer.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics page under this fixed name; onPause ends it with the same name.
		MobclickAgent.onPageStart("UserVerifyPswFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserVerifyPswFragment");
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
