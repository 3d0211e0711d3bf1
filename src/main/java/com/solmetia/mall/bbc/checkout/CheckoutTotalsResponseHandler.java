/*
 * Handles the reply to a checkout totals request. A successful, non-empty result is applied to the
 * fragment in a fixed order: store counts, then the money format, then the order detail. Only
 * after all three does refreshViews redraw the screen. A false success flag shows the server's
 * message field, and a network failure shows the shared connection-failure text.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CheckoutTotalsResponseHandler extends AsyncHttpResponseHandler {
    private CreateOrderFragment checkoutFragment;
    CheckoutTotalsResponseHandler(CreateOrderFragment checkoutFragment)
    {
        this.checkoutFragment = checkoutFragment;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
        System.out.println(new String(response));

        try
        {
            JSONObject jObject = new JSONObject(new String(response));

            if(jObject.getBoolean("success"))
            {
                // A null or empty result leaves the fragment unchanged and shows nothing; only
                // onFinish runs afterwards.
                if(!jObject.isNull("result"))
                {
                    JSONObject jObjectResult = jObject.getJSONObject("result");
                    if(jObjectResult.length() > 0)
                    {
                        //Store Count
                        JSONObject storecount = jObjectResult.getJSONObject("store_count");
                        CreateOrderFragment.parseStoreCount(checkoutFragment,storecount);
                        //Money Format
                        JSONObject moneyFormat = jObjectResult.getJSONObject("money_format");
                        CreateOrderFragment.updateMoneyFormat(checkoutFragment,moneyFormat);
                        //Order Detail
                        JSONObject orderDetail = jObjectResult.getJSONObject("order_detail");
                        CreateOrderFragment.updateOrderDetail(checkoutFragment,orderDetail);
                        checkoutFragment.refreshViews();
                    }
                }
            }
            else
            {
                // This reply carries its error text under message, not under msg as the other
                // checkout replies read it.
                String msg = jObject.getString("message");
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

    /**
     * onFinish runs after success and failure alike, so the progress bar is hidden on every
     * outcome.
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
