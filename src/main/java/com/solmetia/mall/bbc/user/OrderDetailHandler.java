/*
 * Main-thread handler for the order detail screen, switching on msg.what: 1 fills the views from
 * the loaded order, 5 turns a server JSON reply into an order string and starts AlipayPayThread,
 * and 3 receives that thread's result. After a successful payment it reloads the order and stacks
 * a UserChoosePageFragment on the current tab. It reads the fragment's package-visible fields
 * directly, so those views must exist before messages arrive.
 */
package com.solmetia.mall.bbc.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.alipay.sdk.pay.PayResult;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.OrderStatusKeys;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.adapter.OrderAdapter;

import java.util.Stack;

import org.json.JSONObject;

final class OrderDetailHandler extends Handler {
	UserOrderDetailFragment fragment;
	
	OrderDetailHandler(UserOrderDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (fragment.getActivity() != null) {
				// The adapter is rebuilt on every message 1, so each reload replaces the list with
				// the current order.
				OrderAdapter orderAdapter = new OrderAdapter(fragment,fragment.order, fragment.imageLoader,fragment.displayOptions);
				fragment.itemListView.setAdapter(orderAdapter);
				// An empty status leaves the title alone; three known statuses get their own
				// title, and any other status also gets the freight and total footer.
				if (!fragment.order.getOrder_status().equals("")) {
					if (fragment.order.getOrder_status().equals(OrderStatusKeys.nopayedStatus)) {
						fragment.titleView.show("待付款详情","back","","");
					}else if (fragment.order.getOrder_status().equals(OrderStatusKeys.shipStatus)) {
						fragment.titleView.show("待发货详情","back","","");
					}else if (fragment.order.getOrder_status().equals(OrderStatusKeys.shippedStatus)) {
						fragment.titleView.show("待收货详情","back","","");
					}else{
						fragment.titleView.show("订单详情","back","","");
						// addFooter is called only while freightView is null, so later reloads
						// reuse the existing footer.
						if (fragment.freightView == null) fragment.addFooter(LayoutInflater.from(fragment.getActivity()));
						fragment.freightView.setText("￥" + AppUtils.decimal2s(fragment.order.getShip().getMoney()));
						fragment.totalView.setText("￥" + AppUtils.decimal2s(fragment.order.getTotal_amount()));
					}
				}
				fragment.addressView.setText(fragment.order.getDelivery().getShip_addr_area()+fragment.order.getDelivery().getShip_addr());
				fragment.consigneeView.setText(fragment.order.getDelivery().getShip_name());
				fragment.phoneView.setText(fragment.order.getDelivery().getShip_mobile());
				fragment.zipView.setText(fragment.order.getDelivery().getShip_zip());
								
				// The delivery details and formatted total are copied into the "txmp" preferences,
				// overwriting the previous order's values.
				SharedPreferences sp = fragment.getActivity().getSharedPreferences("txmp", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("address", fragment.order.getDelivery().getShip_addr_area()+fragment.order.getDelivery().getShip_addr());
				editor.putString("username", fragment.order.getDelivery().getShip_name());
				editor.putString("phone", fragment.order.getDelivery().getShip_mobile());
				editor.putString("total_money", "￥" + AppUtils.decimal2s(fragment.order.getTotal_amount()));				
				editor.commit();	
								
				Log.d("UserOrderDetailFragment", "用户地址----"+String.valueOf(fragment.addressView));
				
				Log.d("UserOrderDetailFragment", " 用户名字----"+String.valueOf(fragment.consigneeView));
				
				Log.d("UserOrderDetailFragment", " 用户电话----"+String.valueOf(fragment.phoneView));
				
				fragment.loadingBar.setVisibility(View.INVISIBLE);
			}
			break;
		
		case 3: {

			// msg.obj is the raw string that AlipayPayThread got from PayTask.pay.
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.parseResult();

			// The memo is shown for every status, not only on success.
			FragmentNavigator.showmsg(fragment.getActivity(), payResult.getResultStatusMemo());

			// resultStatus 为“9000”代表支付成功
			if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
				// 增加友盟统计
				MobclickAgent.onEvent(fragment.getActivity(), "Alipay_Success");

				// 重新加载订单详情
				fragment.loadingBar.setVisibility(View.VISIBLE);
				fragment.loadOrderDetail();

				// The new page is stacked on the current tab: its top fragment is hidden, the new
				// one added to the tab's content container, and the same fragment pushed on the
				// tab's Stack so that stack and the FragmentManager stay in step.
				MainActivity activity = (MainActivity) fragment.getActivity();
				UserChoosePageFragment userChoosePageFragment = new UserChoosePageFragment();
				Stack stack = activity.getStacks()[activity.getTabAdapter().getCurrentTab()];
				FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
				ft.hide((Fragment) stack.peek());
				ft.add(activity.getTabAdapter().getFragmentContentId(), userChoosePageFragment);
				ft.addToBackStack(null);
				// commitAllowingStateLoss lets the transaction run even after the activity has
				// saved its state.
				ft.commitAllowingStateLoss();

				stack.push(userChoosePageFragment);

			}
			break;
		}
		case 5:
			try {
				// A non-JSONObject payload throws ClassCastException, caught below like any
				// failure in building or saving the order string.
				JSONObject res = (JSONObject) msg.obj;
				String orderInfo = AppUtils.getOrderInfo(res);
				Log.v("orderInfo", orderInfo);
				AppUtils.save2File(fragment.getActivity(), orderInfo);
				new AlipayPayThread(this, orderInfo).start();
			} catch (Exception e) {
				e.printStackTrace();
				FragmentNavigator.showmsg(fragment.getActivity(), "exception");
			}
			// The bar is hidden once the thread is started or has failed, before payment has
			// finished.
			fragment.loadingBar.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
	
}
