/*
 * Flattens a list of StoreGoodsGroup shops into list rows and binds each row to its shop or goods
 * item. getCount sizes the list. getView then calls resolvePosition, which walks the shops to turn
 * a position into a row type and writes shopIndex and goodsIndex for getView to read straight
 * after. Goods rows tag their views with the adapter position and attach listeners built with this
 * adapter. The fragment and shops fields are package-visible for those listeners.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.StoreGoodsGroup;

import java.util.ArrayList;

/**
 * Cart list grouped by shop: each shop gives a header row, its goods rows, then a subtotal row.
 */
public final class CartAdapter extends BaseAdapter {
	/**
	 * Package-visible; getView uses it for resources, and its activity supplies the inflater.
	 */
	android.support.v4.app.Fragment fragment;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	public RelativeLayout topLayout;
	public RelativeLayout bottomLayout;
	/**
	 * Raw list of StoreGoodsGroup, each holding a goods list and a total.
	 */
	ArrayList shops;
	private OnClickListener clickListener=new GoodsItemClickListener(this);
	
	public CartAdapter(android.support.v4.app.Fragment fragment,
			ArrayList shops,ImageLoader imageLoader, DisplayImageOptions imageOptions) {
		this.fragment = fragment;
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
		this.shops=shops;
		// inflater stays null when the fragment has no activity yet, and getView depends on it.
		if(fragment.getActivity()!=null){
		inflater = LayoutInflater.from(fragment.getActivity());
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		// Two rows per shop for header and subtotal, plus one per goods item. Example: shops with
		// 2 and 1 goods give 4 + 3 = 7 rows.
		count = count + (shops.size() << 1);
		for (int i = 0; i < shops.size(); i++) {
			StoreGoodsGroup shop = (StoreGoodsGroup) shops.get(i);
			count += shop.getGoodslist().size();
		}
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
	 * Written by resolvePosition as a side effect and read by getView right after; a -1 result
	 * leaves the previous values in place.
	 */
	int shopIndex;
	int goodsIndex;

	/**
	 * Sets shopIndex and goodsIndex for a position. Returns 0 for a header, 1 for goods, 2 for a
	 * subtotal, or -1 past the end with the indexes left unchanged.
	 */
	int resolvePosition(int position) {
		// Header position of the shop being examined; it advances by that shop's goods count plus
		// 2.
		int currentIndex = 0;
		int type = -1;
		for (int i = 0; i < shops.size(); i++) {
			StoreGoodsGroup shop = (StoreGoodsGroup) shops.get(i);
			// Example: a shop whose header is at 0 and which has 2 goods has those goods at 1 and
			// 2 and its subtotal at nextIndex 3. The next shop's header is at 4.
			int nextIndex = currentIndex + shop.getGoodslist().size() + 1;

			if (position == currentIndex) {
				// 第一种情况 数据类型为网店
				shopIndex = i;
				goodsIndex = -1;
				type = 0;
				break;
			}
			if (position == nextIndex) {
				// 第二种情况是数据类型为网店小计
				shopIndex = i;
				goodsIndex = -1;
				type = 2;
				break;
			}
			if (position > currentIndex && position < nextIndex) {
				// 第三种情况是 数据类型为商品
				shopIndex = i;
				goodsIndex = position - currentIndex - 1;
				type = 1;
				break;
			}
			// Step past the subtotal row to the next shop's header.
			currentIndex = nextIndex + 1;
		}
		return type;

	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Must run before shopIndex is read two lines down, since this call is what sets it.
		int type = resolvePosition(position);
		Log.v("shopindex", shopIndex + "");
		Log.v("goodsindex", goodsIndex + "");
		// The shop is fetched for every row type: headers use its name, subtotals its total and
		// goods rows its list.
		StoreGoodsGroup shopInfo = (StoreGoodsGroup) shops.get(shopIndex);
		TextView tv_store, tv_shop_total;

		switch (type) {
		case 0:
			// Needs the inflater from the constructor, which is set only when the fragment already
			// had an activity.
			view = inflater.inflate(R.layout.order_shop_header, null);
			tv_store = (TextView) view.findViewById(R.id.goods_item_name);
			tv_store.setText(shopInfo.getStoreName());
			break;
		case 2:
			view = inflater.inflate(R.layout.order_shop_footer, null);
			tv_shop_total = (TextView) view
					.findViewById(R.id.order_total_money);
			tv_shop_total.setText("￥" + AppUtils.decimal2s(shopInfo.getTotal()));
			break;
		case 1:
		// A type of -1 also lands in the goods branch.
		default:
			// goodsIndex is inside the shop's goods list here, because resolvePosition gives type
			// 1 only for positions strictly between the header and the subtotal.
			CartItem cartItem = (CartItem) shopInfo.getGoodslist()
					.get(goodsIndex);
			view = inflater.inflate(R.layout.cart_goods_apend_item, null);
			final ImageButton deleteButton = (ImageButton) view
					.findViewById(R.id.cart_goods_delete_btn);
			ImageView mImageView = (ImageView) view
					.findViewById(R.id.goods_item_img);
			TextView nameView = (TextView) view
					.findViewById(R.id.goods_item_title);
			// Every tappable view of the row gets the adapter position as its tag, not the goods
			// index, so listeners must resolve it again.
			nameView.setTag(position);
			TextView priceView = (TextView) view
					.findViewById(R.id.goods_item_price);
			priceView.setTag(position);
			TextView finalPriceView=(TextView)view.findViewById(R.id.order_final_price);
			finalPriceView.setTag(position);
			TextView finalQuantityView = (TextView) view
					.findViewById(R.id.goods_item_quantity);
			// The image view is sized to the intrinsic size of the layout's own placeholder
			// drawable, so goods_item_img needs a drawable and a RelativeLayout parent.
			float height = mImageView.getDrawable().getIntrinsicHeight();
			float width = mImageView.getDrawable().getIntrinsicWidth();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView
					.getLayoutParams();
			params.width = (int) width;
			params.height = (int) height;
			mImageView.setLayoutParams(params);
			mImageView.setTag(position);
			// An empty logo string shows no_pic1 instead of loading an image.
			if (cartItem.getLogo().length() > 0) {
				imageLoader.displayImage(cartItem.getLogo(), mImageView,
						imageOptions);
			} else {
				mImageView.setImageDrawable(fragment.getResources()
						.getDrawable(R.drawable.no_pic1));
			}
			// The name, image and both price views share one listener, which reads the position
			// from the tapped view's tag.
			nameView.setOnClickListener(clickListener);
			mImageView.setOnClickListener(clickListener);
			priceView.setOnClickListener(clickListener);
			finalPriceView.setOnClickListener(clickListener);
			nameView.setText(cartItem.getName());
			// Without a discounted subtotal only the plain subtotal shows. Otherwise the
			// discounted one shows and the plain one is struck through, currency sign included.
			if(cartItem.getSubTotalPrefilterAfter()==null){
				finalPriceView.setText("￥"+AppUtils.decimal2s(cartItem.getSubTotal()));
				priceView.setVisibility(View.GONE);
			}else{
				finalPriceView.setText("￥"+AppUtils.decimal2s(cartItem.getSubTotalPrefilterAfter()));
				String str="￥"+AppUtils.decimal2s(cartItem.getSubTotal());
				SpannableString sp=new SpannableString(str);
				sp.setSpan(new StrikethroughSpan(), 0, str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				priceView.setText(sp);
			}
			finalQuantityView.setText(cartItem.getQuantity());
			finalQuantityView.setTag(position);
			deleteButton.setTag(position);
				// Quantity edits and deletes each get a new listener per row, built with this
				// adapter and reading the tagged position.
				finalQuantityView.setOnClickListener(new EditGoodsCartListener(this));
			
			deleteButton.setOnClickListener(new DeleteGoodsCartListener(this));
			
			break;
		}

		return view;
	}
}
