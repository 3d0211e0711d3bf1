/*
 * Payment-success page that shows the buyer's name, address and total read from the "txmp"
 * SharedPreferences, with a fixed message. The cancel button pops the back stack, and the title
 * back button goes through FragmentNavigator.back. The continue-shopping button is wired to
 * ContinueShoppingListener.
 */
package com.solmetia.mall.bbc.user;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.view.TitleView;

public final class UserChoosePageFragment extends Fragment {
	private Button continueShoppingButton;
	private Button cancelButton;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		super.onCreate(bundle);
		View view = inflater.inflate(R.layout.fragment_user_choose, group, false);
		TitleView titleView = (TitleView) view.findViewById(R.id.f_title_view);
		TextView messageText = (TextView) view.findViewById(R.id.tv_message);
		TextView addressText = (TextView) view.findViewById(R.id.tv_address);
		TextView nameText = (TextView) view.findViewById(R.id.tv_name);
		TextView totalText = (TextView) view.findViewById(R.id.tv_total_money);
		// The button found under bt_add_address is the continue-shopping button on this page.
		continueShoppingButton = (Button) view.findViewById(R.id.bt_add_address);
		cancelButton = (Button) view.findViewById(R.id.bt_cancel);
		// Nothing here writes these values, so they must be stored before this page opens; absent
		// keys fall back to the defaults given below.
		SharedPreferences preferences = getActivity().getSharedPreferences("txmp",
				Activity.MODE_PRIVATE);
		titleView.show("支付成功", "back", "", "", "#ffffff");
		String address = preferences.getString("address", "");
		String username = preferences.getString("username", "");
		// The phone number is only logged, never shown on the page.
		String phone = preferences.getString("phone", " ");
		String totalMoney = preferences.getString("total_money", " ");
		nameText.setText(username);
		addressText.setText(address);
		// Fixed text; nothing read from the preferences is put into it.
		messageText.setText(" 成功, " + "我们会尽快给您发货");
		totalText.setText(totalMoney);
		Log.d("UserChoosePageFragment", "用户地址----" + address);
		Log.d("UserChoosePageFragment", " 用户名字----" + username);
		Log.d("UserChoosePageFragment", " 用户电话----" + phone);

		continueShoppingButton.setOnClickListener(new ContinueShoppingListener(this));
		cancelButton.setOnClickListener(new ChoosePagePopListener(this));
		titleView.leftButton.setOnClickListener(new ChoosePageBackListener(this));
		return view;
	}

	@Override
	public final void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserChoosePageFragment");
	}

	@Override
	public final void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserChoosePageFragment");
	}
}
