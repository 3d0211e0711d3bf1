/*
 * Runs the phone-number registration screen. It validates the phone, password and SMS-code fields,
 * then posts either a code request or a signup request. Most outcomes are reported as numbered
 * messages to handler, which is bound to the main looper, and RegisterResponseHandler stores the
 * server text in errorMessage before posting. A confirmed code request starts countDownTimer,
 * which locks sendCodeButton until it expires, and progressLayout's visibility serves as the
 * in-flight flag for code requests.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.view.TitleView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegisterFragment extends android.support.v4.app.Fragment {
	RelativeLayout progressLayout;
	EditText passwordEdit;
	EditText codeEdit;
	EditText phoneEdit;
	EditText confirmPasswordEdit;
	Button sendCodeButton;
	private TitleView titleView;
	private Button registerButton;
	/**
	 * Created with the fragment but started only when message 12 reports a sent code; onDestroy
	 * cancels it.
	 */
	CountDownTimer countDownTimer = new SendCodeTimer(this, 119000L, 1000L);
	/**
	 * Bound to the main looper, so messages posted from the HTTP callbacks are handled on the UI
	 * thread.
	 */
	Handler handler = new RegisterHandler(this, Looper.getMainLooper());
	private Button backButton;
	/**
	 * Written by RegisterResponseHandler before it posts message 11 or 13, and read by
	 * RegisterHandler for those toasts.
	 */
	String errorMessage;

	/**
	 * Sends the trimmed phone as uname and the password and code as typed. The action string lets
	 * RegisterResponseHandler tell this reply apart from a code reply.
	 */
	static void submitRegister(RegisterFragment registerFragment) {
		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
		requestParams.put("uname", registerFragment.phoneEdit.getText()
				.toString().trim());
		requestParams.put("password", registerFragment.passwordEdit.getText()
				.toString());
		requestParams.put("cellphonevcode", registerFragment.codeEdit.getText()
				.toString());
		registerFragment.postRequest(requestParams,
				ApiConfig.getRequestURL(ApiConfig.memberSignupMethod),
				ApiConfig.memberSignupMethod);
	}

	/**
	 * Accepts 11 digits that start with 13x, 15x other than 154, 18 followed by 0, 3 or 5-9, or
	 * 170. For example, 13812345678 passes, while 15412345678 and 18112345678 fail and post
	 * message 9. An empty field posts 5 instead.
	 */
	static boolean validatePhoneNumber(RegisterFragment registerFragment) {
		boolean valid = false;
		// 手机号格式校验
		Matcher matcher = Pattern
				.compile(
						"^((13[0-9])|(15[^4,\\D])|(18[0,3,5-9])|(170))\\d{8}$")
				.matcher(registerFragment.phoneEdit.getText().toString()
						.trim());
		if (registerFragment.phoneEdit.getText().toString().trim().equals("")) {
			Message message = new Message();
			message.what = 5;
			registerFragment.handler.sendMessage(message);
		} else if (!matcher.matches()) {
			Message message = new Message();
			message.what = 9;
			registerFragment.handler.sendMessage(message);
		} else {
			valid = true;
		}
		return valid;
	}

	static boolean validateRegisterInput(RegisterFragment registerFragment) {
		boolean valid = false;
		// 手机号格式校验
		Matcher matcher = Pattern
				.compile(
						"^((13[0-9])|(15[^4,\\D])|(18[0,3,5-9])|(170))\\d{8}$")
				.matcher(registerFragment.phoneEdit.getText().toString()
						.trim());
		// Checks run in order and stop at the first failure. Any empty field posts 4, a bad phone
		// format posts 9, and a trimmed password under four characters posts 6 ("abc" fails,
		// "abcd" passes). A confirmation mismatch shows its toast directly.
		if (registerFragment.phoneEdit.getText().toString().trim().equals("")
				|| registerFragment.passwordEdit.getText().toString().trim()
						.equals("")
				|| registerFragment.codeEdit.getText().toString().trim()
						.equals("")) {
			Message message = new Message();
			message.what = 4;
			registerFragment.handler.sendMessage(message);
		} else if (!matcher.matches()) {
			Message message = new Message();
			message.what = 9;
			registerFragment.handler.sendMessage(message);
		} else if (registerFragment.passwordEdit.getText().toString().trim()
				.length() < 4) {
			Message message = new Message();
			message.what = 6;
			registerFragment.handler.sendMessage(message);
		} else if (!registerFragment.passwordEdit.getText().toString().trim()
				.equals(registerFragment.confirmPasswordEdit.getText()
						.toString().trim())) {
			FragmentNavigator.showmsg(registerFragment.getActivity(),
					"2次输入密码不一致");
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Creates a new client per request with NetworkConfig's timeout. The response handler gets
	 * this fragment and the action, so replies reach the same handler and errorMessage.
	 */
	private void postRequest(com.loopj.android.http.RequestParams requestParams, String url, String action) {
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		httpClient.setTimeout(NetworkConfig.timeoutMillis);
		httpClient.post(url, requestParams, new RegisterResponseHandler(this,
				action));
	}

	/**
	 * Posts the trimmed phone as mobile. SendCodeClickListener checks it with validatePhoneNumber
	 * first.
	 */
	static void sendVerificationCode(RegisterFragment registerFragment) {
		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
		requestParams.put("mobile", registerFragment.phoneEdit.getText()
				.toString().trim());
		registerFragment
				.postRequest(
						requestParams,
						ApiConfig
								.getRequestURL(ApiConfig.memberGetCellphoneCodeMethod),
						ApiConfig.memberGetCellphoneCodeMethod);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater
				.inflate(R.layout.user_register, container, false);
		progressLayout = ((RelativeLayout) view
				.findViewById(R.id.progress_layout));
		phoneEdit = ((EditText) view
				.findViewById(R.id.register_phone_edit));
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		passwordEdit = ((EditText) view
				.findViewById(R.id.register_password_edit));
		confirmPasswordEdit = ((EditText) view
				.findViewById(R.id.register_confirm_password_edit));
		codeEdit = ((EditText) view.findViewById(R.id.register_code_edit));
		sendCodeButton = ((Button) view
				.findViewById(R.id.send_verification_code_button));
		titleView = (TitleView) view
				.findViewById(R.id.title_view);
		registerButton = ((Button) view
				.findViewById(R.id.register_submit_button));
		backButton = ((Button) view
				.findViewById(R.id.register_back_button));
		titleView.show("注册", "back", "", "", "#ffffff");
		titleView.leftButton
				.setOnClickListener(new RegisterTitleBackListener(this));
		registerButton
				.setOnClickListener(new RegisterSubmitClickListener(this));
		backButton.setOnClickListener(new RegisterBackButtonListener(this));
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Stops the countdown so that onTick and onFinish no longer update sendCodeButton after
		// the fragment is destroyed.
		countDownTimer.cancel();
	}

	@Override
	public final void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("UserRegisterFragment");
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The page name must match the one in onPause so MobclickAgent can pair start and end.
		com.umeng.analytics.MobclickAgent.onPageStart("UserRegisterFragment");
	}

	@Override
	public final void onStop() {
		super.onStop();
	}
}
