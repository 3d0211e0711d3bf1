/*
 * Carries out the verification screen's UI updates for messages that other code posts by code
 * number. It reads the host's loadingView, errorMessage and countDownTimer.
 */
package com.solmetia.mall.bbc.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

//处理验证成功后跳转界面
final class VerifyHandler extends Handler {
	private VerifyIdentityFragment host;
	VerifyHandler(VerifyIdentityFragment fragment) {
		this.host = fragment;
	}
	@Override
	public final void handleMessage(Message msg) {
		// Codes: 1 leaves after success, 2 shows host.errorMessage, 3 only hides the loading view,
		// 4 and 9 report an empty or badly formatted phone number; other codes are ignored.
		switch (msg.what) {
			case 1:
				host.loadingView.setVisibility(View.INVISIBLE);
				FragmentNavigator.showmsg(host.getActivity(), "验证成功");
				// The countdown is cancelled before leaving so that it stops updating the send
				// button.
				host.countDownTimer.cancel();
				FragmentNavigator.back((MainActivity)host.getActivity());
				break;
			case 2:
				host.loadingView.setVisibility(View.INVISIBLE);
				FragmentNavigator.showmsg(host.getActivity(), host.errorMessage);
				break;
			case 3:
				host.loadingView.setVisibility(View.INVISIBLE);
				break;
			case 4:
				FragmentNavigator.showmsg(host.getActivity(), "手机号不能为空！");
				break;
			case 9:
				FragmentNavigator.showmsg(host.getActivity(), "手机号格式不正确");
				break;
		}
	}

}
