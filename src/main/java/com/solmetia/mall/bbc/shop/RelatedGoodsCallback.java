/*
 * Fills the fragment's related-goods slots (layout, name, price, icon) from the "data" array
 * inside the response's nested "result" JSON. Each icon gets a RelatedGoodsClickListener that
 * opens the goods entry stored in its tag. Unlike the goods-list path, a successful response here
 * starts no further load. A server-reported failure shows its "msg" text, and every outcome ends
 * by hiding the progress bar.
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

final class RelatedGoodsCallback extends RequestCallBack {

    /**
     * RelatedGoodsClickListener reads this field through its owner reference to reach the hosting
     * activity.
     */
    final ShopDetailFragment fragment;

    RelatedGoodsCallback(ShopDetailFragment shopDetailFragment) {
        super();
        fragment = shopDetailFragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        // On a connection failure, the slots keep whatever contents they had before.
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
                    JSONArray jArrayEval = resData.getJSONArray("data");
                    if(jArrayEval != null){
                        // The icon size is the first icon's measured size, falling back to its
                        // drawable's intrinsic size while it is unmeasured. For example, a
                        // measured height of 0 with an intrinsic height of 80 gives 80.
                        float iconWidth = fragment.evalIcons[0].getMeasuredWidth()==0?fragment.evalIcons[0].getDrawable().getIntrinsicWidth():fragment.evalIcons[0].getMeasuredWidth();
                        float iconHeight = fragment.evalIcons[0].getMeasuredHeight()==0?fragment.evalIcons[0].getDrawable().getIntrinsicHeight():fragment.evalIcons[0].getMeasuredHeight();
                        // Every icon shares the first icon's LayoutParams object, so all of them
                        // take this one size.
                        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) fragment.evalIcons[0].getLayoutParams();
                        imgParams.width = (int) iconWidth;
                        imgParams.height = (int) iconHeight;
                        // Item i maps to slot i in evalLayouts, evalNames, evalValues and
                        // evalIcons, so those arrays need at least as many slots as there are
                        // items.
                        for(int i = 0, len = jArrayEval.length(); i < len; i++) {
                            JSONObject evalItem = (JSONObject) jArrayEval.get(i);

                            fragment.evalLayouts[i].setVisibility(View.VISIBLE);
                            // goods_id is required. getString throws when it is absent, and the
                            // inner catch then stops filling the remaining slots.
                            String goodsId = evalItem.getString("goods_id");

                            if(!evalItem.isNull("name")){
                                fragment.evalNames[i].setText(evalItem.getString("name"));

                            }else{
                                fragment.evalNames[i].setText("");
                            }

                            if(!evalItem.isNull("price")){
                                fragment.evalValues[i].setText("￥"+AppUtils.decimal2s(evalItem.getString("price")));
                            }else{
                                fragment.evalValues[i].setText("");
                            }

                            String coverImage = evalItem.getString("image_default_id");

                            fragment.evalIcons[i].setLayoutParams(imgParams);
                            fragment.evalIcons[i].setTag(goodsId);
                            // The isNull test is needed because getString returns the text "null"
                            // for a JSON null, which would otherwise pass as an image address.
                            if(coverImage!=null && !coverImage.equals("") && !evalItem.isNull("image_default_id")){
                                fragment.imageLoader.displayImage(coverImage, fragment.evalIcons[i], fragment.displayOptions);
                            }else{
                                fragment.evalIcons[i].setImageResource(R.drawable.welfare_normal);
                            }
                            fragment.evalIcons[i].setTag(evalItem.getString("goods_id"));
                            // Passing this lets the listener reach the fragment through the
                            // callback's field.
                            fragment.evalIcons[i].setOnClickListener(new RelatedGoodsClickListener(this));
                        }

                    }
                } catch (Exception e) {
                    Log.v("ShopDetailFragment", "" + e.getMessage());
                }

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
