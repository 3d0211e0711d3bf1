/*
 * Turns the cart.checkout JSON reply into CreateOrderFragment state. A success with a non-empty
 * result goes whole to parseCheckoutResult. A refusal shows the server's text, and a network
 * failure shows the shared connection-failure text. The spinner is cleared in onFinish after every
 * outcome.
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
 * Handles the cart.checkout reply. A successful, non-empty result fills the whole order through
 * parseCheckoutResult.
 */
final class CheckoutResponseHandler extends AsyncHttpResponseHandler {

    /**
     * Target fragment; only its progressBar, its activity and the static parseCheckoutResult are
     * used.
     */
    private CreateOrderFragment checkoutFragment;

    CheckoutResponseHandler(CreateOrderFragment checkoutFragment)
    {
        this.checkoutFragment = checkoutFragment;
    }

    @Override
    public final void onStart() {
        // called before request is started
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // The raw body is printed before parsing, so a reply that cannot be parsed still shows up
        // in the log.
        System.out.println(new String(response));

        try {

            JSONObject jObject = new JSONObject(new String(response));

            // On malformed JSON or a missing key, the exception is printed and the user sees no
            // message.
            if(jObject.getBoolean("success"))
            {
                // A null or absent result, or an empty one such as {}, leaves the order page
                // unchanged and shows nothing.
                if(!jObject.isNull("result"))
                {
                    JSONObject jResult = jObject.getJSONObject("result");
                    if(jResult.length() > 0)
                    {
                        CreateOrderFragment.parseCheckoutResult(checkoutFragment,jResult);
                    }
                }
            }
            else
            {
                // Failure text is read from "message" here, while the store, money-format and
                // submit handlers read "msg".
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
        // Any transport failure, including a non-2xx status, shows the shared connection-failure
        // text and ignores the body.
        FragmentNavigator.showmsg(checkoutFragment.getActivity(), AppUtils.connectFail());
    }

    /**
     * onFinish runs after both success and failure, so the spinner is hidden either way.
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
