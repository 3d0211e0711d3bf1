/*
 * Builds one row per StoreInfo with a logo, store name, goods count and favourite count. Each
 * getView call inflates a new row, fills a ShopCardViewHolder and binds the entry at that
 * position. Tapping the logo hands the row position, stored as the logo's tag, to a
 * ShopOpenListener, which opens that store's detail page.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

import java.util.List;

/**
 * 所有店铺信息数据,绑定到list View上面，并为内部的每一个数据项进行加载{@link ShopCardViewHolder}
 * 
 **/
public final class ShopCardAdapter extends BaseAdapter {
	/**
	 * Package-visible so ShopOpenListener can read the fragment and the shops list.
	 */
	android.support.v4.app.Fragment fragment;// 上下文
	List shops; // 店铺信息列表
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public ShopCardAdapter(android.support.v4.app.Fragment fragment, List shops, ImageLoader imageLoader,
			DisplayImageOptions displayOptions) {
		this.fragment = fragment;
		this.shops = shops;
		this.imageLoader = imageLoader;
		this.displayOptions=displayOptions;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.adapter_shop_card, null);

		ShopCardViewHolder holder = new ShopCardViewHolder(this);
		// 查找控件,从convertView中获取控件
		holder.topDivider= (ImageView) convertView.findViewById(R.id.topDivider);
		holder.bottomDivider = (ImageView) convertView.findViewById(R.id.bottomDivider);
		holder.logo = (ImageView) convertView.findViewById(R.id.toudi_icon);
		
		// 动态修改图标的宽高
		float height=holder.logo.getDrawable().getIntrinsicHeight();
		float width=holder.logo.getDrawable().getIntrinsicWidth();
		// The logo is pinned to the intrinsic size of its layout drawable; the layout must supply
		// one and place the logo in a RelativeLayout.
		android.widget.RelativeLayout.LayoutParams params;
		params=(android.widget.RelativeLayout.LayoutParams)holder.logo.getLayoutParams();
		params.width=(int)width;
		params.height=(int)height;
		holder.logo.setLayoutParams(params);
		
		holder.nameText = (TextView) convertView.findViewById(R.id.name);
		holder.goodsCountText = (TextView) convertView.findViewById(R.id.goodsCount);
		holder.favCountText = (TextView) convertView.findViewById(R.id.storeFavCount);
		
		if (position != 0)
			holder.topDivider.setVisibility(View.GONE);
		// The top divider is shown only on row 0, and the hor_divider bottom image goes on every
		// row but the last.
		if(position != shops.size()-1){
		     holder.bottomDivider.setImageResource(R.drawable.hor_divider);
		}
		// 设置图片
 		String logoUrl=((StoreInfo) shops.get(position)).getImage_default_id();
		Log.i("imageUrl==","imageUrl="+logoUrl);
		
		
		// This URL tag is overwritten with the position further down, before the row is returned.
		holder.logo.setTag(logoUrl);
		if (logoUrl == null || logoUrl.equals("")){
			holder.logo.setImageResource(R.drawable.noimage);
		}else
			imageLoader.displayImage(logoUrl, holder.logo, displayOptions);
		
		
		// The position tag must be the final one: ShopOpenListener parses the tag's text as an
		// int, and a URL there would throw NumberFormatException.
		holder.logo.setTag(position);;
		// 设置名称
		holder.nameText.setText(((StoreInfo) shops.get(position)).getStore_name());
		// 设置商品数量
		holder.goodsCountText.setText(((StoreInfo) shops.get(position)).getGoods_count());
		// 设置收藏
		holder.favCountText.setText(((StoreInfo) shops.get(position)).getFav_count());
		// 点击图标打开店铺详情
		holder.logo.setOnClickListener(new ShopOpenListener(ShopCardAdapter.this));
		return convertView;
	}

}
