/*
 * Applies a coupon reply to CreateOrderFragment in a fixed order. updateShopCoupon writes the
 * store's coupon, updateOrderDetail writes the totals, and refreshViews redraws last so the page
 * shows both changes together. Refusals and network failures only show a message, and the earlier
 * coupon state stays in place.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the coupon reply: stores the coupon and its saving on the store at shopIndex and the new
 * totals, then redraws the order.
 */
final class CouponApplyResponseHandler extends AsyncHttpResponseHandler {

    private CreateOrderFragment checkoutFragment;

    CouponApplyResponseHandler(CreateOrderFragment checkoutFragment)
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

        try
        {
            JSONObject jObject = new JSONObject(new String(response));

            if(jObject.getBoolean("success"))
            {
                // A null or absent result changes nothing and shows no message.
                if(!jObject.isNull("result"))
                {
                    JSONObject jResult = jObject.getJSONObject("result");
                    CreateOrderFragment.updateShopCoupon(checkoutFragment, jResult);
                    // The request carries the shipping choice, so the reply's order_detail holds the new totals.
                    CreateOrderFragment.updateOrderDetail(checkoutFragment, jResult.getJSONObject("order_detail"));
                    checkoutFragment.refreshViews();
                }
            }
            else
            {
                // A refusal in this reply carries its text under "msg". If that key is missing,
                // the exception is logged and nothing is shown.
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
        // A transport failure shows the shared connection-failure text and leaves the order state
        // untouched.
        FragmentNavigator.showmsg(checkoutFragment.getActivity(), AppUtils.connectFail());
    }

    /**
     * Hides the spinner after both success and failure.
     */
    @Override
    public final void onFinish() {
        // called when request is finished
        checkoutFragment.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onProgress(int bytesWritten, int totalSize) {

    }
}
