/*
 * Builds one row per favourited StoreInfo, showing a logo, store name, shop name, a
 * favourite-count line and a delete button. Each getView call inflates a new row, fills a
 * ShopViewHolder and binds the entry at that position. The delete button carries the position as
 * its tag. Its ShopDeleteListener turns a tap into a delshop broadcast carrying that store's id.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

import java.util.List;

/**
 * 所有收藏店铺数据,绑定到list View上面，并为内部的每一个数据项进行加载{@link ShopViewHolder}
 *
 * */
public final class ShopListAdapter extends BaseAdapter {	
	/**
	 * fragment and shops are package-visible so ShopDeleteListener can read the activity and look
	 * up the store id.
	 */
	android.support.v4.app.Fragment fragment;// 上下文
	List shops; // 店铺信息列表
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	    /**
	     * 构造函数
	     * @param fragment				上下文
	     * @param shops					店铺列表
	     * @param imageLoader			图片加载对象
	     * @param displayOptions		显示选项对象
	     */
		public ShopListAdapter(android.support.v4.app.Fragment fragment, List shops,ImageLoader imageLoader,DisplayImageOptions displayOptions) {
			this.fragment  = fragment;
			this.shops     = shops;
			this.imageLoader = imageLoader;
			this.displayOptions = displayOptions;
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
			
			// convertView is ignored, so every row is built from scratch with the layout's default
			// divider state.
			convertView=LayoutInflater.from(fragment.getActivity()).inflate(R.layout.adapter_shop_cart, null);
	
			ShopViewHolder shopViewHolder = new ShopViewHolder(this); 
			

			shopViewHolder.topDivider = (ImageView) convertView.findViewById(R.id.topDivider);
			shopViewHolder.bottomDivider = (ImageView) convertView.findViewById(R.id.bottomDivider);
			shopViewHolder.logo =  (ImageView) convertView.findViewById(R.id.logo);
			
			// 按图片原始尺寸设置Logo的宽高
			float height=shopViewHolder.logo.getDrawable().getIntrinsicHeight();
			float width=shopViewHolder.logo.getDrawable().getIntrinsicWidth();
		    // The logo's size is fixed to the intrinsic size of the layout's own drawable. The
		    // layout must give the logo a drawable and a RelativeLayout parent.
		    android.widget.RelativeLayout.LayoutParams para;
		    para=(android.widget.RelativeLayout.LayoutParams)shopViewHolder.logo.getLayoutParams();
		    para.width=(int)width;
		    para.height=(int)height;
		    shopViewHolder.logo.setLayoutParams(para);
			shopViewHolder.name = (TextView) convertView.findViewById(R.id.cartName);
			shopViewHolder.shopName=(TextView) convertView.findViewById(R.id.cartPrice);
			shopViewHolder.favCount=(TextView) convertView.findViewById(R.id.storeFavCount);
			shopViewHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.deleteButton);
			
			// 设置上下分割线显示
			if (position != 0)
				shopViewHolder.topDivider.setVisibility(View.GONE);
			// Only row 0 keeps its top divider, and every row but the last gets the hor_divider
			// bottom image. A single-item list therefore shows the top divider and no bottom
			// image.
			if (position != shops.size() - 1)
				shopViewHolder.bottomDivider
						.setImageResource(R.drawable.hor_divider);
		
			// 设置图片
			String logoUrl=((StoreInfo) shops.get(position)).getImage_default_id();
			// A null or empty URL falls back to the noimage drawable.
			if(logoUrl==null||logoUrl.equals(""))
				shopViewHolder.logo.setImageResource(R.drawable.noimage);
			else
				imageLoader.displayImage(logoUrl, shopViewHolder.logo, displayOptions);		
			
			// 设置名称
			shopViewHolder.name.setText( ((StoreInfo) shops.get(position)).getStore_name());
			//设置店铺名
			shopViewHolder.shopName.setText(((StoreInfo) shops.get(position)).getShop_name());
			//设置收藏人数
			shopViewHolder.favCount.setText("收藏人气："+((StoreInfo) shops.get(position)).getFav_count());
			// ShopDeleteListener parses this tag through toString, so it must stay the row
			// position.
			shopViewHolder.deleteButton.setTag(position);
			shopViewHolder.deleteButton.setOnClickListener(new ShopDeleteListener(ShopListAdapter.this));
			return convertView;
		}
		

}
