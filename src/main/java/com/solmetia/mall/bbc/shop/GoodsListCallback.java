/*
 * Fills a ShopDetailFragment's goods slots (layout, name, price, icon) from the "data" array
 * inside the response's nested "result" JSON, and wires each icon to open its goods entry. A
 * successful response then triggers loadSortedGoods even if parsing the items failed, so that load
 * always follows this one. A server-reported failure shows its "msg" text instead. Every outcome,
 * failure included, ends with the fragment's progress bar hidden.
 */
package com.solmetia.mall.bbc.shop;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class GoodsListCallback extends RequestCallBack {

    final ShopDetailFragment fragment;

    GoodsListCallback(ShopDetailFragment shopDetailFragment) {
        super();
        fragment = shopDetailFragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        // A network failure shows the generic connection message, and no follow-up load runs on
        // this path.
        FragmentNavigator.showmsg(fragment.getActivity(), AppUtils.connectFail());
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onSuccess(ResponseInfo responseInfo) {
        try {
            JSONObject result = new JSONObject((String)responseInfo.result);
            if (result.getBoolean("success")) {
                try {
                    JSONObject resData = new JSONObject(result.getString("result"));
                    JSONArray jArrayPoint = resData.getJSONArray("data");
                    if(jArrayPoint != null){
                        // The size comes from the first icon: its measured width, or its
                        // drawable's intrinsic width while the measured width is still 0 before
                        // layout. For example, measured 0 with a 120px drawable gives 120.
                        float iconWidth = fragment.pointIcons[0].getMeasuredWidth()==0?fragment.pointIcons[0].getDrawable().getIntrinsicWidth():fragment.pointIcons[0].getMeasuredWidth();
                        float iconHeight = fragment.pointIcons[0].getMeasuredHeight()==0?fragment.pointIcons[0].getDrawable().getIntrinsicHeight():fragment.pointIcons[0].getMeasuredHeight();
                        // This one LayoutParams object, the first icon's, is handed to every icon
                        // below, so all icons share the first icon's size.
                        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) fragment.pointIcons[0].getLayoutParams();
                        imgParams.width = (int) iconWidth;
                        imgParams.height = (int) iconHeight;
                        // Item i fills slot i of the four parallel view arrays, so those arrays
                        // need at least as many slots as the response has items. Slots past the
                        // item count keep their earlier visibility.
                        for(int i = 0, len = jArrayPoint.length(); i < len; i++) {
                            JSONObject pointItem = (JSONObject) jArrayPoint.get(i);
                            fragment.pointLayouts[i].setVisibility(View.VISIBLE);

                            if(!pointItem.isNull("name")){
                                fragment.pointNames[i].setText(pointItem.getString("name"));

                            }else{
                                fragment.pointNames[i].setText("");
                            }

                            if(!pointItem.isNull("price")){
                                fragment.pointValues[i].setText("￥"+AppUtils.decimal2s(pointItem.getString("price")));
                            }else{
                                fragment.pointValues[i].setText("");
                            }

                            String coverImage = pointItem.getString("image_default_id");

                            fragment.pointIcons[i].setLayoutParams(imgParams);
                            // getString turns a JSON null into the text "null", so the isNull test
                            // is what sends that case, like an empty id, to the placeholder
                            // drawable.
                            if(coverImage!=null && !coverImage.equals("") && !pointItem.isNull("image_default_id")){
                                fragment.imageLoader.displayImage(coverImage, fragment.pointIcons[i], fragment.displayOptions);
                            }else{
                                fragment.pointIcons[i].setImageResource(R.drawable.welfare_normal);
                            }
                            // The goods id travels on the view tag. StoreGoodsClickListener reads
                            // it back on click.
                            fragment.pointIcons[i].setTag(pointItem.getString("goods_id"));
                            fragment.pointIcons[i].setOnClickListener(new StoreGoodsClickListener(this));
                        }

                    }
                } catch (Exception e) {
                    Log.v("ShopDetailFragment", "" + e.getMessage());
                }
                // This runs after the inner catch, so a malformed item list still goes on to load
                // the sorted goods.
                ShopDetailFragment.loadSortedGoods(fragment);

            } else {
                fragment.errorMessage = result.getString("msg");
                FragmentNavigator.showmsg(fragment.getActivity(), fragment.errorMessage);
            }
        } catch (Exception e) {
            Log.v("ShopDetailFragment", "" + e.getMessage());
        }

        fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
