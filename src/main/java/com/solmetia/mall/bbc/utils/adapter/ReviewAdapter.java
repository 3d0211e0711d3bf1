/*
 * Builds a review form for a PointOrder. It shows a headline row, one row per goods with an
 * editable comment, one star-rating row per rating type when point_status is "on", and a final
 * send row. getItemViewType classifies a position and stores goodsIndex or typeIndex in fields.
 * getView and the listeners read those fields right after calling it with a position kept in a
 * view tag. Comments and star counts are written straight back into the model objects.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.DateUtils;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.GoodsType;
import com.solmetia.mall.bbc.utils.model.PointOrder;

public final class ReviewAdapter extends BaseAdapter {
	
	android.support.v4.app.Fragment fragment;
	
	private ImageLoader imageLoader;
	
	private DisplayImageOptions displayOptions;
	
	/**
	 * The order under review; listeners write comments and star counts back into the objects in
	 * its lists.
	 */
	PointOrder goodsInfo;
	
	int goodsIndex, typeIndex; //当前行对应的商品下标和评分类型下标，没有则为-1
	
	@Override
	public final Object getItem(int postion) {
		
		return null;
	}

	@Override
	public final long getItemId(int postion) {
		
		return 0;
	}

	public ReviewAdapter(android.support.v4.app.Fragment fragment,
			PointOrder goodsInfo,ImageLoader imageLoader,DisplayImageOptions displayOptions) {
		this.fragment = fragment;
		this.goodsInfo = goodsInfo;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
	}
	
	/**
	 * With 2 goods, ratings on and 3 types, the count is 7, and position 6 is the send row.
	 */
	@Override
	public final int getCount() {
		//第一个为headline，最后一个为按钮发送评价
		int count = goodsInfo.getGoodslist().size() + 2;
		
		//有星级评分
		if("on".equals(goodsInfo.getPoint_status())) {
			count += goodsInfo.getTypelist().size();
		}
		
		return count;
	}

	@Override
	public final int getItemViewType(int position) {
		
		int type = -1;
		
		// The headline and send rows return before the index reset, so goodsIndex and typeIndex
		// keep whatever the previous call left.
		if(position == 0) {
			type = 0;
		} else if(position == getCount() - 1) {
			type = 2;
		} else {
			
			goodsIndex = -1;
			typeIndex = -1;
			
			if(position > 0) {
				//如果没有俺星级评分，只需要goodsinfo就行了
				if(!"on".equals(goodsInfo.getPoint_status()) || goodsInfo.getTypelist().size() == 0) {
					goodsIndex = position - 1;
				} else {
					//如果有星级评分，goodsinfo和typeinfo放在一起
					if(position <= goodsInfo.getGoodslist().size()) {//顺序是从0开始的，0代表headline
						// Goods rows come first: with 2 goods and 3 types, positions 1 and 2 give
						// goodsIndex 0 and 1, and positions 3 to 5 give typeIndex 0 to 2.
						goodsIndex = position - 1;
					} else {
						typeIndex = position - 1 - goodsInfo.getGoodslist().size();
					}
				}
			}
			type = 1;
		}
		
		return type;
	}

	@Override
	public final View getView(int position, View convertView,ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
		
		View view = convertView;
		
		ImageButton star1,star2,star3,star4,star5;
		
		switch(getItemViewType(position)) {
		case 0:
			view = inflater.inflate(R.layout.headline, null);
			break;
		case 1:
			// goodsIndex was set by the getItemViewType call in the switch; a goods row breaks out
			// here, and any other type-1 row falls through to the rating block.
			if(goodsIndex != -1) {
				CartItem goods = (CartItem) goodsInfo.getGoodslist().get(goodsIndex);			
				view = inflater.inflate(R.layout.evaluation_goods, null);
				
				ImageView imageView = (ImageView)view.findViewById(R.id.image);
				TextView nameTxt = (TextView)view.findViewById(R.id.name);
				TextView orderDateTxt = (TextView)view.findViewById(R.id.order_date);
				EditText commentText = (EditText)view.findViewById(R.id.comment_text);
				
				// Sizes the image view to the intrinsic size of its starting drawable; the cast
				// requires a RelativeLayout parent.
				float dh = imageView.getDrawable().getIntrinsicHeight();
	            float dw = imageView.getDrawable().getIntrinsicWidth();
	            android.widget.RelativeLayout.LayoutParams ll = (android.widget.RelativeLayout.LayoutParams)imageView.getLayoutParams();
	            ll.width = (int)dw;
	            ll.height = (int)dh;
	            imageView.setLayoutParams(ll);
				
				//保存position，那样就能知道是那个line的点击事件
				imageView.setTag(position);
				
				if(goods.getLogo().length() > 0) {
					imageLoader.displayImage(goods.getLogo(), imageView, displayOptions);
				} else {
					imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.nopic));
				}
				
				imageView.setOnClickListener(new ReviewGoodsClick(this));
				nameTxt.setText(goods.getName());
				
				// A non-empty for_comment_id shows the earlier comment with its time formatted as
				// yy-MM-dd HH:mm:ss; otherwise the line is hidden.
				if(!"".equals(goods.getFor_comment_id())) {
					orderDateTxt.setText(goods.getFor_comment() + "   [" + 
				             DateUtils.spToTime(goods.getFor_comment_time(), "yy-MM-dd HH:mm:ss") + "]");
				} else {
				    orderDateTxt.setVisibility(View.GONE);
				}
				
				// The text is set before the watcher is attached, so loading the stored comment
				// does not trigger a write-back.
				commentText.setText(goods.getComment());
				
				//保存position，那样就能知道是那个line的点击事件
				commentText.setTag(position);
				commentText.addTextChangedListener(new ReviewCommentWatcher(this, commentText));
				
				break;
			}
			//如果有星级评价			
			if("on".equals(goodsInfo.getPoint_status())) {
				GoodsType goodsType = (GoodsType) goodsInfo.getTypelist().get(typeIndex);
				
				view = inflater.inflate(R.layout.evaluation_type, null);

				TextView typeNameTxt = (TextView)view.findViewById(R.id.type_name);
				
				star1 = (ImageButton)view.findViewById(R.id.star_1); star2 = (ImageButton)view.findViewById(R.id.star_2);
				star3 = (ImageButton)view.findViewById(R.id.star_3); star4 = (ImageButton)view.findViewById(R.id.star_4);
				star5 = (ImageButton)view.findViewById(R.id.star_5);
				
				ImageButton[] stars = new ImageButton[]{star1, star2, star3, star4, star5};
				
				typeNameTxt.setText(goodsType.getName());
							
				for(int j = 0; j < 5; j++ ) {
				    //一个line对应多个星级，所以保存position:star number
					stars[j].setTag(position + ":" + j);
					
				    // Stars with an index below starnums are lit: starnums 3 lights stars 0 to 2
				    // and darkens stars 3 and 4.
				    if(j < goodsType.getStarnums()) {
				    	stars[j].setImageResource(R.drawable.ic_star);
				    } else {
				    	stars[j].setImageResource(R.drawable.ic_stardark);
				    }
				}
				
				for(int j = 0; j < 5; j++) {
					// Each star gets its own listener; the star number comes from the star's tag,
					// not from the listener.
					stars[j].setOnClickListener(new ReviewStarClick(this));
				}
				
			}			
			break;
		case 2:
			// The last row holds the send button, which fires a broadcast and reads no review data
			// itself.
			view = inflater.inflate(R.layout.review, null);
			Button sendReview = (Button)view.findViewById(R.id.send_review);
			sendReview.setOnClickListener(new SendReviewClick(this));
			break;
		}
		
		return view;
	}
}
