/*
 * Handles a checkout reply that carries a money format and an order detail. On success with a
 * non-empty result, it applies the money format before the order detail and then redraws through
 * refreshViews; unlike the totals handler, it does not touch store counts. A false success flag
 * shows the msg field, and a connection failure shows the shared failure text.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class MoneyFormatResponseHandler extends AsyncHttpResponseHandler {

    private CreateOrderFragment checkoutFragment;
    MoneyFormatResponseHandler(CreateOrderFragment checkoutFragment)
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
                // A null or empty result changes nothing, and onFinish still hides the progress
                // bar.
                if(!jObject.isNull("result"))
                {
                    JSONObject jObjectResult = jObject.getJSONObject("result");
                    if(jObjectResult.length() > 0)
                    {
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
                String msg = jObject.getString("msg");
                FragmentNavigator.showmsg(checkoutFragment.getActivity(), msg);
            }
        }
        catch (JSONException e)
        {
            // Parse errors, including a missing success or msg key, are only printed; the user
            // sees no message.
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
