/*
 * Handles messages for UserOrderFragment on the thread whose Looper it was created on. what 1
 * merges a loaded page into the order list and adapter. what 5 turns a JSON order into Alipay
 * order info and starts a PayThread. what 3 shows a payment result string and reloads orders from
 * page 1 on success. Other codes are ignored.
 */
package com.solmetia.mall.bbc.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.alipay.sdk.pay.PayResult;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.OrderInfo;

import java.util.List;

import org.json.JSONObject;

final class OrderListHandler extends Handler {
	OrderListHandler(UserOrderFragment f){
		this.fragment=f;
	}
	UserOrderFragment fragment;
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List<OrderInfo> l = (List<OrderInfo>) msg.obj;
			// Page 1 replaces the list and later pages append; currentPage is advanced only after
			// this check.
			if (fragment.orders.size() > 0 && fragment.currentPage==1) {
				fragment.orders.clear();
			}
			fragment.orders.addAll(l);
			fragment.adapter.notifyDataSetChanged();
			// A full page enables more loading: with pageSize 10, 10 rows at page 1 move to page
			// 2, while 7 rows turn pull-load off and keep the page.
			if (l.size() >= fragment.pageSize) {
				fragment.listView.setPullLoadEnable(true);
				fragment.currentPage += 1;
			} else {
				fragment.listView.setPullLoadEnable(false);
			}
			
			fragment.stopLoading();
			fragment.loadingBar.setVisibility(View.INVISIBLE);
			fragment.emptyLoadingBar.setVisibility(View.INVISIBLE);
			break;
		// 支付宝支付结果
		case 3: {
			PayResult payResult = new PayResult(
					(String) msg.obj);
			payResult.parseResult();
			FragmentNavigator.showmsg(fragment.getActivity(),
					payResult.getResultStatusMemo());

			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			if ("9000".equals(resultStatus)) {
				// 支付成功，重新加载订单
				fragment.listView.setPullLoadEnable(false);
				fragment.currentPage=1;
				fragment.loadingBar.setVisibility(View.VISIBLE);
				fragment.loadOrders();

			}
			break;
		}
		// 发起支付宝支付
		case 5: {
			try {
				JSONObject obj = (JSONObject) (msg.obj);
				final String orderInfo = AppUtils.getOrderInfo(obj);
				Log.v("orderInfo", orderInfo);
				AppUtils.save2File(fragment.getActivity(), orderInfo);
				Thread payThread = new PayThread(this,orderInfo);
				payThread.start();

			} catch (Exception e) {
				e.printStackTrace();
				FragmentNavigator.showmsg(fragment.getActivity(),
						"exception");
			}
			fragment.loadingBar.setVisibility(View.INVISIBLE);
			break;
		}
		default:
			break;
		}
	}

}
