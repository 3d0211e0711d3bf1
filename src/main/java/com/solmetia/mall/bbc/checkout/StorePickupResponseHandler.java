/*
 * Turns the pickup-store list from the server into StoreInfo records and binds them to the
 * fragment's store picker. The records are kept in checkoutFragment.pickupStores, and that list is
 * handed to SimpleListAdapter in mode 2. Server errors show the msg field, and connection failures
 * show the shared failure text.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.adapter.SimpleListAdapter;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the pickup-store reply. It fills pickupStores and shows it in storeLayout's list, or
 * reports that there are none.
 */
final class StorePickupResponseHandler extends AsyncHttpResponseHandler {

    private CreateOrderFragment checkoutFragment;
    StorePickupResponseHandler(CreateOrderFragment checkoutFragment)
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
                if(!jObject.isNull("result"))
                {
                    // Reading result as a string and parsing it again accepts either a JSON array
                    // or a string holding array text; any other shape throws JSONException.
                    JSONArray jResult = new JSONArray(jObject.getString("result"));
                    int length = jResult.length();
                    // pickupStores is replaced, never appended to, so each reply drops the previous
                    // stores.
                    checkoutFragment.pickupStores = new ArrayList<StoreInfo>();
                    // An empty array still opens storeLayout with an empty list. The no-stores
                    // message appears only for a null result.
                    for(int i = 0; i < length; i++)
                    {
                        StoreInfo storeInfo = new StoreInfo();
                        JSONObject object = (JSONObject)jResult.get(i);
                        // Each entry needs shop_id, shop_name and shop_addr. A missing key throws
                        // in the middle of the loop, which leaves pickupStores partly filled and
                        // the picker not shown.
                        storeInfo.setStore_id(object.getString("shop_id"));
                        storeInfo.setStore_name(object.getString("shop_name"));
                        storeInfo.setStore_address(object.getString("shop_addr"));
                        checkoutFragment.pickupStores.add(storeInfo);
                    }
                    SimpleListAdapter adapter = new SimpleListAdapter(checkoutFragment,checkoutFragment.pickupStores, 2);
                    ListView listview = (ListView) checkoutFragment.storeLayout.findViewById(R.id.list_view);
                    listview.setAdapter(adapter);
                    checkoutFragment.storeLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    FragmentNavigator.showmsg(checkoutFragment.getActivity(), "没有自提门店");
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
            // Parse errors are only printed; the user gets no message.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        System.out.println(e);
        FragmentNavigator.showmsg(checkoutFragment.getActivity(), AppUtils.connectFail());
    }

    /**
     * Nothing is reset here; unlike the other checkout reply handlers, this one does not hide the
     * progress bar, and the receiver's store branch never shows it.
     */
    @Override
    public final void onFinish() {
        // called when request is finished
    }
    @Override
    public final void onProgress(int bytesWritten, int totalSize) {

    }
}
