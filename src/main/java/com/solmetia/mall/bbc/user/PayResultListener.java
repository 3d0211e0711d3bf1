/*
 * Acts only in onActivityResult; the touch callback does nothing, and onKeyDown returns false so
 * key events are not consumed.
 */
package com.solmetia.mall.bbc.user;

import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solmetia.mall.bbc.ActivityEventListener;

/**
 * 接收支付返回的结果并提示用户，支付成功时发送刷新广播。
 */
final class PayResultListener implements ActivityEventListener {
	private UserOrderDetailFragment fragment;
	PayResultListener(UserOrderDetailFragment fragment) {
		this.fragment=fragment;
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent ends here with no dialog.
		if (data == null) {
			return;
		}
		String payResult = data.getExtras().getString("pay_result");
		// A pay_result other than success, fail or cancel leaves the message empty, though the
		// dialog still appears.
		String str = "";
		if (payResult.equalsIgnoreCase("success")) {
			str = "支付成功！";
		} else if (payResult.equalsIgnoreCase("fail")) {
			str = "支付失败！";
		} else if (payResult.equalsIgnoreCase("cancel")) {
			str = "用户取消了支付";
		}
		// When the fragment is detached, neither the dialog nor the refresh broadcast happens.
		if(fragment.getActivity()!=null){
			Builder builder = new Builder(fragment.getActivity());
			builder.setTitle("支付结果通知");
			builder.setMessage(str);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定", new PayResultDismissListener(this));
			builder.create().show();
			
			
			if (payResult.equalsIgnoreCase("success")) {
				Intent intent2=new Intent();
				// Receivers registered for the "payrefresh" action get this broadcast.
				intent2.setAction("payrefresh");
				fragment.getActivity().sendBroadcast(intent2);
			}
			
		}
	}

	public boolean onKeyDown(int keycode, KeyEvent event) {
		return false;
	}

	public void onTouchEvent(MotionEvent event) {
		return;
	}
}
