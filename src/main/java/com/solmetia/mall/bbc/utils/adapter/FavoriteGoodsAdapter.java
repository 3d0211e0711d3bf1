/*
 * Binds a list of favourite goods, each a CartItem, to list rows that show picture, name, price
 * and favourite count, with a delete button on every row. Each getView inflates
 * adapter_goods_cart, fills a new FavoriteGoodsViewHolder and tags the delete button with the row
 * position, so GoodsDeleteListener, which is given this adapter, can find the item. The fragment
 * and goods fields are the state that listener shares with the adapter. The list is kept as the
 * caller's own object, so changes to it show up in later getCount and getView calls.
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
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.model.CartItem;

import java.util.List;

/**
 * 所有产品信息数据,绑定到list View上面，并为内部的每一个数据项进行加载{@link FavoriteGoodsViewHolder}
 *
 * */
public final class FavoriteGoodsAdapter extends BaseAdapter {	
		/**
		 * Package-private so GoodsDeleteListener can reach the activity and the list.
		 */
		android.support.v4.app.Fragment fragment;// 上下文
		/**
		 * Raw list; every element must be a CartItem, or the casts in getView throw
		 * ClassCastException.
		 */
		List goods; // 产品信息列表
		private ImageLoader imageLoader;
	    private DisplayImageOptions displayOptions;

	    /**
	     * 构造函数
	     * @param fragment2				上下文
	     * @param goods					商品列表
	     * @param imageLoader			图片加载对象
	     * @param displayOptions		显示选项对象
	     */
		public FavoriteGoodsAdapter(android.support.v4.app.Fragment fragment2, List goods,ImageLoader imageLoader,DisplayImageOptions displayOptions) {
			// The fragment's activity gives the inflater its context in getView, so the fragment
			// must be attached while rows are drawn.
			this.fragment = fragment2;
			this.goods = goods;
			this.imageLoader = imageLoader;
			// The image loader and its options are used only for rows whose logo URL is non-empty.
			this.displayOptions = displayOptions;
		}

		@Override
		public int getCount() {
			// A null goods list throws NullPointerException here.
			return goods.size();
		}

		@Override
		public Object getItem(int position) {
			// Always null; rows read goods directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 查找组织View视图
			convertView=LayoutInflater.from(fragment.getActivity()).inflate(R.layout.adapter_goods_cart, null);
			
			// Every call inflates a new row; convertView is not reused.
			FavoriteGoodsViewHolder goodsViewHolder = new FavoriteGoodsViewHolder(this); 
			
			// 查找控件,从convertView中获取控件
			goodsViewHolder.topDivider = (ImageView) convertView.findViewById(R.id.topDivider);
			goodsViewHolder.bottomDivider = (ImageView) convertView.findViewById(R.id.bottomDivider);
			goodsViewHolder.logo =  (ImageView) convertView.findViewById(R.id.logo);
			
			// 按图片原始尺寸设置Logo的宽高
			float height=goodsViewHolder.logo.getDrawable().getIntrinsicHeight();
			// The layout must give logo a drawable. A drawable without intrinsic size gives -1,
			// which as a layout size means MATCH_PARENT.
			float width=goodsViewHolder.logo.getDrawable().getIntrinsicWidth();
		    android.widget.RelativeLayout.LayoutParams para;
		    // Requires logo's parent to be a RelativeLayout.
		    para=(android.widget.RelativeLayout.LayoutParams)goodsViewHolder.logo.getLayoutParams();
		    // The casts back to int are exact, because the intrinsic sizes come from int getters.
		    // A 120x80 placeholder fixes the logo at 120x80 pixels for whatever image loads later.
		    para.width=(int)width;
		    para.height=(int)height;
		    goodsViewHolder.logo.setLayoutParams(para);
			goodsViewHolder.name = (TextView) convertView.findViewById(R.id.cartName);
			goodsViewHolder.price=(TextView) convertView.findViewById(R.id.cartPrice);
			goodsViewHolder.favCount=(TextView) convertView.findViewById(R.id.favCount);
			goodsViewHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.deleteButton);
			
			// 设置上下分割线显示
			if (position != 0)
				goodsViewHolder.topDivider.setVisibility(View.GONE);
			// Only row 0 keeps its top divider; every row but the last gets the bottom divider
			// image.
			if (position != goods.size() - 1)
				goodsViewHolder.bottomDivider
						.setImageResource(R.drawable.hor_divider);
		
			// 设置图片
			String logoUrl=((CartItem) goods.get(position)).getLogo();
			// A null or empty URL shows the placeholder and never reaches the image loader.
			if(logoUrl==null||logoUrl.equals(""))
				goodsViewHolder.logo.setImageResource(R.drawable.noimage);
			else
				imageLoader.displayImage(logoUrl, goodsViewHolder.logo, displayOptions);		
			
			// 设置名称
			goodsViewHolder.name.setText( ((CartItem) goods.get(position)).getName());
			//设置价格
			goodsViewHolder.price.setText("￥"+AppUtils.decimal2s(((CartItem) goods.get(position)).getPrice()));
			//设置收藏人数
			goodsViewHolder.favCount.setText(String.valueOf(((CartItem) goods.get(position)).getFav_count())+"人收藏");
			// Read back as the position, and the item is looked up at click time, so the list must
			// still match the rows on screen.
			goodsViewHolder.deleteButton.setTag(position);
			// Each row gets its own listener holding this adapter, and the listener reads the
			// position from the button's tag.
			goodsViewHolder.deleteButton.setOnClickListener(new GoodsDeleteListener(FavoriteGoodsAdapter.this));
			return convertView;
		}
		

}
