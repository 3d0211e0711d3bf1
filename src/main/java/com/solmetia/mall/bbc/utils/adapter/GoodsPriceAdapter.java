/*
 * Builds one list row per CartItem, showing a logo, name, current price, struck-through original
 * price and purchase count. Each getView call inflates a fresh row, fills a GoodsPriceViewHolder
 * with its views and binds the entry at that position. Because rows are not recycled, nothing from
 * an earlier row carries over. getItem always returns null and getItemId always returns 0, so only
 * getCount and getView carry data.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.model.CartItem;

import java.util.List;

/**
 * 商品详情页功能 : 当前页中所有的商品信息,绑定到list View上面，并为内部的每一个商品项进行加载{@link GoodsPriceViewHolder}
 * 
 * */
public final class GoodsPriceAdapter extends BaseAdapter {
	private android.support.v4.app.Fragment fragment; // 上下文
	/**
	 * Raw list whose entries are cast to CartItem in getView; getCount reads its size on every
	 * call.
	 */
	private List goods; // 商品列表
	private ImageLoader imageLoader; // 图片加载对象
	private DisplayImageOptions displayOptions; // 显示选项对象

	/**
	 * 构造函数
	 * 
	 * @param fragment
	 *            上下文
	 * @param goods
	 *            商品列表
	 * @param imageLoader
	 *            图片加载对象
	 * @param displayOptions
	 *            显示选项对象
	 */
	public GoodsPriceAdapter(android.support.v4.app.Fragment fragment, List goods,
			ImageLoader imageLoader, DisplayImageOptions displayOptions) {
		this.fragment = fragment;
		this.goods = goods;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
	}

	/**
	 * 获取数据项的个数
	 */
	@Override
	public int getCount() {
		return goods.size();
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

		// convertView is replaced rather than reused, so every call inflates a new layout with its
		// default visibility and images.
		convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.adapter_goods_price, null);
		GoodsPriceViewHolder goodsViewHolder = new GoodsPriceViewHolder(this);

		// 查找控件
		goodsViewHolder.topDivider = (ImageView) convertView.findViewById(R.id.topDivider);//查找上横线
		goodsViewHolder.bottomDivider = (ImageView) convertView.findViewById(R.id.bottomDivider); //查找下横线
		goodsViewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);//查找图片
		
		//动态修改logo ImageView的宽高
		float height=goodsViewHolder.logo.getDrawable().getIntrinsicHeight();
		float width=goodsViewHolder.logo.getDrawable().getIntrinsicWidth();
		// Width and height come from the drawable the layout gives the logo, read before any
		// remote image loads, so the loaded image keeps that size. The layout must supply that
		// drawable, and the logo must sit in a RelativeLayout for this cast.
		android.widget.RelativeLayout.LayoutParams params;
		params=(android.widget.RelativeLayout.LayoutParams)goodsViewHolder.logo.getLayoutParams();
		params.width=(int)width;
		params.height=(int)height;
		goodsViewHolder.logo.setLayoutParams(params);
		
		goodsViewHolder.name = (TextView) convertView.findViewById(R.id.name);//查找商品简名
		goodsViewHolder.realPrice=(TextView) convertView.findViewById(R.id.realPrice);//查找商品原价
		goodsViewHolder.price=(TextView) convertView.findViewById(R.id.price);//查找商品特色价格
		goodsViewHolder.buyCount=(TextView) convertView.findViewById(R.id.favCount);//查找商品采购量

		// 获取图片URL,并判断是否为空
		String logoUrl = ((CartItem) goods.get(position)).getLogo();
		// The tag holds the row position.
		goodsViewHolder.logo.setTag(position);
		// A null or empty URL shows the noimage drawable instead of calling the loader.
		if (logoUrl == null || logoUrl.equals("")){//判断图片url是否为空
			goodsViewHolder.logo.setImageResource(R.drawable.noimage);//无图片显示
		}else{
			imageLoader.displayImage(logoUrl, goodsViewHolder.logo, displayOptions);// 设置图片
		}
		
		// 设置名称
		goodsViewHolder.name.setText(((CartItem) goods.get(position)).getName());
		// 设置价格
		goodsViewHolder.price.setText("￥"+ AppUtils.decimal2s(((CartItem) goods.get(position)).getPrice()));
		//设置原价
		String oldPrice="￥"+AppUtils.decimal2s(((CartItem) goods.get(position)).getRealPrice());
		SpannableString sp = new SpannableString(oldPrice);
		// The strikethrough spans the whole string, currency sign included: if decimal2s yields
		// 12.50, all six characters of ￥12.50 are struck.
		sp.setSpan(new StrikethroughSpan(), 0, oldPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		goodsViewHolder.realPrice.setText(sp);
		
		// 设置商品采购量
		goodsViewHolder.buyCount.setText(((CartItem) goods.get(position)).getBuyMCount());

		// 设置上下分割线显示
		if (position != 0)
			goodsViewHolder.topDivider.setVisibility(View.GONE);
		// Only row 0 keeps its top divider, and every row except the last gets the hor_divider
		// bottom image. With three items, rows 0 and 1 get it and row 2 does not; a single item
		// keeps its top divider and gets no bottom image.
		if (position != goods.size() - 1)
			goodsViewHolder.bottomDivider.setImageResource(R.drawable.hor_divider);
		return convertView;
	}

}
