/*
 * Turns the numbered messages from RegisterFragment's validators and RegisterResponseHandler into
 * toasts and screen changes on the looper it is given. Codes 4, 5, 6 and 9 come from input checks,
 * 12 and 13 from the code request, and 10 and 11 from signup. Codes 11, 13 and 15 show the server
 * text left in errorMessage.
 */
package com.solmetia.mall.bbc.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class RegisterHandler extends Handler {
	private RegisterFragment registerFragment;

	RegisterHandler(RegisterFragment registerFragment, Looper looper) {
		super(looper);
		this.registerFragment = registerFragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4:
			FragmentNavigator.showmsg(registerFragment.getActivity(),
					"注册信息全部不能为空！");
			break;
		case 10:
			// After signup, the cart and address screens are refreshed. Then the top two fragments
			// on the current tab's stack are popped and removed, and the one left on top is shown,
			// or added to the tab's content container if it is not yet added. The peek must come
			// after both pops.
			FragmentNavigator.showmsg(registerFragment.getActivity(), "注册成功");
			MainActivity mainActivity = (MainActivity) registerFragment
					.getActivity();
			FragmentNavigator.refresh(
					(MainActivity) registerFragment.getActivity(),
					AppConfig.cartRefreshAction);
			FragmentNavigator.refresh(
					(MainActivity) registerFragment.getActivity(),
					AppConfig.addressRefreshAction);
			android.support.v4.app.FragmentTransaction transaction = registerFragment.getFragmentManager().beginTransaction();
			android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) mainActivity.getStacks()[mainActivity
					.getTabAdapter().getCurrentTab()].pop();
			transaction.remove(fragment);
			fragment = (android.support.v4.app.Fragment) mainActivity.getStacks()[mainActivity
					.getTabAdapter().getCurrentTab()].pop();
			transaction.remove(fragment);
			fragment = (android.support.v4.app.Fragment) mainActivity.getStacks()[mainActivity
					.getTabAdapter().getCurrentTab()].peek();
			if (fragment.isAdded()) {
				transaction.show(fragment);
			} else {
				transaction.add(mainActivity.getTabAdapter().getFragmentContentId(),
						fragment);
			}
			transaction.commit();
			break;
		case 12:
			FragmentNavigator.showmsg(registerFragment.getActivity(),
					"验证码已发送到手机号 "
							+ registerFragment.phoneEdit.getText().toString()
							+ " 请注意查收");
			// The countdown starts only once the server confirms the code was sent, not when the
			// button is pressed.
			registerFragment.countDownTimer.start();
			break;
		case 11:
			FragmentNavigator.showmsg(registerFragment.getActivity(),
					registerFragment.errorMessage);
			break;
		case 15:
			FragmentNavigator.showmsg(registerFragment.getActivity(),
					registerFragment.errorMessage);
			break;
		case 13:
			FragmentNavigator.showmsg(registerFragment.getActivity(),
					registerFragment.errorMessage);
			break;
		case 9:
			FragmentNavigator.showmsg(registerFragment.getActivity(),
					"手机号格式不正确");
			break;
		case 5:
			FragmentNavigator.showmsg(registerFragment.getActivity(),
					"手机号码不能为空！");
			break;
		case 6:
			FragmentNavigator.showmsg(registerFragment.getActivity(),
					"密码不能小于4位");
			break;
		case 7:
			FragmentNavigator.showmsg(registerFragment.getActivity(),
					"两次密码输入不一致");
			break;
		}
	}
}
