/*
 * Flattens a CartInfo into one list of checkout rows: payment options first, then for each shop a
 * shop row, goods rows, and slip rows with shipping, coupon and memo fields. getView binds payment
 * rows straight from the position. Every later position goes through getItemViewType, which writes
 * shopIndex, slipIndex and goodsIndex for getView to read next. Buttons and memo fields are tagged
 * with the adapter position, and listeners built with this adapter use orderInfo and those index
 * fields to map taps back to data. Memo edits flow back into each slip through MemoWatcher.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.model.CartInfo;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.CheckoutOrder;
import com.solmetia.mall.bbc.utils.model.PaymentInfo;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout list. Rows run in this order: every payment option, then for each shop a shop row, and
 * for each of its slips the goods rows followed by that slip's row. getItemViewType maps a
 * position back to shopIndex, slipIndex and goodsIndex.
 */
public final class CheckoutAdapter extends BaseAdapter {
	/**
	 * Public and read by the listeners. getCount and getItemViewType recompute from it on every
	 * call, so changes show on the next refresh.
	 */
	public CartInfo orderInfo;
	android.support.v4.app.Fragment fragment;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	/**
	 * Every memo field that getView binds is appended here. The list belongs to the caller and
	 * only ever grows in this class.
	 */
	private List editTexts;

	public CheckoutAdapter(android.support.v4.app.Fragment fragment, CartInfo orderInfo,
			ImageLoader imageLoader, DisplayImageOptions imageOptions,List editTexts) {
		this.fragment = fragment;
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
		this.orderInfo = orderInfo;
		// The fragment must already have an activity, since the inflater is taken from it here.
		inflater = LayoutInflater.from(fragment.getActivity());
		this.editTexts=editTexts;
	}

