/*
 * Fills the seller contact bar from a contact response. When success is true it reads tel and
 * company_ctel from the result. It writes each non-empty value into its label and into
 * sellerMobile or sellerPhone for the call listeners, then shows the bar. A false flag, unreadable
 * JSON or a transport failure changes nothing on screen.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class SellerContactResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
    private GoodsDetailFragment detailFragment;

    SellerContactResponseHandler(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onProgress(int progress, int max)
    {
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        System.out.println(new String(responseBody));
        try
        {
            JSONObject responseJson = new JSONObject(new String(responseBody));

            boolean successFlag = responseJson.getBoolean("success");
            String message = responseJson.getString("msg");
            System.out.println(":"+message);
            if (successFlag)
            {
                JSONObject result = new JSONObject(responseJson.getString("result"));

                String sellerMobile = "";
                String companyCtel = "";

                // isNull is true both for a missing key and for JSON null, so either case leaves
                // the value as an empty string.
                if (!result.isNull("tel"))
                {
                    sellerMobile = result.getString("tel");
                }
                if (!result.isNull("company_ctel"))
                {
                    companyCtel = result.getString("company_ctel");
                }

                // An empty value leaves the label and the field as they were, so a number from an
                // earlier response stays in place.
                if (sellerMobile.length() > 0)
                {
                    detailFragment.bottomRightLabel.setText("卖家手机:" + sellerMobile);
                    detailFragment.sellerMobile = sellerMobile;
                }

                if (companyCtel.length() > 0)
                {
                    detailFragment.bottomLeftLabel.setText("卖家电话:" + companyCtel);
                    detailFragment.sellerPhone = companyCtel;
                }

                // The bar is shown after every successful response, even when both numbers were
                // empty.
                detailFragment.bottomBar.setVisibility(View.VISIBLE);
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        System.out.println(error);
    }
}
