/*
 * Handles the store-info response for ShopDescriptionFragment. On success it parses the JSON body
 * and fills the fragment's title, text views and store image. It then builds a list of
 * EvaluationInfo rows and sets it as the list adapter. On a server-reported failure it keeps the
 * message on the fragment and shows a connection-failure notice, and a transport failure shows the
 * same notice. The progress bar is hidden in onFinish in either case.
 */
package com.solmetia.mall.bbc.shop;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.DateUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.adapter.EvaluationAdapter;
import com.solmetia.mall.bbc.utils.model.EvaluationInfo;

final class ShopInfoResponseHandler extends AsyncHttpResponseHandler {

	private ShopDescriptionFragment fragment;

	public ShopInfoResponseHandler(ShopDescriptionFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		System.out.println(error);
		// The error is printed, and the user sees AppUtils.connectFail rather than the error text.
		FragmentNavigator.showmsg(fragment.getActivity(),
				AppUtils.connectFail());
	}

	@Override
	public void onFinish() {
		// The library calls onFinish after either onSuccess or onFailure, so this is the one place
		// that hides the bar.
		fragment.progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		try {
			// new String uses the platform default charset; malformed JSON or a missing "success"
			// key throws and lands in the outer catch, leaving the views untouched.
			JSONObject allInfoObject = new JSONObject(new String(responseBody));

			boolean success = allInfoObject.getBoolean("success");
			System.out.println(":" + success);

			if (success) // 请求成功
			{
				try {
					// "result" is read as a string and parsed again, so it must hold a JSON object
					// or that object's text form.
					JSONObject result = new JSONObject(allInfoObject
							.getString("result"));

					// isNull is true for both a missing key and a JSON null; each such field shows
					// empty text instead of a labelled one.
					if (!result.isNull("store_name")) {
						fragment.titleView.show(result.getString("store_name"),
								"back", "home", "1");
					} else {
						fragment.titleView.show("", "back", "home", "1");
					}
					if (!result.isNull("area")) {
						fragment.areaText.setText("所在地："
								+ result.getString("area"));
					} else {
						fragment.areaText.setText("");
					}					
					if (!result.isNull("store_region")) {
						fragment.mainBusinessText.setText("主营："
								+ result.getString("store_region"));
					} else {
						fragment.mainBusinessText.setText("");
					}
					if (!result.isNull("fav_count")) {
						fragment.favCountText.setText("收藏数："
								+ result.getString("fav_count"));
					} else {
						fragment.favCountText.setText("");
					}
					// 调整storeImage大小
					int width = fragment.storeImage.getDrawable()
							.getIntrinsicWidth();
					int height = fragment.storeImage.getDrawable()
							.getIntrinsicHeight();
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.storeImage
							.getLayoutParams();
					layoutParams.width = width;// 修改宽度
					layoutParams.height = height;// 修改高度
					fragment.storeImage.setLayoutParams(layoutParams);
					// 加载并设置storeImage
					String url = result.isNull("img_url") ? "" : result.getString("img_url");
					// A missing, null or empty img_url shows default_store instead.
					if (url != null && !url.equals("")) {
						fragment.imageLoader.displayImage(url,
								fragment.storeImage, fragment.displayOptions);
					} else {
						fragment.storeImage
								.setImageResource(R.drawable.default_store);
					}

					// 店铺信息Adapter
					ArrayList<EvaluationInfo> storeInfo = new ArrayList<EvaluationInfo>();
					// 店铺信息名称
					EvaluationInfo heading = new EvaluationInfo();
					heading.setName("店铺信息：");
					heading.setValue("");
					storeInfo.add(heading);
					// 掌柜
					EvaluationInfo shopkeeper = new EvaluationInfo();
					shopkeeper.setName("掌柜：");
					if (!result.isNull("shop_name")) {
						shopkeeper.setValue(result.getString("shop_name"));
					} else {
						shopkeeper.setValue("");
					}
					storeInfo.add(shopkeeper);
					// 所在地
					EvaluationInfo area = new EvaluationInfo();
					area.setName("地区：");
					if (!result.isNull("area")) {
						area.setValue(result.getString("area"));
					} else {
						area.setValue("");
					}
					storeInfo.add(area);
					// 收藏人数
					EvaluationInfo favCount = new EvaluationInfo();
					favCount.setName("收藏人气：");
					if (!result.isNull("fav_count")) {
						favCount.setValue(result.getString("fav_count"));
					} else {
						favCount.setValue("");
					}
					storeInfo.add(favCount);
					// 宝贝数量
					EvaluationInfo goodsCount = new EvaluationInfo();
					goodsCount.setName("宝贝数量：");
					if (!result.isNull("goods_count")) {
						goodsCount.setValue(result.getString("goods_count"));
					} else {
						goodsCount.setValue("");
					}
					storeInfo.add(goodsCount);
					// 创店时间
					EvaluationInfo approvedTime = new EvaluationInfo();
					approvedTime.setName("创店时间：");
					if (!result.isNull("approved_time")) {
						approvedTime.setValue(DateUtils.spToTime(result
								.getString("approved_time"), "yyyy-MM-dd"));
					} else {
						approvedTime.setValue("");
					}
					storeInfo.add(approvedTime);					
					// 评价标签信息
					if (!result.isNull("store_point")) {
						// Each array element fills one slot in two parallel arrays; a null name
						// becomes "" and a null avg_percent becomes "0". For example, two elements
						// give arrays of length 2, held in a single extra row.
						JSONArray arr = result.getJSONArray("store_point");
						int len = arr.length();
						String[] evaluationNames = new String[len];
						String[] evaluationAvgPercent = new String[len];
						for (int i = 0; i < len; i++) {
							JSONObject map = (JSONObject) arr.get(i);
							if (!map.isNull("name")) {
								evaluationNames[i] = map.getString("name");
							} else {
								evaluationNames[i] = "";
							}
							if (!map.isNull("avg_percent")) {
								evaluationAvgPercent[i] = map
										.getString("avg_percent");
							} else {
								evaluationAvgPercent[i] = "0";
							}
						}
						EvaluationInfo evaluationInfo = new EvaluationInfo();
						evaluationInfo.setEvaluationName(evaluationNames);
						evaluationInfo
								.setEvaluationAvgPercent(evaluationAvgPercent);
						storeInfo.add(evaluationInfo);
					}
					// Adapter
					EvaluationAdapter evaluationAdapter = new EvaluationAdapter(
							fragment, storeInfo);
					fragment.infoList.setAdapter(evaluationAdapter);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else // 请求失败
			{
				// The stored text is the server's msg, but the notice shown is the generic
				// connection-failure text.
				fragment.errorMessage = allInfoObject.getString("msg");
				FragmentNavigator.showmsg(fragment.getActivity(),
						AppUtils.connectFail());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
