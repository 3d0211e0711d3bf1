/*
 * Shows the shopping cart: loadCart posts the session to the cart endpoint, and showCart turns the
 * JSON reply into per-store groups of cart items, each with a total, and binds them to the
 * ListView through a new CartAdapter. An overlay with its own title bar and progress bar is laid
 * over the page when the view is built. Click listeners are created once in the constructor and
 * attached to the edit and bottom layout buttons in onCreateView. A CartReceiver, registered in
 * onCreate and unregistered in onDestroy, triggers reloads and records the chosen entry in
 * shopIndex and goodsIndex. Quantity changes and removals go out through the static updateQuantity
 * and removeFromCart, whose response handlers are given this fragment.
 */
package com.solmetia.mall.bbc.checkout;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.adapter.CartAdapter;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.StoreGoodsGroup;
import com.solmetia.mall.bbc.utils.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CartFragment extends Fragment {

	private TitleView titleView;
	ListView listView;
	TextView totalText;
	private Button goShopButton;
	ProgressBar progressBar;
	/**
	 * Public so showCart can pass it to the adapter as topLayout; bottomLayout below is passed the
	 * same way as the adapter's bottomLayout.
	 */
	public RelativeLayout editLayout;
	private Button editSubmitButton;
	EditText quantityEdit;
	private Button editCancelButton;
	private ImageButton plusButton;
	private ImageButton minusButton;
	private Button bottomCancelButton;
	public RelativeLayout bottomLayout;
	private Button bottomSubmitButton;
	ProgressBar overlayProgress;
	View overlayView;
	/**
	 * Raw list of StoreGoodsGroup that stays null until the first showCart and is replaced on
	 * every reload; CartReceiver checks indexes against it before using them.
	 */
	ArrayList shops;
	/**
	 * Created with the fragment, registered in onCreate and unregistered in onDestroy; the two
	 * calls must stay paired, since unregistering a receiver that was never registered throws.
	 */
	private BroadcastReceiver receiver = new CartReceiver(this);
	/**
	 * Store position and entry position within that store's goods list, set by CartReceiver only
	 * after both pass its bounds check.
	 */
	int shopIndex;
	int goodsIndex;
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	private View.OnClickListener plusListener;
	private View.OnClickListener minusListener;
	private View.OnClickListener bottomSubmitListener;
	private View.OnClickListener bottomCancelListener;
	private View.OnClickListener editCancelListener;
	private View.OnClickListener editSubmitListener;

	/**
	 * Runs before any view exists, so the listeners are only stored here and attached to buttons
	 * later in onCreateView.
	 */
	public CartFragment() {
		new CartItemClickListener(this);
		editSubmitListener = new KeyboardToggleClickListener(this);
		bottomSubmitListener = new HideViewClickListener(this);
		plusListener = new QuantityIncrementListener(this);
		minusListener = new QuantityDecrementListener(this);
		editCancelListener = new QuantityConfirmListener(this);
		bottomCancelListener = new DeleteItemListener(this);
	}

	// Sends the new quantity of a cart entry; adjunct entries carry their group and product ids
	static void updateQuantity(CartFragment fragment, String objIdent,
			String quantity, String type, String groupId, String productId) {
		// A new client is made on every call and uses the shared network timeout.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		String imgType = AppUtils.getImgType(AppConfig.pictureQuality);
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		params.put("picSize", imgType);
		params.put("obj_ident", objIdent);
		params.put("type", type);
		// Example: an adjunct entry with quantity "2" sends
		// object=[{"group_id":…,"product_id":…,"quantity":"2"}], while any other type sends
		// object={"quantity":"2"}; type must not be null, since equals is called on it.
		if (type.equals("adjunct")) {
			JSONArray objects = new JSONArray();
			JSONObject object = new JSONObject();
			try {
				object.put("group_id", groupId);
				object.put("product_id", productId);
				object.put("quantity", quantity);
				objects.put(object);
				params.put("object", objects.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			JSONObject object = new JSONObject();
			try {
				object.put("quantity", quantity);
				params.put("object", object.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The reply is handled asynchronously by QuantityUpdateResponseHandler, which is given the
		// fragment.
		client.post(ApiConfig.getRequestURL(ApiConfig.cartUpdateItemMethod),
				params, new QuantityUpdateResponseHandler(fragment));
	}

	// Builds the per-store goods groups from the cart response and binds them to the list
	static void showCart(CartFragment fragment, JSONArray stores) {
		// shops is replaced before parsing, so a JSONException midway leaves only the stores
		// completed before it; the store being parsed is dropped, and the adapter is still rebuilt
		// from the shorter list.
		fragment.shops = new ArrayList<>();
		int i = 0;
		try {
			for (; i < stores.length(); i++) {
				JSONObject storeObject = stores.getJSONObject(i);
				StoreGoodsGroup group = new StoreGoodsGroup();
				// Running total for this store, kept as a double and stored through
				// String.valueOf.
				Double total = 0.0;
				group.setStoreName(AppUtils.isNull2String(storeObject.getString("store_name")));
				group.setStoreId(AppUtils.isNull2String(storeObject.getString("store_id")));
				group.setGoodslist(new ArrayList<>());
				JSONArray itemArray = storeObject.getJSONArray("items");
				for (int j = 0; j < itemArray.length(); j++) {
					JSONObject itemObject = itemArray.getJSONObject(j);
					JSONArray productArray = itemObject.getJSONArray("product");
					JSONArray adjunctArray;
					// isNull is true both for a missing key and for a JSON null, so the adjunct
					// and package arrays are read only when the reply carries them.
					if (itemObject.isNull("adjunct")) {
						adjunctArray = null;
					} else {
						adjunctArray = itemObject.getJSONArray("adjunct");
					}
					JSONArray packageArray;
					if (itemObject.isNull("package")) {
						packageArray = null;
					} else {
						packageArray = itemObject.getJSONArray("package");
					}
					for (int k = 0; k < productArray.length(); k++) {
						JSONObject goodsObject = productArray.getJSONObject(k);
						CartItem cartitem = new CartItem();
						cartitem.setiType("product");
						cartitem.setLogo(AppUtils.isNull2String(goodsObject.getString("image")));
						cartitem.setId(AppUtils.isNull2String(goodsObject.getString("goods_id")));
						cartitem.setName(AppUtils.isNull2String(goodsObject.getString("name")));
						cartitem.setRealPrice(AppUtils.isNull2String(goodsObject.getString("buy_price")));
						cartitem.setQuantity(AppUtils.isNull2String(goodsObject.getString("quantity")));
						cartitem.setSubTotal(AppUtils.isNull2String(goodsObject.getString("subtotal")));
						// The item-level subtotal_prefilter_after is stored on every product of
						// that item and added to the total once, with its first product row.
						cartitem.setSubTotalPrefilterAfter(AppUtils.isNull2String(itemObject.getString("subtotal_prefilter_after")));
						cartitem.setObject_type(AppUtils.isNull2String(goodsObject.getString("object_type")));
						cartitem.setObj_ident(AppUtils.isNull2String(goodsObject.getString("obj_ident")));
						group.getGoodslist().add(cartitem);
						// Example: an item with subtotal_prefilter_after "30.0" and two product
						// rows adds 30.0 once; one adjunct with subtotal "5.0" and one package
						// with "12.0" bring the store total to 47.0, which is stored as "47.0".
						if (k == 0)
							total = total + Double.parseDouble(itemObject.getString("subtotal_prefilter_after"));
					}
					if (adjunctArray != null) {
						for (int k = 0; k < adjunctArray.length(); k++) {
							JSONObject goodsObject = adjunctArray.getJSONObject(k);
							CartItem cartitem = new CartItem();
							cartitem.setiType("adjunct");
							cartitem.setLogo(AppUtils.isNull2String(goodsObject.getString("image")));
							cartitem.setId(AppUtils.isNull2String(goodsObject.getString("goods_id")));
							cartitem.setName(AppUtils.isNull2String(goodsObject.getString("name")));
							cartitem.setRealPrice(AppUtils.isNull2String(goodsObject.getString("buy_price")));
							cartitem.setQuantity(AppUtils.isNull2String(goodsObject.getString("quantity")));
							cartitem.setSubTotal(AppUtils.isNull2String(goodsObject.getString("subtotal")));
							cartitem.setObject_type(AppUtils.isNull2String(goodsObject.getString("object_type")));
							cartitem.setObj_ident(AppUtils.isNull2String(goodsObject.getString("obj_ident")));
							// Only adjunct rows keep group_id and product_id, which updateQuantity
							// and removeFromCart need to build the adjunct request body.
							cartitem.setGroupId(AppUtils.isNull2String(goodsObject.getString("group_id")));
							cartitem.setProductId(AppUtils.isNull2String(goodsObject.getString("product_id")));
							group.getGoodslist().add(cartitem);
							// A subtotal that is not a number throws NumberFormatException, which
							// the JSONException catch does not handle.
							total = total + Double.parseDouble(goodsObject.getString("subtotal"));
						}
					}
					if (packageArray != null) {
						for (int k = 0; k < packageArray.length(); k++) {
							JSONObject goodsObject = packageArray.getJSONObject(k);
							CartItem cartitem = new CartItem();
							cartitem.setiType("package");
							cartitem.setLogo(AppUtils.isNull2String(goodsObject.getString("image")));
							cartitem.setId(AppUtils.isNull2String(goodsObject.getString("goods_id")));
							cartitem.setName(AppUtils.isNull2String(goodsObject.getString("name")));
							cartitem.setRealPrice(AppUtils.isNull2String(goodsObject.getString("buy_price")));
							cartitem.setQuantity(AppUtils.isNull2String(goodsObject.getString("quantity")));
							cartitem.setSubTotal(AppUtils.isNull2String(goodsObject.getString("subtotal")));
							cartitem.setObject_type(AppUtils.isNull2String(goodsObject.getString("object_type")));
							cartitem.setObj_ident(AppUtils.isNull2String(goodsObject.getString("obj_ident")));
							group.getGoodslist().add(cartitem);
							total = Double.parseDouble(goodsObject.getString("subtotal")) + total;
						}
					}
				}
				group.setTotal(String.valueOf(total));
				fragment.shops.add(group);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A new adapter is built on every load instead of the old one being updated, so any state
		// the previous adapter held is dropped.
		CartAdapter adapter = new CartAdapter(fragment, fragment.shops,
				fragment.imageLoader, fragment.imageOptions);
		adapter.bottomLayout = fragment.bottomLayout;
		adapter.topLayout = fragment.editLayout;
		fragment.listView.setAdapter(adapter);
	}

	// Removes a cart entry; adjunct entries carry their group and product ids
	static void removeFromCart(CartFragment fragment, String objIdent,
			String quantity, String type, String groupId, String productId) {
		// Works like updateQuantity, but a non-adjunct entry sends an empty JSON object and its
		// quantity argument is not sent at all.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		String imgType = AppUtils.getImgType(AppConfig.pictureQuality);
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		params.put("picSize", imgType);
		params.put("obj_ident", objIdent);
		params.put("type", type);
		if (type.equals("adjunct")) {
			JSONArray objects = new JSONArray();
			JSONObject object = new JSONObject();
			try {
				object.put("group_id", groupId);
				object.put("product_id", productId);
				object.put("quantity", quantity);
				objects.put(object);
				params.put("object", objects.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			params.put("object", new JSONObject().toString());
		}
		// The reply is handled asynchronously by DeleteItemResponseHandler, which is given the
		// fragment.
		client.post(ApiConfig.getRequestURL(ApiConfig.cartDeleteItemMethod),
				params, new DeleteItemResponseHandler(fragment));
	}

	/**
	 * Needs onCreateView to have run, since both progress bars come from its views.
	 */
	final void refreshCart() {
		progressBar.setVisibility(View.VISIBLE);
		overlayProgress.setVisibility(View.VISIBLE);
		loadCart();
	}

	/**
	 * Posts asynchronously to the cart get method; CartLoadResponseHandler receives the reply
	 * along with this fragment.
	 */
	final void loadCart() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams params = new RequestParams();
		// AppConfig.sessionId is sent as the "session" parameter, the same as in the update and
		// remove requests.
		params.put("session", AppConfig.sessionId);
		params.put("picSize", AppUtils.getImgType(AppConfig.pictureQuality));
		String url = ApiConfig.getRequestURL(ApiConfig.cartGetMethod);
		client.post(url, params, new CartLoadResponseHandler(this));
	}

	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cart images are cached in memory and on disk, and entries with no image URI show
		// cart_empty_image.
		imageLoader = ImageLoader.getInstance();
		imageOptions = (new DisplayImageOptions.Builder())
				.showImageForEmptyUri(R.drawable.cart_empty_image).cacheInMemory(true)
				.cacheOnDisk(true).build();
		// The refresh action plus the two entry-level actions handled by CartReceiver; the
		// receiver is registered on the activity, so broadcasts arrive whenever the fragment
		// exists, even while it is hidden.
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConfig.cartRefreshAction);
		filter.addAction("eidtgoodscart");
		filter.addAction("delgoodscart");
		getActivity().registerReceiver(receiver, filter);
	}

	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		System.out.println("GoodsCartFragment____onCreateView");
		View view = inflater.inflate(R.layout.fragment_cart, container, false);
		titleView = (TitleView) view.findViewById(R.id.cart_title);
		titleView.show("购物车", "", "refresh", "");
		titleView.leftButton.setOnClickListener(new HomeClickListener(this));
		titleView.middleButton.setOnClickListener(new RefreshCartListener(this));

		listView = (ListView) view.findViewById(R.id.cart_list);
		totalText = (TextView) view.findViewById(R.id.cart_total_text);
		view.findViewById(R.id.cart_checkout_button).setOnClickListener(new CheckoutClickListener(this));
		progressBar = (ProgressBar) view.findViewById(R.id.cart_progress);
		editLayout = (RelativeLayout) view.findViewById(R.id.cart_edit_layout);
		editSubmitButton = (Button) editLayout.findViewById(R.id.cart_submit_button);
		editSubmitButton.setOnClickListener(editSubmitListener);
		// The number input type keeps the keyboard to digits; CartReceiver fills this field on an
		// eidtgoodscart broadcast.
		quantityEdit = (EditText) editLayout.findViewById(R.id.cart_quantity_edit);
		quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		plusButton = (ImageButton) editLayout.findViewById(R.id.cart_plus_button);
		minusButton = (ImageButton) editLayout.findViewById(R.id.cart_minus_button);
		plusButton.setOnClickListener(plusListener);
		minusButton.setOnClickListener(minusListener);
		editCancelButton = (Button) editLayout.findViewById(R.id.cart_cancel_button);
		editCancelButton.setOnClickListener(editCancelListener);
		bottomLayout = (RelativeLayout) view.findViewById(R.id.cart_bottom_layout);
		// editLayout and bottomLayout both contain cart_submit_button and cart_cancel_button, so
		// each lookup is scoped to its own layout to get the right instance.
		bottomSubmitButton = (Button) bottomLayout.findViewById(R.id.cart_submit_button);
		bottomSubmitButton.setOnClickListener(bottomSubmitListener);
		bottomCancelButton = (Button) bottomLayout.findViewById(R.id.cart_cancel_button);
		bottomCancelButton.setOnClickListener(bottomCancelListener);
		// The overlay is inflated with no parent, gets its own title bar and progress bar, and is
		// added on top of cart_root, where it starts out visible.
		overlayView = LayoutInflater.from(getActivity()).inflate(
				R.layout.cart_empty_overlay, null);
		goShopButton = (Button) overlayView.findViewById(R.id.cart_go_shopping);
		goShopButton.setOnClickListener(new GoToTabListener(this));
		overlayProgress = (ProgressBar) overlayView.findViewById(R.id.cart_progress);
		overlayView.setVisibility(View.VISIBLE);
		TitleView overlayTitle = (TitleView) overlayView
				.findViewById(R.id.cart_title);
		overlayTitle.show("购物车", "", "refresh", "");
		overlayTitle.leftButton.setOnClickListener(new GoHomeListener(this));
		overlayTitle.middleButton.setOnClickListener(new ReloadCartListener(this));
		((RelativeLayout) view.findViewById(R.id.cart_root)).addView(overlayView);
		// Handler() binds to the calling thread's looper, here the main thread, so PageReloadTask
		// runs there after onCreateView has returned.
		Handler handler = new Handler();
		handler.postDelayed(new PageReloadTask(this), 1L);
		return view;
	}

	public final void onDestroy() {
		// ImageLoader.getInstance returns the app-wide loader, so stopping it and clearing its
		// memory cache also affects images shown elsewhere.
		getActivity().unregisterReceiver(receiver);
		imageLoader.stop();
		imageLoader.clearMemoryCache();
		super.onDestroy();
	}

	public final void onHiddenChanged(boolean hidden) {
		// Reloads only when the fragment is being shown, AppConfig.loggedIn is set and sessionId
		// is present.
		if (!hidden && AppConfig.loggedIn && AppConfig.sessionId != null)
			refreshCart();
	}

	public final void onPause() {
		super.onPause();
		// Umeng pairs onPageStart in onResume with onPageEnd here by page name, so both calls must
		// use the same string.
		MobclickAgent.onPageEnd("GoodsCartFragment");
	}

	public final void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GoodsCartFragment");
	}

	public final void onStop() {
		super.onStop();
	}

}
