/*
 * Opens the fast-buy screen for the goods shown in a GoodsDetailFragment, or asks the user to log
 * in first. With loaded goods data and a session, a click copies spec, product, name, id, first
 * image, activity type and current price from the fragment's goodsJson into a Bundle. It then
 * pushes a GoodsBuyFragment carrying that Bundle through FragmentNavigator. Without a session it
 * shows a confirm dialog whose buttons get LoginConfirmListener and DismissDialogListener, both
 * built with this listener.
 */
package com.solmetia.mall.bbc.goods;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.json.JSONArray;
import org.json.JSONException;

final class BuyButtonListener implements View.OnClickListener{
	GoodsDetailFragment goodsFragment;
	
	BuyButtonListener(GoodsDetailFragment goodsFragment){
		this.goodsFragment = goodsFragment;
	}
	
	/* 立即购买按钮 */
	@Override
	public final void onClick(View view)
	{   
		// goodsJson stays null until the detail response has been rendered, so clicks before that
		// are ignored.
		if(goodsFragment.goodsJson != null)
		{
            // Being logged in needs both the flag and a non-null sessionId.
            if(AppConfig.loggedIn && AppConfig.sessionId != null) {
            	Bundle bundle = new Bundle();
            	try{	            	
	            	// Both branches take "store" from the first product; only "arrayspec" depends
	            	// on spec being present, so goods without spec reach GoodsBuyFragment without
	            	// that key.
	            	if(!goodsFragment.goodsJson.isNull("spec")){
						bundle.putString("arrayspec", goodsFragment.goodsJson.getJSONArray("spec").toString());
		            	bundle.putString("store", goodsFragment.goodsJson.getJSONArray("product").getJSONObject(0).getString("store"));
            		}
		            else{
		            	bundle.putString("store", goodsFragment.goodsJson.getJSONArray("product").getJSONObject(0).getString("store"));
		            }
	            	
	            	bundle.putString("arrayproduct", goodsFragment.goodsJson.getJSONArray("product").toString());
	            	bundle.putString("goodname", goodsFragment.goodsJson.getString("name"));
	            	bundle.putString("goodid", goodsFragment.goodsId);
	            	
	            	// "imgurl" is always put: the first image, or "" when images is null or empty.
	            	if(!goodsFragment.goodsJson.isNull("images")){
	            		JSONArray array = goodsFragment.goodsJson.getJSONArray("images");
			        	if(array.length() > 0)
			        	{
			        		bundle.putString("imgurl", array.getString(0));
			        	}
			        	else
			        	{
			        		bundle.putString("imgurl", "");
			        	}
	            	}else{
	            		bundle.putString("imgurl", "");
	            	}
	            	bundle.putString("viewflag", "fastbuy");
	            	bundle.putString("act_type", goodsFragment.actType);
	            	
	            	bundle.putString("currentprice", goodsFragment.goodsJson.getString("current_price"));
            	}catch (JSONException e) {
    				Log.v("GoodsDetailFragment", String.valueOf(e.getMessage()));
    			}
	            GoodsBuyFragment goodsBuyFragment = new GoodsBuyFragment();
	            goodsBuyFragment.setArguments(bundle);
	            FragmentNavigator.add((MainActivity)goodsFragment.getActivity(),
	            		goodsBuyFragment);
            }
            else
            {
            	// The dialog needs an attached activity as its context; when the fragment is
            	// detached the click does nothing.
            	if(goodsFragment.getActivity() != null)
            	{
            		AlertDialog.Builder builder = new AlertDialog.Builder(goodsFragment.getActivity());
            		builder.setTitle("提示");
            		builder.setMessage("您还没有登录，请登录.");
            		builder.setPositiveButton("确定", new LoginConfirmListener(this));
            		builder.setNegativeButton("取消", new DismissDialogListener(this));
            					
                	builder.create().show();
            	}
            }
		}
	}
}
