/*
 * Handles the reply to order submission and, on success, swaps the checkout page for the new
 * order's detail page. It takes the first order id from result.orders and opens
 * UserOrderDetailFragment with that id and the unpaid status. It replaces the top fragment of the
 * current tab both in the FragmentManager and in MainActivity's per-tab stack, so the two stay in
 * step. A false success flag shows the msg field, and a network failure shows the shared
 * connection-failure text.
 */
package com.solmetia.mall.bbc.checkout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.OrderStatusKeys;
import com.solmetia.mall.bbc.user.UserOrderDetailFragment;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import java.util.Stack;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderSubmitResponseHandler extends AsyncHttpResponseHandler {

    private CreateOrderFragment checkoutFragment;
    OrderSubmitResponseHandler(CreateOrderFragment checkoutFragment)
    {
        this.checkoutFragment = checkoutFragment;
    }

    @Override
    public final void onStart() {
        // called before request is started
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
        System.out.println(new String(response));

        try {

            JSONObject jObject = new JSONObject(new String(response));
            if(jObject.getBoolean("success"))
            {
                if(!jObject.isNull("result"))
                {
                    Bundle args = new Bundle();
                    JSONObject result = jObject.getJSONObject("result");
                    JSONArray orders = result.getJSONArray("orders");
                    // Only the first id is used when several orders come back. An empty orders
                    // array throws JSONException, which is caught and leaves the checkout page in
                    // place.
                    args.putString("order_id", orders.getString(0));
                    args.putString("order_status", OrderStatusKeys.nopayedStatus);

                    UserOrderDetailFragment usrFrag = new UserOrderDetailFragment();
                    usrFrag.setArguments(args);
                    MainActivity mainActivity = (MainActivity) checkoutFragment.getActivity();
                    FragmentManager FrgMgr = mainActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = FrgMgr.beginTransaction();

                    // replace the current tab's top fragment with the order detail
                    Stack<Fragment> stack = mainActivity.getStacks()[mainActivity.getTabAdapter().getCurrentTab()];
                    // The popped fragment is the current tab's top entry and is the one removed
                    // below. An empty stack throws EmptyStackException, which the catch here does
                    // not handle.
                    Fragment fragment = stack.pop();
                    transaction.remove(fragment)
                            .add(mainActivity.getTabAdapter().getFragmentContentId(),usrFrag);
                    // The reply may arrive after the activity's state was saved (app in the
                    // background), where commit() would throw.
                    transaction.commitAllowingStateLoss();
                    // Pushing after the pop leaves the stack the same size, with the detail
                    // fragment on top in place of the removed one.
                    stack.push(usrFrag);
                }
            }
            else
            {
                String msg = jObject.getString("msg");
                FragmentNavigator.showmsg(checkoutFragment.getActivity(), msg);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        System.out.println(e);
        FragmentNavigator.showmsg(checkoutFragment.getActivity(), AppUtils.connectFail());
    }

    @Override
    public final void onFinish() {
        // called when request is finished
        checkoutFragment.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onProgress(int bytesWritten, int totalSize) {

    }
}
