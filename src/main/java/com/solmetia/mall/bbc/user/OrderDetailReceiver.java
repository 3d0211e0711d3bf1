/*
 * Broadcast receiver that UserOrderDetailFragment registers for three actions. "detailpay" starts
 * a payment request, "detailreceive" posts the order finish request, and "detailwaitdelivery" asks
 * whether to call the seller. Payment chooses its endpoint and response handler from the method
 * stored on fragment.order, so it relies on OrderDetailLoadHandler having filled that order first.
 * Each network branch shows the loading bar and builds a new AsyncHttpClient with the shared
 * timeout.
 */
package com.solmetia.mall.bbc.user;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.json.JSONArray;

final class  OrderDetailReceiver extends BroadcastReceiver {
    private UserOrderDetailFragment fragment;
    OrderDetailReceiver(UserOrderDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals("detailpay")) {
            Bundle b=intent.getExtras();
            // The intent's order_id overwrites fragment.orderId, which loadOrderDetail uses for
            // later reloads.
            fragment.orderId = b.getString("order_id");  
            fragment.loadingBar.setVisibility(View.VISIBLE);
            if("malipay".equals(fragment.order.getPaymethod())){
                JSONArray orderIds=new JSONArray();
                // This branch sends the id from the loaded order, while the "upmp" branch sends
                // the id from the intent. Both are wrapped in a one-element JSON array, so order
                // id 123 is posted as order_id=["123"].
                orderIds.put(fragment.order.getOrder_id());
                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(NetworkConfig.timeoutMillis);
                RequestParams params = new RequestParams();
                params.put("session", AppConfig.sessionId);
                params.put("pay_app_id", fragment.order.getPaymethod());
                params.put("order_id", orderIds.toString());
                String URL =  ApiConfig.getRequestURL(ApiConfig.payMpayAltMethod);
                System.out.println(":"+URL);
                // OrderArrayResponseHandler handles the reply and posts result's array as message
                // 5.
                client.post(URL,params,new OrderArrayResponseHandler(fragment));
            }
            else if("upmp".equals(fragment.order.getPaymethod())){
                JSONArray orderIds=new JSONArray();
                orderIds.put(fragment.orderId);
                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(NetworkConfig.timeoutMillis);
                RequestParams params = new RequestParams();
                params.put("session", AppConfig.sessionId);
                params.put("order_id", orderIds.toString());
                params.put("pay_app_id", "upmp");
                System.out.println("order_id"+fragment.orderId);
                String URL =  ApiConfig.getRequestURL(ApiConfig.payMpayMethod);
                // PayResponseHandler receives the trade number, starts payment and reloads the
                // detail.
                client.post(URL,params,new PayResponseHandler(fragment));
            }
            else{
                // Any other payment method gets a fixed notice and no request, and the loading bar
                // shown above is hidden again.
                FragmentNavigator.showmsg(fragment.getActivity(), "此订单的支付方式不是银联支付或支付宝支付方式，不能手机支付");
                fragment.loadingBar.setVisibility(View.INVISIBLE);
            }	
        }
        else if(action.equals("detailreceive")){
            Bundle b=intent.getExtras();
            fragment.orderId = b.getString("order_id");  
            fragment.loadingBar.setVisibility(View.VISIBLE);
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(NetworkConfig.timeoutMillis);
            RequestParams params = new RequestParams();
            params.put("session", AppConfig.sessionId);
            // "" + orderId sends a null id as the text "null" rather than leaving the parameter
            // out.
            params.put("order_id", "" + fragment.orderId);
            client.post(ApiConfig.getRequestURL(ApiConfig.orderFinishMethod), params, new StatusResponseHandler(fragment));
        }
        else if(action.equals("detailwaitdelivery")){
            // No request is made here; the dialog shows the seller phone from the loaded order.
            // The confirm label sits on the negative button with CallSellerListener, and the
            // cancel label on the positive one.
            AlertDialog.Builder builder=new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle("呼叫电话");
            builder.setMessage("是否要呼叫:"+fragment.order.getSeller_phone());
            builder.setNegativeButton("确定", new CallSellerListener(fragment));
            builder.setPositiveButton("取消",new CallSellerCancelListener(fragment));
            builder.create().show();
        }
    }
}
