/*
 * Takes the store-info response for a ShopDetailFragment and copies the name, area, region,
 * favorite count, image and favorite flag into the fragment's views and fields. It then hides the
 * section headers and starts loadStoreGoods. A server-reported failure instead hides all sections
 * and shows the "msg" text. Both onSuccess and onFailure end with the progress bar hidden.
 */
package com.solmetia.mall.bbc.shop;

import android.view.View;

import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class StoreInfoCallback extends RequestCallBack {

	private ShopDetailFragment fragment;

	StoreInfoCallback(ShopDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		FragmentNavigator.showmsg(fragment.getActivity(),
				AppUtils.connectFail());
		fragment.progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onSuccess(ResponseInfo responseInfo) {
		try {
			JSONObject json = new JSONObject((String) responseInfo.result);
			if (json.getBoolean("success")) {
				try {
					JSONObject storeInfo = new JSONObject(
							json.getString("result"));
					if (!storeInfo.isNull("store_name")) {
						// storeTitle is kept on the fragment because StoreInfoClickListener,
						// StoreNameClickListener and StoreViewClickListener pass it on as
						// "store_name".
						fragment.storeTitle = storeInfo
								.getString("store_name");
						fragment.titleView.show(fragment.storeTitle, "back",
								"refresh", "1");
					} else {
						fragment.storeTitle = "";
						fragment.titleView.show("", "back", "refresh", "1");
					}
					if (!storeInfo.isNull("area")) {
						// Each label is a fixed prefix followed by the raw value. A JSON null
						// leaves the view empty rather than showing the prefix alone.
						fragment.areaText.setText((new StringBuilder(
								"\u6240\u5728\u5730\uFF1A"))
								.append(storeInfo.getString("area"))
								.toString());
					} else {
						fragment.areaText.setText("");
					}
					if (!storeInfo.isNull("store_region")) {
						fragment.mainBusinessText
								.setText((new StringBuilder(
										"\u4E3B\u8425\uFF1A"))
										.append(storeInfo
												.getString("store_region"))
										.toString());
					} else {
						fragment.mainBusinessText.setText("");
					}
					if (!storeInfo.isNull("fav_count")) {
						fragment.favCountText.setText((new StringBuilder(
								"\u6536\u85CF\u6570\uFF1A"))
								.append(storeInfo.getString("fav_count"))
								.toString());
					} else {
						fragment.favCountText.setText("");
					}
					// This pins the image view's params to its current measured size, which is 0
					// in both directions before the first layout pass.
					float width = fragment.storeImage.getMeasuredWidth();
					float height = fragment.storeImage.getMeasuredHeight();
					android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) fragment.storeImage
							.getLayoutParams();
					layoutparams.width = (int) width;
					layoutparams.height = (int) height;
					fragment.storeImage.setLayoutParams(layoutparams);
					String imageUrl = storeInfo.getString("img_url");
					if (imageUrl != null && !imageUrl.equals("")) {
						fragment.imageLoader.displayImage(imageUrl,
								fragment.storeImage, fragment.displayOptions);
						// The displayed address is kept in storeImageUrl, which is cleared to ""
						// when the placeholder is shown.
						fragment.storeImageUrl = imageUrl;
					} else {
						fragment.storeImage
								.setImageResource(R.drawable.store_normal);
						fragment.storeImageUrl = "";
					}
					// When is_fav is missing or null, favorited keeps whatever value it had
					// before.
					if (!storeInfo.isNull("is_fav")) {
						fragment.favorited = storeInfo.getBoolean("is_fav");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// These calls run after the inner catch, so a partial parse still hides the
				// headers and loads the store goods.
				ShopDetailFragment.hideSectionHeaders(fragment);
				ShopDetailFragment.loadStoreGoods(fragment);
			} else {
				ShopDetailFragment.hideAllSections(fragment);
				fragment.errorMessage = json.getString("msg");
				FragmentNavigator.showmsg(fragment.getActivity(),
						fragment.errorMessage);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		fragment.progressBar.setVisibility(View.INVISIBLE);
	}

}
