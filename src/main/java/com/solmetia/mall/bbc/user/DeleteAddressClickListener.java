/*
 * Asks for confirmation before deleting the address open in ReceiveAddressAddFragment. Only the
 * positive button continues, through DeleteConfirmListener, while the negative one just closes the
 * dialog.
 */
package com.solmetia.mall.bbc.user;

import android.app.AlertDialog;
import android.view.View;

/**
 * 删除收货地址按钮监听，点击弹窗提示是否删除
 */
final class DeleteAddressClickListener implements View.OnClickListener{
	// 声明变量
	ReceiveAddressAddFragment addressFragment;

	// 构造器
	DeleteAddressClickListener(ReceiveAddressAddFragment f) {
		addressFragment = f;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(addressFragment.getActivity()).setTitle("地址删除")
				.setMessage("是否删除选择的地址？")
				.setPositiveButton("是", new DeleteConfirmListener(this))// 确认删除选择的地址
				.setNegativeButton("否", null).show();
	}
}
