/*
 * Reports the payment control's activity result for UserOrderFragment in a dialog. Only
 * onActivityResult acts: it maps the pay_result extra to a message and shows it while the fragment
 * is attached. On success it reloads orders from page 1, like the what 3 path in OrderListHandler.
 */
package com.solmetia.mall.bbc.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solmetia.mall.bbc.ActivityEventListener;

final class PayActivityResultListener implements ActivityEventListener {
	private UserOrderFragment fragment;
	PayActivityResultListener(UserOrderFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		if (data != null) {
			// requestCode and resultCode are ignored; a non-null data must hold extras with a
			// pay_result string.
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
			// Any other value leaves msg empty; a detached fragment gets neither the dialog nor
			// the reload.
			if(fragment.getActivity()!=null){
				AlertDialog.Builder builder=new AlertDialog.Builder(fragment.getActivity());
				builder.setTitle("支付结果通知");
				builder.setMessage(msg);
				builder.setInverseBackgroundForced(true);
				builder.setNegativeButton("确定", new DismissPayResultListener(PayActivityResultListener.this));
				builder.create().show();

				if (str.equalsIgnoreCase("success")) {
					fragment.listView.setPullLoadEnable(false);
					fragment.currentPage=1;
					fragment.loadingBar.setVisibility(View.VISIBLE);
					fragment.loadOrders();
				}

				
				
				
			}
			
			
		}
	}
}
