/*
 * Builds the order confirmation screen and keeps one CartInfo model, checkoutOrder, in step with
 * the server. The data comes from one of two places: the fastbuy JSON passed in the arguments,
 * parsed at once, or a checkout request whose response handler calls parseCheckoutResult. The
 * parse methods fill delivery, payments, money format, order totals and a store → slip →
 * shipping/goods tree in place. The CheckoutAdapter shows that same object, so refreshViews only
 * has to notify it. Static helpers take the fragment as a parameter and post coupon, total, store
 * and order requests; the helper classes handle the replies. onCreateView must run before any
 * parse, because it creates checkoutOrder and the views.
 */
package com.solmetia.mall.bbc.checkout;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.ActivityEventListener;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.adapter.CheckoutAdapter;
import com.solmetia.mall.bbc.utils.model.CartInfo;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.CheckoutOrder;
import com.solmetia.mall.bbc.utils.model.MoneyFormat;
import com.solmetia.mall.bbc.utils.model.PaymentInfo;
import com.solmetia.mall.bbc.utils.model.ShipAddress;
import com.solmetia.mall.bbc.utils.model.ShopInfo;
import com.solmetia.mall.bbc.utils.model.StoreInfo;
import com.solmetia.mall.bbc.utils.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确定订单页面
 * 
 */
public final class CreateOrderFragment extends android.support.v4.app.Fragment {
	
	/**
	 * onCreateView wires these panels: clicks in the shipping list go to ShipMethodSelectListener,
	 * clicks in the store list go to StoreSelectListener, and the coupon panel's add button goes
	 * to OpenUnpaidOrdersListener.
	 */
	RelativeLayout shippingLayout;
	RelativeLayout storeLayout;
	RelativeLayout couponLayout;
	
	private TextView shipNameView;
	private TextView shipMobileView;
	private TextView shipAddressView;
	private TextView shipZipView;
	
	private TextView totalAmountView;
	private Button submitButton;
	
	private ListView orderListView;
	private CheckoutAdapter checkoutAdapter;
	/**
	 * This same list instance is passed to the CheckoutAdapter constructor, so the adapter and the
	 * fragment share it.
	 */
	List<EditText> memoFields = new ArrayList<EditText>();
	
	ProgressBar progressBar;

	String orderType;
	/**
	 * updateShopCoupon writes its result into the store at this index of the shop list.
	 * onCreateView resets it to 0, so it must point at the store the coupon was sent for before
	 * the reply arrives.
	 */
	int shopIndex;
	int slipIndex;
	/**
	 * Created in onCreateView and shared with the adapter. The parsers fill this one object in
	 * place and never replace it.
	 */
	CartInfo checkoutOrder;
	ArrayList pickupStores;
	/**
	 * These are rebuilt from scratch by collectShippingIds and by parseFastbuyInfo. Each holds
	 * dt_id values and is sent as JSON array text, for example ["1","3"].
	 */
	JSONArray shippingIds;
	JSONArray protectIds;
	private JSONObject fastbuyInfo;
	/**
	 * onCreateView sets these to "0", "" and "0". applyCoupon and updateTotal then send them
	 * unchanged.
	 */
	String taxFlag;
	String taxCompany;
	/**
	 * These come from the fragment arguments and can stay null. Each request builder that sends
	 * them checks for null first.
	 */
	String checkoutStatus;
	String checkoutType;
	String disPoint;

	// asks the server to apply a coupon to the goods of one store
	static void applyCoupon(CreateOrderFragment fragment, String couponCode, String storeId) {
		// Runs first so that shipping_id and is_protect carry the current choices, and so both
		// arrays exist before toString is called on them.
		fragment.collectShippingIds();
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		String imgType = AppUtils.getImgType(AppConfig.pictureQuality);
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		params.put("picSize", imgType);
		if(fragment.checkoutStatus!=null)
			params.put("status", fragment.checkoutStatus);
		if(fragment.checkoutOrder.getDelivery().getAddr_id()!=null)
			params.put("area_id", fragment.checkoutOrder.getDelivery().getAddr_id());
		params.put("type", "coupon");
		// The coupon code goes out under the key goods_id.
		params.put("goods_id", couponCode);
		params.put("md5_cart_info", fragment.checkoutOrder.getMd5_cart_info());
		Map products = new HashMap();
		products.put("store_id", storeId);
		// Only spike, group and score are forwarded inside products. For any other type the map
		// holds just store_id, for example {"store_id":"12"}.
		if(fragment.checkoutType!=null && (fragment.checkoutType.equals("spike") || fragment.checkoutType.equals("group") || fragment.checkoutType.equals("score")))
			products.put("type", fragment.checkoutType);
		params.put("products", AppUtils.simpleMapToJsonStr(products));
		params.put("shipping_id", fragment.shippingIds.toString());
		params.put("is_protect", fragment.protectIds.toString());
		params.put("is_tax", fragment.taxFlag);
		params.put("tax_company", fragment.taxCompany);
		params.put("dis_point", fragment.disPoint);
		
		client.post(
			ApiConfig.getRequestURL(ApiConfig.cartSetCartMethod), 
			params, 
			new CouponApplyResponseHandler(fragment));
	}

