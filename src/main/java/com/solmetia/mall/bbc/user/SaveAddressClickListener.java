/*
 * Validates the address form in a fixed order: name, mobile present, mobile format, zip code, then
 * street address. It shows the message for the first failing check and stops there. Only when
 * every check passes does it call ReceiveAddressAddFragment.saveAddress with the fragment.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.utils.FragmentNavigator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 保存收货地址按钮监听，检验表单数据是否输入以及输入格式是否正确
 */
final class SaveAddressClickListener implements View.OnClickListener {
	// 声明私有变量
	private ReceiveAddressAddFragment addressFragment;

	// 构造器
	SaveAddressClickListener(ReceiveAddressAddFragment f) {
		addressFragment = f;
	}

	@Override
	public void onClick(View v) {

		// Only empty text fails here; the name is not trimmed.
		if ((addressFragment.nameEdit.getText().toString()).equals("")) {
			FragmentNavigator.showmsg(addressFragment.getActivity(),
					"收货人不能为空");
		} else {
			System.out.print(addressFragment.mobileEdit.getText());
			if (addressFragment.mobileEdit.getText().length() == 0) {
				FragmentNavigator.showmsg(addressFragment.getActivity(),
						"填写手机号码");
			} else {
				// Requires 11 digits, anchored at both ends, starting 13, 15 with a third digit
				// other than 4, 170, or 18 with a third digit from the listed set. For example,
				// 13812345678 passes and 15412345678 fails at its third digit.
				Pattern pattern = Pattern.compile(
						"^((13[0-9])|(15[^4,\\D])|(170)|(18[0,5-9]))\\d{8}$" // 正则表达式
						);
				Matcher matcher = pattern
						.matcher(addressFragment.mobileEdit.getText().toString()
								.trim());
				boolean bResult = matcher.find(); // 正则验证
				if (!bResult) {// 验证失败
					FragmentNavigator.showmsg(addressFragment.getActivity(),
							"手机号格式不正确");
				} else if ((addressFragment.zipcodeEdit.getText().toString()).equals("")) {
					FragmentNavigator.showmsg(addressFragment.getActivity(),
							"邮政编码不能为空");
				} else if ((addressFragment.addressEdit.getText().toString()).equals("")) {
					FragmentNavigator.showmsg(addressFragment.getActivity(),
							"收货地址不能为空");
				} else {
					// 保存/修改收货地址
					ReceiveAddressAddFragment.saveAddress(addressFragment);
				}
			}
		}
	}

}