	@Override
	public int getCount() {
		// Each shop adds one row, each slip one row plus one per goods item, and each payment
		// option one. Example: 2 payment options and one shop with one slip of 3 goods give 2 + 1
		// + 1 + 3 = 7 rows.
		ArrayList shops = orderInfo.getShoplist();
		int count = 0;
		for (int i = 0; i < shops.size(); i++) {
			StoreInfo shop = (StoreInfo) shops.get(i);
			ArrayList slips = shop.getSliplist();
			for (int j = 0; j < slips.size(); j++) {
				CheckoutOrder slip = (CheckoutOrder) slips.get(j);
				ArrayList items = slip.getGoodslist();
				count += items.size();
			}
			count += slips.size();
		}
		count += shops.size();
		// Payment rows are counted last here, but they come first in the list.
		count += orderInfo.getPayinfolist().size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * getItemViewType writes these as a side effect. The listeners call it and read them straight
	 * after, so any call in between changes what they read.
	 */
	int shopIndex;
	int slipIndex;
	int goodsIndex;

	/**
	 * Returns 0 for a shop row, 1 for goods, 2 for a slip row, and -1 for payment rows or
	 * positions past the end. On -1 the index fields keep their earlier values.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = -1;
		// Position of the current slip's row, one past its last goods row.
		int slipEnd = 0;
		// 第一种情况，数据类型是支付方式
		int count = orderInfo.getPayinfolist().size();
		ArrayList shops = orderInfo.getShoplist();
		for (int i = 0; i < shops.size(); i++) {
			StoreInfo shop = (StoreInfo) shops.get(i);
			ArrayList slips = shop.getSliplist();
			for (int j = 0; j < slips.size(); j++) {
				CheckoutOrder slip = (CheckoutOrder) slips.get(j);
				ArrayList items = slip.getGoodslist();
				// Example with the 7 rows above: count is 2 and slipEnd is 3 + 2 + 1 = 6. Goods
				// sit at 3..5, so position 4 gives goodsIndex 1, and the slip row is at 6.
				slipEnd = items.size() + count + 1;
				// Only a shop's first slip can match here. For later slips, count sits on the
				// previous slip row, which the position == slipEnd test has already claimed.
				if (position == count) {
					// 第二种情况是 数据类型为shop
					shopIndex = i;
					slipIndex = -1;
					goodsIndex = -1;
					type = 0;
					break;
				}

				// Goods positions lie strictly between the shop row or previous slip row at count
				// and this slip's row at slipEnd.
				if (position > count && position < slipEnd) {
					// 第三种情况 数据类型为Goods
					shopIndex = i;
					slipIndex = j;
					goodsIndex = position - count - 1;
					type = 1;
					break;
				}

				if (position == slipEnd) {
					// 第四种情况 数据类型为slip
					shopIndex = i;
					slipIndex = j;
					goodsIndex = -1;
					type = 2;
					break;
				}
				// The next slip's goods start one past this slip row.
				count = slipEnd;
			}

			if (type != -1) {
				break;
			}
			// Step past the slip row so count lands on the next shop row.
			count = slipEnd + 1;
		}
		return type;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Starts as convertView, but every bound branch replaces it with a freshly inflated
		// layout.
		View view = convertView;
		// Payment rows come first, so the position is also the index into the payment list.
		if (position < orderInfo.getPayinfolist().size()) {
			PaymentInfo payInfo = (PaymentInfo) orderInfo.getPayinfolist()
					.get(position);
			// Every row inflates a fresh layout; convertView is not reused.
			view = inflater.inflate(R.layout.order_cart_payinfo, null);
			RelativeLayout rl = (RelativeLayout) view
					.findViewById(R.id.order_tag);
			TextView nameView = (TextView) view
					.findViewById(R.id.goods_item_name);
			ImageView header = (ImageView) view.findViewById(R.id.list_header);
			ImageView footer = (ImageView) view.findViewById(R.id.list_footer);
			Button selectButton=(Button)view.findViewById(R.id.order_select);
			// Only the first payment row keeps its header image and only the last keeps its
			// footer.
			if (position != 0) {
				header.setVisibility(View.GONE);
			}
			if (position != orderInfo.getPayinfolist().size() - 1) {
				footer.setVisibility(View.GONE);
			}
			// An isselect of "1" switches the row to the payinfo_normal background; other values
			// keep the layout's own.
			if(payInfo.getIsselect().equals("1")){
				rl.setBackgroundResource(R.drawable.payinfo_normal);
			}
			// The tag carries the adapter position, which the listeners resolve back into list
			// indexes.
			selectButton.setTag(position);
			// Each row gets a fresh PayinfoClickListener built with this adapter. The tag is also
			// the payment list index, because payment rows start at 0.
			selectButton.setOnClickListener(new PayinfoClickListener(this));
			nameView.setText(payInfo.getPayment_name());
		} else {
			ArrayList shops = orderInfo.getShoplist();
			// Must run before shopIndex is read on the next line, since it sets the index fields
			// for this position.
			int type = getItemViewType(position);
			StoreInfo shopInfo = (StoreInfo) shops.get(shopIndex);
			switch (type) {
			case 0:
				view = inflater.inflate(R.layout.order_cart_store, null);
				((TextView) view.findViewById(R.id.goods_item_name))
						.setText(shopInfo.getStore_name());
				break;
			case 1:
				view = inflater.inflate(R.layout.order_cart_goods, null);
				// slipIndex and goodsIndex come from the getItemViewType call above; type 1 means
				// both were set for this position.
				CheckoutOrder slipInfo = (CheckoutOrder) shopInfo.getSliplist().get(slipIndex);
				CartItem cartItem = (CartItem) slipInfo.getGoodslist().get(
						goodsIndex);
				ImageView mImageView = (ImageView) view
						.findViewById(R.id.goods_item_img);
				TextView nameView = (TextView) view
						.findViewById(R.id.goods_item_title);
				TextView priceView = (TextView) view
						.findViewById(R.id.goods_item_price);
				TextView quantityView = (TextView) view
						.findViewById(R.id.goods_item_quantity);
				

				// The image view is sized to the layout's own drawable before loading, so
				// goods_item_img must have a drawable set in the layout.
				float height = mImageView.getDrawable().getIntrinsicHeight();
				float width = mImageView.getDrawable().getIntrinsicWidth();
	
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView
						.getLayoutParams();
				params.width = (int) width;
				params.height = (int) height;
				mImageView.setLayoutParams(params);
				// The image tag is the adapter position, for the goods listener to map back.
				mImageView.setTag(position);
				// An empty logo shows the no_pic1 placeholder instead of loading an image.
				if (cartItem.getLogo().length() > 0) {
					imageLoader.displayImage(cartItem.getLogo(), mImageView,
							imageOptions);
				} else {
					mImageView
							.setImageDrawable(fragment.getResources()
									.getDrawable(R.drawable.no_pic1));
				}
				// Each goods image gets its own listener built with this adapter, using the
				// position tag set above.
				mImageView.setOnClickListener(new CheckoutGoodsClickListener(this));
				nameView.setText(cartItem.getName());
				priceView.setText("￥"
						+ AppUtils.decimal2s(cartItem.getSubTotal()));
				quantityView.setText("数量："+cartItem.getQuantity());

				break;
			case 2:
				view = inflater.inflate(R.layout.order_cart_slip, null);
				// The slip row reads its own CheckoutOrder by slipIndex; its goods were bound in
				// the rows just above it.
				CheckoutOrder slip = (CheckoutOrder) shopInfo
						.getSliplist().get(slipIndex);
				TextView totalMoney=(TextView)view.findViewById(R.id.order_total_money);
				TextView tv_showship=(TextView)view.findViewById(R.id.slip_ship_tv);
				final Button but_ship=(Button)view.findViewById(R.id.slip_ship_but);
				RelativeLayout rl_ship=(RelativeLayout)view.findViewById(R.id.order_ship);
				ImageView iv_ship=(ImageView)view.findViewById(R.id.order_ship_iv);
				RelativeLayout rl_shop=(RelativeLayout)view.findViewById(R.id.order_shop);
				ImageView iv_shop=(ImageView)view.findViewById(R.id.order_shop_iv);
				TextView tv_shop=(TextView)view.findViewById(R.id.slip_shop_text);
				final Button but_shop=(Button)view.findViewById(R.id.slip_shop_but);
				RelativeLayout rl_address=(RelativeLayout)view.findViewById(R.id.order_address);
				ImageView iv_address=(ImageView)view.findViewById(R.id.order_address_iv);
				TextView tv_address=(TextView)view.findViewById(R.id.slip_address_text);
				RelativeLayout rl_coupon=(RelativeLayout)view.findViewById(R.id.order_coupon);
				TextView tv_coupon=(TextView)view.findViewById(R.id.slip_coupon_text);
				final Button but_coupon=(Button)view.findViewById(R.id.slip_coupon_but);
				final EditText et_memo=(EditText)view.findViewById(R.id.slip_memo_et);
						
				// Appended on every bind, so redrawing the same slip adds another field each time.
				editTexts.add(et_memo);
				totalMoney.setText("￥"+AppUtils.decimal2s(slip.getTotal()));
				// Without shipping data the shipping, shop and address rows are all hidden. With
				// it, the shop and address rows show only when is_self is "1".
				if(slip.getShowship()!=null){
					// Shipping shows the delivery type name followed by its price; the ship and
					// shop buttons get the position as their tag.
					tv_showship.setText(slip.getShowship().getDt_name()+"￥"+AppUtils.decimal2s(slip.getShowship().getMoney()));
					but_ship.setTag(position);
					but_ship.setOnClickListener(new ShipClickListener(this));
					tv_shop.setText(slip.getShowship().getShop_name());
					tv_address.setText(slip.getShowship().getShop_address());
					but_shop.setTag(position);
					// StoreClickListener is set whenever shipping data exists, even if the shop
					// row is then hidden.
					but_shop.setOnClickListener(new StoreClickListener(this));
					// Compared as "1".equals, so a null is_self takes the hidden branch.
					if("1".equals(slip.getShowship().getIs_self())){
						rl_shop.setVisibility(View.VISIBLE);
						iv_shop.setVisibility(View.VISIBLE);
						rl_address.setVisibility(View.VISIBLE);
						iv_address.setVisibility(View.VISIBLE);
					}else{
						rl_shop.setVisibility(View.GONE);
						iv_shop.setVisibility(View.GONE);
						rl_address.setVisibility(View.GONE);
						iv_address.setVisibility(View.GONE);
					}
				}else{
					rl_ship.setVisibility(View.GONE);
					iv_ship.setVisibility(View.GONE);
					rl_shop.setVisibility(View.GONE);
					iv_shop.setVisibility(View.GONE);
					rl_address.setVisibility(View.GONE);
					iv_address.setVisibility(View.GONE);
				}
				
				// Slips other than the last one of their shop get the list_footer image.
				if (slipIndex != ((StoreInfo) shops.get(shopIndex)).getSliplist().size() - 1) {
					ImageView footer = (ImageView) view
							.findViewById(R.id.list_footer);
					footer.setImageResource(R.drawable.list_footer);
				}
				// The coupon text belongs to the shop, not the slip, so every slip of a shop binds
				// the same value.
				tv_coupon.setText(((StoreInfo) shops.get(shopIndex)).getCoupon());
				// The button tag and listener are set on every slip, even when the coupon row is
				// hidden below.
				but_coupon.setTag(position);
				but_coupon.setOnClickListener(new CouponClickListener(this));
				// The coupon row appears only under the shop's last slip.
				if (slipIndex == ((StoreInfo) shops.get(shopIndex)).getSliplist().size() - 1) {
					
					rl_coupon.setVisibility(View.VISIBLE);
				}else{
					rl_coupon.setVisibility(View.GONE);
				}
				et_memo.setText(slip.getMemo());
				// Tagged with the adapter position, like the buttons above.
				et_memo.setTag(position);
				// The memo is copied back to the slip on focus changes and on each keystroke.
				et_memo.setOnFocusChangeListener(new MemoFocusListener(this));
				// MemoWatcher receives the slip object directly rather than resolving the
				// position, so keystrokes write into that slip.
				et_memo.addTextChangedListener(new MemoWatcher(slip));
				break;

			}
		}
		return view;
	}


}