	// fills the whole order from a checkout response and redraws the views
	static void parseCheckoutResult(CreateOrderFragment fragment, JSONObject resultObj) {
		// The steps run in order, and a missing required key such as pay_info throws. The steps
		// after it are then skipped, refreshViews is not called, and the model is left partly
		// updated. The payment list is cleared first because parsePayInfo only appends to it.
		try {
			fragment.checkoutOrder.setMd5_cart_info(AppUtils.isNull2String(resultObj.getString("md5_cart_info")));
			if(!resultObj.isNull("delivery"))
				fragment.parseDelivery(resultObj.getJSONObject("delivery"));
			fragment.checkoutOrder.getPayinfolist().clear();
			fragment.parsePayInfo(resultObj.getJSONArray("pay_info"));
			fragment.parseMoneyFormat(resultObj.getJSONObject("money_format"));
			fragment.parseOrderDetail(resultObj.getJSONObject("order_detail"));
			fragment.checkoutOrder.getShoplist().clear();
			fragment.parseShops(resultObj.getJSONArray("order_items"));
			fragment.refreshViews();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends one PaymentInfo per array entry. Only the entry whose payment_id is "malipay" is
	 * marked selected and stored as the order's payinfo. If no entry matches, the previous payinfo
	 * is kept. If the array holds several matches, the last one wins. Entries added before a parse
	 * error stay in the list.
	 */
	private void parsePayInfo(JSONArray pArray) {
		try {
			ArrayList payinfodatalist = checkoutOrder.getPayinfolist();
			for (int i = 0; i < pArray.length(); i++) {
				PaymentInfo payInfo = checkoutOrder.newPayInfo();
				JSONObject pObj = pArray.getJSONObject(i);
				payInfo.setPayment_id(AppUtils.isNull2String(pObj.getString("payment_id")));
				payInfo.setPayment_name(AppUtils.isNull2String(pObj.getString("payment_name")));
				payInfo.setPayout_type(AppUtils.isNull2String(pObj.getString("payout_type")));
				if("malipay".equals(payInfo.getPayment_id())){
					payInfo.setIsselect("1");
					checkoutOrder.setPayinfo(payInfo);
				} else {
					payInfo.setIsselect("0");
				}
				payinfodatalist.add(payInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty object leaves the current delivery untouched. Otherwise the fields are copied into
	 * the existing ShipAddress in place. A missing key stops the copying, and the fields set
	 * before it keep their new values.
	 */
	private void parseDelivery(JSONObject deliObj) {
		if (deliObj.length() > 0) {
			ShipAddress delivery = checkoutOrder.getDelivery();
			try {
				delivery.setAddr_id(AppUtils.isNull2String(deliObj.getString("addr_id")));
				delivery.setArea_id(AppUtils.isNull2String(deliObj.getString("area_id")));
				delivery.setMember_id(AppUtils.isNull2String(deliObj.getString("member_id")));
				delivery.setShip_addr(AppUtils.isNull2String(deliObj.getString("ship_addr")));
				delivery.setShip_addr_area(AppUtils.isNull2String(deliObj.getString("ship_addr_area")));
				delivery.setShip_area(AppUtils.isNull2String(deliObj.getString("ship_area")));
				delivery.setShip_mobile(AppUtils.isNull2String(deliObj.getString("ship_mobile")));
				delivery.setShip_name(AppUtils.isNull2String(deliObj.getString("ship_name")));
				delivery.setShip_zip(AppUtils.isNull2String(deliObj.getString("ship_zip")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// stores the coupon result for the store at shopIndex
	static void updateShopCoupon(CreateOrderFragment fragment, JSONObject couponObj) {
		// All three keys are read before anything changes. A missing key therefore leaves the
		// model as it was and hides the progress bar. A successful update leaves the progress bar
		// alone. An out-of-range shopIndex throws IndexOutOfBoundsException, which this catch does
		// not handle.
		try {
			String coupon = couponObj.getString("coupon");
			String economize = couponObj.getString("economize");
			String md5_cart_info = couponObj.getString("md5_cart_info");
			fragment.checkoutOrder.setMd5_cart_info(md5_cart_info);
			StoreInfo shopinfo = (StoreInfo)fragment.checkoutOrder.getShoplist().get(fragment.shopIndex);
			shopinfo.setCoupon(coupon);
			shopinfo.setGoods_preferential(economize);
		} catch (JSONException e) {
			fragment.progressBar.setVisibility(View.INVISIBLE);
			e.printStackTrace();
		}
	}

	/**
	 * Walks order_items as stores → slips. Each slip has a shipping array and an items array. Each
	 * item holds a product array and optional adjunct and package arrays, all flattened into one
	 * goods list per slip.
	 */
	private void parseShops(JSONArray shopsArray) {
			try {
				ArrayList shoplist = checkoutOrder.getShoplist();
				// Clearing here makes the result replace the old shops. parseFastbuyInfo relies on
				// this, since it does not clear the list itself.
				shoplist.clear();
				
				for(int i = 0; i<shopsArray.length(); i++){
					StoreInfo shopinfo = new StoreInfo();
					JSONObject shopObj = shopsArray.getJSONObject(i);
					shopinfo.setCoupon(AppUtils.isNull2String(shopObj.getString("coupon")));
					shopinfo.setGoods_count(AppUtils.isNull2String(shopObj.getString("goods_count")));
					shopinfo.setGoods_preferential(AppUtils.isNull2String(shopObj.getString("goods_preferential")));
					shopinfo.setStore_id(AppUtils.isNull2String(shopObj.getString("store_id")));
					shopinfo.setStore_name(AppUtils.isNull2String(shopObj.getString("store_name")));
					shopinfo.setStore_slip_subtotal(AppUtils.isNull2String(shopObj.getString("store_slip_subtotal")));
					shopinfo.setIshidden("0");
					
					JSONArray slipsArray = shopObj.getJSONArray("slips");
					ArrayList sliplist = shopinfo.getSliplist();
				    for(int j = 0; j<slipsArray.length(); j++){
				    	JSONObject slipObj = slipsArray.getJSONObject(j);
				    	CheckoutOrder slip = new CheckoutOrder();
				    	slip.setId(AppUtils.isNull2String(slipObj.getString("slip_id")));
				    	
				    	/******************配送信息***********************/
				    	
				    	JSONArray argsArray = slipObj.getJSONArray("shipping");
				    	ArrayList shiplist = slip.getShiplist();
				    	ShopInfo shopInfo;
				    	if(argsArray.length()>0){
				    		for(int t = 0; t<argsArray.length(); t++){
				    			shopInfo = slip.newShip();
				    			JSONObject argsObj = argsArray.getJSONObject(t);
				    			shopInfo.setDt_id(AppUtils.isNull2String(argsObj.getString("dt_id")));
				    			shopInfo.setDt_name(AppUtils.isNull2String(argsObj.getString("dt_name")));
				    			shopInfo.setStore_id(AppUtils.isNull2String(argsObj.getString("store_id")));
				    			shopInfo.setProtect(AppUtils.isNull2String(argsObj.getString("protect")));
				    			shopInfo.setProtect_money(AppUtils.isNull2String(argsObj.getString("protect_money")));
				    			shopInfo.setProtect_text(AppUtils.isNull2String(argsObj.getString("protect_text")));
				    			shopInfo.setMoney(AppUtils.isNull2String(argsObj.getString("money")));
				    			shopInfo.setDefault_type(AppUtils.isNull2String(argsObj.getString("default_type")));
				    			shopInfo.setIs_self(AppUtils.isNull2String(argsObj.getString("is_self")));
				    			
				    			// Boolean.parseBoolean is true only for "true" in any letter case,
				    			// so "1" counts as false. If several options are defaults, the
				    			// last one becomes shipselected and showship. If none is, showship
				    			// stays unset; collectShippingIds treats that as the end of the
				    			// store's slips, and createOrder reads from it.
				    			if(Boolean.parseBoolean(shopInfo.getDefault_type())){
				    				shopInfo.setIsselect("1");
				    				slip.setShipselected(t);
				    				slip.setShowship(shopInfo);
				    			} else {
				    				shopInfo.setIsselect("0");
				    			}
				    			shiplist.add(shopInfo);
				    		}
				    	}
				    	
				    	/*****************商品信息*************************/
				    	
				    	JSONArray prodsArray = slipObj.getJSONArray("items");
				    	ArrayList goodslist = slip.getGoodslist(); 
				    	CartItem citem;
				    	JSONArray product = null;
				    	JSONArray adjunct = null;
				    	JSONArray pack = null;
				    	JSONObject prObj = null;
				    	// Sums buy_price × quantity over the slip's products, adjuncts and
				    	// packages. For example, a buy_price of "12.5" with a quantity of "2" adds
				    	// 25.0. A value that is not a number throws NumberFormatException, which
				    	// the JSONException catch does not handle.
				    	double subtotal = 0.0;
				    	for(int k = 0; k<prodsArray.length(); k++){
				    		JSONObject obj = prodsArray.getJSONObject(k);
				    		product = obj.getJSONArray("product");
				    		// isNull is true for a missing key and for JSON null alike, so either
				    		// one skips that group.
				    		adjunct = obj.isNull("adjunct")?null:obj.getJSONArray("adjunct");
				    		pack = obj.isNull("package")?null:obj.getJSONArray("package");
				    		
				    		for(int t = 0; t<product.length(); t++){
				    			prObj = product.getJSONObject(t);
				    			citem = new CartItem();
				    			
				    			citem.setiType("product");
				    			citem.setLogo(AppUtils.isNull2String(prObj.getString("image")));
				    			citem.setId(AppUtils.isNull2String(prObj.getString("goods_id")));
				    			citem.setName(AppUtils.isNull2String(prObj.getString("name")));
				    			citem.setRealPrice(AppUtils.isNull2String(prObj.getString("buy_price")));
				    			citem.setQuantity(AppUtils.isNull2String(prObj.getString("quantity")));
				    			// The line subtotal is the raw double as text, for example "25.0",
				    			// with no rounding or money formatting.
				    			citem.setSubTotal(AppUtils.isNull2String(String.valueOf(Double.parseDouble(prObj.getString("buy_price"))*Double.parseDouble(prObj.getString("quantity")))));
				    			citem.setObject_type(AppUtils.isNull2String(prObj.getString("object_type")));
				    			citem.setObj_ident(AppUtils.isNull2String(prObj.getString("obj_ident")));

				    			goodslist.add(citem);
				    			subtotal += Double.parseDouble(prObj.getString("buy_price"))*Double.parseDouble(prObj.getString("quantity"));
				    		}
				    		if(adjunct!=null){
					    		for(int t = 0; t<adjunct.length(); t++){
					    			prObj = adjunct.getJSONObject(t);
					    			citem = new CartItem();
					    			citem.setiType("adjunct");
					    			citem.setLogo(AppUtils.isNull2String(prObj.getString("image")));
					    			citem.setId(AppUtils.isNull2String(prObj.getString("goods_id")));
					    			citem.setName(AppUtils.isNull2String(prObj.getString("name")));
					    			citem.setRealPrice(AppUtils.isNull2String(prObj.getString("buy_price")));
					    			citem.setQuantity(AppUtils.isNull2String(prObj.getString("quantity")));
					    			citem.setSubTotal(AppUtils.isNull2String(String.valueOf(Double.parseDouble(prObj.getString("buy_price"))*Double.parseDouble(prObj.getString("quantity")))));
					    			citem.setObject_type(AppUtils.isNull2String(prObj.getString("object_type")));
					    			citem.setObj_ident(AppUtils.isNull2String(prObj.getString("obj_ident")));
					    			// Only adjunct rows carry group_id and product_id.
					    			citem.setGroupId(AppUtils.isNull2String(prObj.getString("group_id")));
					    			citem.setProductId(AppUtils.isNull2String(prObj.getString("product_id")));
					    			
					    			goodslist.add(citem);
					    			subtotal += Double.parseDouble(prObj.getString("buy_price"))*Double.parseDouble(prObj.getString("quantity"));
					    		}
				    		}
				    		if(pack!=null){
					    		for(int t = 0; t<pack.length(); t++){
					    			prObj = pack.getJSONObject(t);
					    			citem = new CartItem();
					    			citem.setiType("package");
					    			citem.setLogo(AppUtils.isNull2String(prObj.getString("image")));
					    			citem.setId(AppUtils.isNull2String(prObj.getString("goods_id")));
					    			citem.setName(AppUtils.isNull2String(prObj.getString("name")));
					    			citem.setRealPrice(AppUtils.isNull2String(prObj.getString("buy_price")));
					    			citem.setQuantity(AppUtils.isNull2String(prObj.getString("quantity")));
					    			citem.setSubTotal(AppUtils.isNull2String(String.valueOf(Double.parseDouble(prObj.getString("buy_price"))*Double.parseDouble(prObj.getString("quantity")))));
					    			citem.setObject_type(AppUtils.isNull2String(prObj.getString("object_type")));
					    			citem.setObj_ident(AppUtils.isNull2String(prObj.getString("obj_ident")));

					    			goodslist.add(citem);
					    			subtotal += Double.parseDouble(prObj.getString("buy_price"))*Double.parseDouble(prObj.getString("quantity"));
					    		}
				    		}
				    	}
				    	
				    	// The slip total is stored unrounded. Adding 0.1 and 0.2, for example,
				    	// gives "0.30000000000000004".
				    	slip.setTotal(String.valueOf(subtotal));
					    sliplist.add(slip);
				    }
				    shoplist.add(shopinfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
    }
	
	/**
	 * cur_code is overwritten only when it is present and not null, so an earlier currency
	 * survives. The other keys are required, and a missing one stops the parse at that field.
	 */
	private void parseMoneyFormat(JSONObject obj) {
		MoneyFormat moneyformat = checkoutOrder.getMoneyformat();
		try {
			if(!obj.isNull("cur_code"))
				moneyformat.setCur_code(AppUtils.isNull2String(obj.getString("cur_code")));
			moneyformat.setDecimals(AppUtils.isNull2String(obj.getString("decimals")));
			moneyformat.setDec_point(AppUtils.isNull2String(obj.getString("dec_point")));
			moneyformat.setThousands_sep(AppUtils.isNull2String(obj.getString("thousands_sep")));
			moneyformat.setFonttend_decimal_type(AppUtils.isNull2String(obj.getString("fonttend_decimal_type")));
			moneyformat.setFonttend_decimal_remain(AppUtils.isNull2String(obj.getString("fonttend_decimal_remain")));
			moneyformat.setSign(AppUtils.isNull2String(obj.getString("sign")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets the response handler classes in this package reach the private parser.
	 */
	static void updateMoneyFormat(CreateOrderFragment fragment, JSONObject obj) {
		fragment.parseMoneyFormat(obj);
	}

	/**
	 * Stores every figure as a string. refreshViews reads total_amount and no_shipping from here.
	 */
	private void parseOrderDetail(JSONObject detailObj) {
		try {
			checkoutOrder.setTotal_amount(AppUtils.isNull2String(detailObj.getString("total_amount")));
			checkoutOrder.setNo_shipping(AppUtils.isNull2String(detailObj.getString("no_shipping")));
			checkoutOrder.setTotalGainScore(AppUtils.isNull2String(detailObj.getString("totalGainScore")));
			checkoutOrder.setReal_usage_point(AppUtils.isNull2String(detailObj.getString("real_usage_point")));
			checkoutOrder.setDiscount_rate(AppUtils.isNull2String(detailObj.getString("discount_rate")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// asks the server to recalculate the order total for the chosen shipping options
	static void updateTotal(CreateOrderFragment fragment) {
		fragment.collectShippingIds();
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		String imgType = AppUtils.getImgType(AppConfig.pictureQuality);
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		params.put("picSize", imgType);
		if(fragment.checkoutStatus!=null){
			params.put("status", fragment.checkoutStatus);
			// type is sent only for fastbuy here. createOrder, by contrast, sends it whenever a
			// status is set.
			if(fragment.checkoutStatus.equals("fastbuy") && fragment.checkoutType!=null)
				params.put("type", fragment.checkoutType);
		}
		if(fragment.checkoutOrder.getDelivery().getAddr_id()!=null)
			params.put("area_id", fragment.checkoutOrder.getDelivery().getAddr_id());
		params.put("shipping_id", fragment.shippingIds.toString());
		params.put("is_protect", fragment.protectIds.toString());
		params.put("is_tax", fragment.taxFlag);
		params.put("tax_company", fragment.taxCompany);
		params.put("dis_point", fragment.disPoint);
		
		client.post(
			ApiConfig.getRequestURL(ApiConfig.cartUpdateTotalMethod), 
			params, 
			new CheckoutTotalsResponseHandler(fragment));
	}

	static void updateOrderDetail(CreateOrderFragment fragment, JSONObject detailObj) {
		fragment.parseOrderDetail(detailObj);
	}

	// store_count holds the recalculated figures of each store, keyed by store_id
	static void parseStoreCount(CreateOrderFragment fragment, JSONObject storeCount) {
		// Stores whose id is missing or null in store_count are skipped. Within an entry, only the
		// keys present overwrite values; the rest keep theirs. For example,
		// {"12":{"goods_count":"3"}} changes only goods_count of store 12.
		try {
			ArrayList shoplist = fragment.checkoutOrder.getShoplist();
			for (int i = 0; i < shoplist.size(); i++) {
				StoreInfo shopinfo = (StoreInfo) shoplist.get(i);
				if (storeCount.isNull(shopinfo.getStore_id()))
					continue;
				JSONObject countObj = storeCount.getJSONObject(shopinfo.getStore_id());
				if (countObj.has("store_slip_subtotal"))
					shopinfo.setStore_slip_subtotal(AppUtils.isNull2String(countObj.getString("store_slip_subtotal")));
				if (countObj.has("goods_count"))
					shopinfo.setGoods_count(AppUtils.isNull2String(countObj.getString("goods_count")));
				if (countObj.has("goods_preferential"))
					shopinfo.setGoods_preferential(AppUtils.isNull2String(countObj.getString("goods_preferential")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// fetches the stores for the delivery area
	static void loadStores(CreateOrderFragment fragment) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams params = new RequestParams();
		// This sends the delivery's area_id. Other requests send addr_id under the key area_id.
		params.put("area_id", fragment.checkoutOrder.getDelivery().getArea_id());
		
		client.post(
			ApiConfig.getRequestURL(ApiConfig.orderGetMyShopMethod), 
			params, 
			new StorePickupResponseHandler(fragment));
	}
	
	/**
	 * The network path used when orderType is not fastbuy. addr_id is added only once a delivery
	 * address is known, and the reply goes to CheckoutResponseHandler.
	 */
	final void loadCheckout(){
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		String imgType = AppUtils.getImgType(AppConfig.pictureQuality);
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		params.put("picSize", imgType);
		if(checkoutStatus!=null){
			params.put("status", checkoutStatus);
			if(checkoutStatus.equals("fastbuy") && checkoutType!=null)
				params.put("type", checkoutType);
		}
		if(checkoutOrder.getDelivery().getAddr_id()!=null)
			params.put("addr_id", checkoutOrder.getDelivery().getAddr_id());
		
		client.post(
			ApiConfig.getRequestURL(ApiConfig.cartCheckoutMethod), 
			params, 
			new CheckoutResponseHandler(this));
	}
	
	final void refreshViews(){
		// The area text and the street are joined with no separator.
		shipAddressView.setText(checkoutOrder.getDelivery().getShip_addr_area() + checkoutOrder.getDelivery().getShip_addr());
		shipNameView.setText(checkoutOrder.getDelivery().getShip_name());
		shipMobileView.setText(checkoutOrder.getDelivery().getShip_mobile());
		shipZipView.setText(checkoutOrder.getDelivery().getShip_zip());
		// The "￥" prefix is fixed and does not read the parsed money-format sign.
		totalAmountView.setText("￥"+AppUtils.decimal2s(checkoutOrder.getTotal_amount()));
		// The submit button shows unless no_shipping reads "true" in any letter case. Null,
		// "false" or "0" all show it.
		if(!Boolean.valueOf(checkoutOrder.getNo_shipping()))
			submitButton.setVisibility(View.VISIBLE);
		else 
			submitButton.setVisibility(View.INVISIBLE);
		
		// The adapter holds this same checkoutOrder, so a notify is enough to redraw the list.
		checkoutAdapter.notifyDataSetChanged();
	}
	
	/**
	 * For each slip, the shown shipping option adds its dt_id to shippingIds when it is marked
	 * "1", and adds it to protectIds when protect is "1". A slip with no shown option ends the
	 * scan of that store only. Example: slips A (dt 1, selected, protect "1"), B (none) and C in
	 * one store give [1] and [1], and C is not read.
	 */
	final void collectShippingIds(){
		shippingIds = new JSONArray();
		protectIds = new JSONArray();
		for(int i= 0; i<checkoutOrder.getShoplist().size(); i++){
			ArrayList sliplist = ((StoreInfo)(checkoutOrder.getShoplist().get(i))).getSliplist();
			for(int j = 0; j<sliplist.size(); j++){
				ShopInfo shipinfo = ((CheckoutOrder)sliplist.get(j)).getShowship();
				if(shipinfo==null){
					break;
				}
				if("1".equals(shipinfo.getIsselect()))
					shippingIds.put(shipinfo.getDt_id());
				if("1".equals(shipinfo.getProtect()))
					protectIds.put(shipinfo.getDt_id());
			}
		}
	}

	// submits the order with payment and per-slip shipping choices
	static void createOrder(CreateOrderFragment fragment) {
		// The shipping parameter is shaped as {store_id: {slip_id: {shipping_id, memo, shop_id}}}.
		// shop_id is present only when the option's is_self is "1". In payment, tax is always sent
		// as "false" with an empty company, whatever the fragment's tax fields hold.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		String imgType = AppUtils.getImgType(AppConfig.pictureQuality);
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		params.put("picSize", imgType);
		if(fragment.checkoutStatus!=null){
			params.put("status", fragment.checkoutStatus);
			if(fragment.checkoutType!=null)
				params.put("type", fragment.checkoutType);
		}
		params.put("md5_cart_info", fragment.checkoutOrder.getMd5_cart_info());
		params.put("delivery", fragment.checkoutOrder.getDelivery().toString());
		Log.v("delivery", fragment.checkoutOrder.getDelivery().toString());
		Map payment = new HashMap();
		payment.put("currency", fragment.checkoutOrder.getMoneyformat().getCur_code());
		payment.put("pay_app_id", fragment.checkoutOrder.getPayinfo().getPayment_id());
		payment.put("dis_point", fragment.disPoint);
		payment.put("is_tax", "false");
		payment.put("tax_company", "");
		params.put("payment", AppUtils.simpleMapToJsonStr(payment));
		Map shipping = new HashMap();
		for(int i = 0; i<fragment.checkoutOrder.getShoplist().size(); i++){
			StoreInfo shopinfo = (StoreInfo)fragment.checkoutOrder.getShoplist().get(i);
			String store_id = shopinfo.getStore_id();
			Map storeShipping = new HashMap();
			ArrayList sliplist = shopinfo.getSliplist();
			for(int j = 0; j<sliplist.size(); j++){
				CheckoutOrder slip = (CheckoutOrder)sliplist.get(j);
				Map slipShipping = new HashMap();
				if("1".equals(slip.getShowship().getIs_self()))
					slipShipping.put("shop_id", slip.getShowship().getShop_id());
				slipShipping.put("shipping_id", slip.getShowship().getDt_id());
				slipShipping.put("memo", slip.getMemo());
				storeShipping.put(slip.getId(), slipShipping);
			}
			shipping.put(store_id, storeShipping);
		}
		params.put("shipping", AppUtils.complexMapToJsonStr(shipping));
		
		client.post(
			ApiConfig.getRequestURL(ApiConfig.orderCreateMethod), 
			params, 
			new OrderSubmitResponseHandler(fragment));
	}
	
	/**
	 * Mirrors parseCheckoutResult but reads the "result" object from the fastbuy arguments instead
	 * of a reply. Without a fastbuyinfodic argument, fastbuyInfo is an empty object: getJSONObject
	 * throws, and the catch only hides the progress bar.
	 */
	final void parseFastbuyInfo(){
		try {
			JSONObject resultObj = fastbuyInfo.getJSONObject("result");
			if(resultObj.length()>0 && !resultObj.equals(null)){
				if(!resultObj.isNull("delivery"))
					parseDelivery(resultObj.getJSONObject("delivery"));
				String md5_cart_info = AppUtils.isNull2String(resultObj.getString("md5_cart_info"));
				checkoutOrder.setMd5_cart_info(md5_cart_info);
				checkoutOrder.getPayinfolist().clear();
				parsePayInfo(resultObj.getJSONArray("pay_info"));
				parseMoneyFormat(resultObj.getJSONObject("money_format"));
				parseOrderDetail(resultObj.getJSONObject("order_detail"));
				parseShops(resultObj.getJSONArray("order_items"));
				refreshViews();
				// Unlike collectShippingIds, this adds the dt_id of every shipping option of every
				// slip, selected or not, and is skipped entirely when no_shipping is "true".
				if(!Boolean.valueOf(AppUtils.isNull2String(checkoutOrder.getNo_shipping()))){
					shippingIds = new JSONArray();
					protectIds = new JSONArray();
					for(int i= 0; i<checkoutOrder.getShoplist().size(); i++){
						ArrayList sliplist = ((StoreInfo)(checkoutOrder.getShoplist().get(i))).getSliplist();
						for(int j = 0; j<sliplist.size(); j++){
							ArrayList shiplist = ((CheckoutOrder)sliplist.get(j)).getShiplist();
							for(int t = 0; t<shiplist.size(); t++){
								ShopInfo shipinfo = (ShopInfo)shiplist.get(t);
								shippingIds.put(shipinfo.getDt_id());
								if("1".equals(shipinfo.getProtect()))
									protectIds.put(shipinfo.getDt_id());
							}
						}
					}
				}
			}
			// This path runs synchronously, so the progress bar is hidden here on success and in
			// the catch.
			progressBar.setVisibility(View.INVISIBLE);
		} catch (JSONException e) {
			progressBar.setVisibility(View.INVISIBLE);
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onCreate(Bundle args){
		super.onCreate(args);
		// The six custom actions are handled by CheckoutBroadcastReceiver. onDestroy unregisters
		// it, which pairs with this registration.
		IntentFilter filter = new IntentFilter();
		filter.addAction("reflashcheckout");
		filter.addAction("updatetotal");
		filter.addAction("coupon");
		filter.addAction("ship");
		filter.addAction("store");
		filter.addAction("deletecoupon");
		getActivity().registerReceiver(updateReceiver, filter);
	}
	
	/**
	 * A field initializer runs when the fragment is constructed, so the receiver already exists
	 * when onCreate registers it.
	 */
	private BroadcastReceiver updateReceiver = new CheckoutBroadcastReceiver(this);
	
	/**
	 * 渲染订单<br>
	 * 
	 * @param inflater
	 *            用来动态载入Layout XML文件
	 * @param container
	 * @param savedInstanceState
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MainActivity)getActivity()).setMyTouchListener(touchListener);
		
		View view = inflater.inflate(R.layout.activity_order_create, container, false);
		
		// These defaults are reset on every view creation. The arguments must be present and
		// contain ordertype; otherwise orderType stays null and the equals call at the end of this
		// method throws.
		shopIndex = 0;
		taxFlag = "0";
		taxCompany = "";
		disPoint = "0";
		if(getArguments().containsKey("ordertype"))
			orderType = getArguments().getString("ordertype");
		if(getArguments().containsKey("checkoutstatus"))
			checkoutStatus = getArguments().getString("checkoutstatus");
		if(getArguments().containsKey("checkouttype"))
			checkoutType = getArguments().getString("checkouttype");
		// If the JSON text fails to parse, fastbuyInfo keeps whatever value it had, which is null
		// on the first creation.
		if(getArguments().containsKey("fastbuyinfodic")){
			try {
				fastbuyInfo = new JSONObject(getArguments().getString("fastbuyinfodic"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			fastbuyInfo = new JSONObject();
		}
		TitleView titleView = (TitleView)view.findViewById(R.id.order_create_title);
		titleView.show("确认订单", "back", "refresh", "");
		titleView.leftButton.setOnClickListener(new BackClickListener(this));
		titleView.middleButton.setOnClickListener(new RefreshClickListener(this));
		
		// The loader and options are handed to the adapter. onStop stops the loader and onDestroy
		// clears its memory cache.
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.product_pic_null)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		orderListView = (ListView) view.findViewById(R.id.order_create_list);
		View navheader = LayoutInflater.from(this.getActivity()).inflate(R.layout.order_create_header, null);
		// The header is added before setAdapter, which older Android list views require.
		orderListView.addHeaderView(navheader);
		navheader.findViewById(R.id.order_create_header_shipingsection).setOnClickListener(new ChooseAddressListener(this));
		
		shipNameView = (TextView)navheader.findViewById(R.id.order_create_header_shipingsection_name);
		shipMobileView = (TextView)navheader.findViewById(R.id.order_create_header_shipingsection_mobile);
		shipAddressView = (TextView)navheader.findViewById(R.id.order_create_header_shipingsection_addr);
		shipZipView = (TextView)navheader.findViewById(R.id.order_create_header_shipingsection_zip);
		
		totalAmountView = (TextView)view.findViewById(R.id.order_create_bottom_total);
		submitButton = (Button)view.findViewById(R.id.order_create_bottom_submitbtn);
		submitButton.setOnClickListener(new OrderSubmitListener(this));

		checkoutOrder = new CartInfo();
		checkoutAdapter = new CheckoutAdapter(this, checkoutOrder, imageLoader, displayOptions, memoFields);
		orderListView.setAdapter(checkoutAdapter);
		
		shippingLayout =  (RelativeLayout)view.findViewById(R.id.order_create_shipping_layout);
		((TextView)shippingLayout.findViewById(R.id.navigation_item_title)).setText("选择配送方式");
		ListView lv = (ListView)shippingLayout.findViewById(R.id.list_view);
		lv.setOnItemClickListener(new ShipMethodSelectListener(this));
		
		storeLayout =  (RelativeLayout)view.findViewById(R.id.order_create_store_layout);
		((TextView)storeLayout.findViewById(R.id.navigation_item_title)).setText("选择门店");
		ListView slv = (ListView)storeLayout.findViewById(R.id.list_view);
		slv.setOnItemClickListener(new StoreSelectListener(this));
		
		couponLayout =  (RelativeLayout)view.findViewById(R.id.order_create_coupon_layout);
		Button addbtn = (Button)couponLayout.findViewById(R.id.navigation_item_add_button);
		addbtn.setOnClickListener(new OpenUnpaidOrdersListener(this));
		
		progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
		// Shown before either load path. The fastbuy path hides it inside parseFastbuyInfo.
		progressBar.setVisibility(View.VISIBLE);
		if(orderType.equals("fastbuy")){
			parseFastbuyInfo();
		} else {
			loadCheckout();
		}
		return view;
	}
	
	@Override  
	public final void onHiddenChanged(boolean hidden) {  
		// The activity receives this touch listener only while the fragment is visible.
		if(!hidden){
			((MainActivity)getActivity()).setMyTouchListener(touchListener);
		} else {
			((MainActivity)getActivity()).setMyTouchListener(null);
		}
	}
    
    @Override
	public final void onResume() {
		super.onResume();
		// Start and end are paired in onResume and onPause under the same page name for analytics.
		com.umeng.analytics.MobclickAgent.onPageStart("CreateOrderFragment");
	}

	@Override
	public final void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("CreateOrderFragment");
	}
    
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    
	@Override
	public final void onStop(){
		imageLoader.stop();
		super.onStop();
	}

	@Override
	public final void onDestroy() {
		// The receiver registered in onCreate and the touch listener given to the activity are
		// both released before super.onDestroy.
		imageLoader.clearMemoryCache();
		getActivity().unregisterReceiver(updateReceiver);
		((MainActivity)getActivity()).setMyTouchListener(null);
		super.onDestroy();
	}
	
	/**
	 * Built at construction, like updateReceiver, and passed to MainActivity by onCreateView and
	 * onHiddenChanged.
	 */
	private ActivityEventListener touchListener = new BackKeyTouchHandler(this);
	
}
