/*
 * Binds a list of CartItem goods into rows, chosen from the act type of item 0: either one item
 * per row with a countdown and a buy button, or two items per row with prices only. getCount and
 * getView must make the same choice, since getView maps a row back to one list index or to the
 * pair 2r and 2r+1. Each bound image and buy button is tagged with its list index. Listeners built
 * with this adapter read goodsList and fragment through its package-visible fields. currentGoods
 * is shared state that every bind overwrites.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.model.CartItem;

import java.util.List;

/**
 * Goods list whose layout depends on the act type of the first item: "groupbuy" gives one item per
 * row, any other type packs two items side by side in each row.
 */
public final class ActiveGoodsAdapter extends BaseAdapter {
	    /**
	     * Package-visible so the click listeners can reach the host activity through it; getView
	     * also inflates from its activity.
	     */
	    android.support.v4.app.Fragment fragment;
	    /**
	     * Raw list whose elements are cast to CartItem everywhere. Indexes stored in view tags
	     * point into it, so reordering it without a refresh makes them point at other items.
	     */
	    List goodsList;
	    private ImageLoader imageLoader;
	    private DisplayImageOptions displayOptions;
	    public int stopCountdown;
	    /**
	     * Last item bound; each slot and each row overwrites it, so it only has meaning inside the
	     * getView call that set it.
	     */
	    private CartItem currentGoods;

	    /**
	     * The image loader and display options are kept as given and used for every row with a
	     * non-empty logo.
	     */
	    public ActiveGoodsAdapter(android.support.v4.app.Fragment fragment, List goodsList,ImageLoader imageLoader,DisplayImageOptions displayOptions) {
	        this.fragment = fragment;
	        this.goodsList = goodsList;
	        this.imageLoader=imageLoader;
	        this.displayOptions = displayOptions;
	    }

	    /**
	     * Returns a row count, not an item count: the list view asks getView for exactly this many
	     * positions.
	     */
	    public int getCount() {
	       
	        // An empty list gives zero rows, so getView never reads item 0 of an empty list.
	        if(goodsList.size()>0)
	        {
	        	// getCount reads the same field of item 0 as getView, so both agree on one row per
	        	// item or two.
	        	if("groupbuy".equals(((CartItem)goodsList.get(0)).getActtype()))
	        	{
	        		return goodsList.size();
	        	}
	        	else
	        	{
	        		  // Two items per row, rounded up: 5 items give (5 + 1) / 2 = 3 rows, and the
	        		  // last row holds one item.
	        		  return (goodsList.size() + 1) / 2;
	        	}
	        		
	        }
	        else
	        {
	        	return 0;
	        }
	      
	    }
	    
	    @Override
	    public Object getItem(int position) {
	        // Returns the row position itself rather than a CartItem; callers that need goods must
	        // go through goodsList.
	        return position;
	    }

	    @Override
	    public long getItemId(int position) {
	        // The id is the position too, so ids are not stable across list changes.
	        return position;
	    }

	    @SuppressWarnings("deprecation")
		public View getView(int position, View convertView, ViewGroup parent) {
	    	CountdownHolder holder; 
	    	// The type is read from item 0 on every call, so every row uses the layout chosen by
	    	// the first item, whatever its own type.
	    	String type=((CartItem)goodsList.get(0)).getActtype();
	    	// The inflater comes from the fragment's activity, so getView needs the fragment
	    	// attached.
	    	LayoutInflater inflater1 = LayoutInflater.from(fragment.getActivity());
	        // A new holder and a freshly inflated layout are made on every call. The convertView
	        // passed in is never reused.
	        holder = new CountdownHolder(this);
	        //判断数据 
	        if("groupbuy".equals(type))
	        {
	        	 // Inflated with a null parent, so layout attributes on the XML root are not
	        	 // applied to the row.
	        	 convertView = inflater1.inflate(R.layout.fragment_param_sell_miaosha, null);
	        	 holder.image[0] = (ImageView) convertView.findViewById(R.id.image);
			
			    // The layout's image view must hold a drawable and sit in a RelativeLayout. Its
			    // params get that drawable's intrinsic width and height before any loaded image
			    // replaces it.
			    float imageHeight = holder.image[0].getDrawable().getIntrinsicHeight();
			    float imageWidth = holder.image[0].getDrawable().getIntrinsicWidth();
			    RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams)holder.image[0].getLayoutParams();
			    ps.width=(int) imageWidth;
			    ps.height=(int) imageHeight;
			    holder.image[0].setLayoutParams(ps);
	        	 holder.captions[0] = (TextView) convertView.findViewById(R.id.tv_name);
	             holder.prices[0] = (TextView) convertView.findViewById(R.id.price);
	             holder.realPrices[0] = (TextView) convertView.findViewById(R.id.tv_text);
	             // The four time buttons are filled in here; startCountdown is called on this same
	             // holder at the end of the groupbuy branch.
	             holder.timeButtons[0] = (Button) convertView.findViewById(R.id.es_h);
	     		 holder.timeButtons[1] = (Button) convertView.findViewById(R.id.es_h2);
	     		 holder.timeButtons[2] = (Button) convertView.findViewById(R.id.es_m);
	     		 holder.timeButtons[3] = (Button) convertView.findViewById(R.id.es_m2);
	     		 // personSumText, buyButton, icon and arrow exist only in the groupbuy layout, so
	     		 // the two-slot branch leaves them null.
	     		 holder.personSumText = (TextView) convertView.findViewById(R.id.tv_miaoshuxinxi);
	     		 holder.buyButton= (Button) convertView.findViewById(R.id.tv_buy);
	     		 holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
	     		 holder.arrow=(ImageView) convertView.findViewById(R.id.iv_address);
	        }
	        else
	        {
	        	 // The two-slot layout names its second slot's views with a 2 suffix and wraps
	        	 // them in item2, which getView can hide.
	        	 convertView = inflater1.inflate(R.layout.fragment_param_add_cannel_item3, null);
	        	 holder.image[0] = (ImageView) convertView.findViewById(R.id.image1);
			
			    float imageHeight = holder.image[0].getDrawable().getIntrinsicHeight();
			    float imageWidth = holder.image[0].getDrawable().getIntrinsicWidth();
			    RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams)holder.image[0].getLayoutParams();
			    ps.width=(int) imageWidth;
			    ps.height=(int) imageHeight;
			    holder.image[0].setLayoutParams(ps);
			
				holder.captions[0] = (TextView) convertView.findViewById(R.id.text1);
				holder.prices[0] = (TextView) convertView.findViewById(R.id.price1);
				holder.realPrices[0] = (TextView) convertView.findViewById(R.id.realprice1);
				
				// The second slot is sized the same way from its own placeholder drawable.
				holder.image[1] = (ImageView) convertView.findViewById(R.id.image2);
				float imageHeight2 = holder.image[1].getDrawable().getIntrinsicHeight();
				float imageWidth2 = holder.image[1].getDrawable().getIntrinsicWidth();
				RelativeLayout.LayoutParams ps2 = (RelativeLayout.LayoutParams)holder.image[1].getLayoutParams();
				ps2.width=(int) imageWidth2;
				ps2.height=(int) imageHeight2;
				holder.image[1].setLayoutParams(ps2);
				
				holder.captions[1] = (TextView) convertView.findViewById(R.id.text2);
				holder.prices[1] = (TextView) convertView.findViewById(R.id.price2);
				holder.realPrices[1] = (TextView) convertView.findViewById(R.id.realprice2);
				 // Set only in this branch; the odd-size check below hides it.
				 holder.container = (RelativeLayout) convertView.findViewById(R.id.item2);
	        }
	        if(!"groupbuy".equals(type))
	        {
	        	 for (int i = 0; i < 2; i++) {
	                 // Row r shows items 2r and 2r+1, so row 2 covers items 4 and 5.
	                 final int location = (position << 1) + i;
	                 // Only the second slot can run past the end, when the list has an odd size.
	                 // Hiding its container and breaking skips binding for that slot.
	                 if (i == 1 && location > goodsList.size() - 1) {
	                     holder.container.setVisibility(View.GONE);
	                     break;
	                 }
	                 // location is in range here: slot 0 of row r is at 2r, which getCount keeps
	                 // inside the list.
	                 currentGoods = (CartItem) goodsList.get(location);
	                 String imageUrl = currentGoods.getLogo();
	                 Log.i("imageUrl==", "imageUrl=" + imageUrl);
	                 holder.image[i].setTag(imageUrl);
	                 // A null or empty logo shows item_default without calling the loader.
	                 if(imageUrl !=null &&(!imageUrl.equals(""))){
	                 	imageLoader.displayImage(imageUrl, holder.image[i], displayOptions);
	                 }else{
	                 	holder.image[i].setImageResource(R.drawable.item_default);
	                 }
	                 // The image ends up tagged with its list index. The URL tag set before the
	                 // load call is replaced here.
	                 holder.image[i].setTag(location);
	                 if(currentGoods.getName() !=null &&(!currentGoods.getName().toString().equals(""))){
	                	   holder.captions[i].setText(currentGoods.getName());
	                 }else{
	                	   holder.captions[i].setText("");
	                 }
	                 // The struck-through copy below is made from the text this sets.
	                 if(currentGoods.getPrice() !=null &&(!currentGoods.getPrice().toString().equals(""))){
	                	   // decimal2s formats the price text that follows the ￥ sign. A null or
	                	   // empty price leaves the field blank, and the strikethrough below then
	                	   // spans zero characters.
	                	   holder.prices[i].setText("￥" + AppUtils.decimal2s(currentGoods.getPrice()));
	                 }else{
	                	   holder.prices[i].setText("");
	                 }
	                 // The list price is drawn with a strikethrough across the whole string,
	                 // including the ￥ sign. The real price stays plain.
	                 String dd1=holder.prices[i].getText().toString();
	                 SpannableString sp = new SpannableString(dd1);
	                 sp.setSpan(new StrikethroughSpan(),0,dd1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	               
	                 holder.prices[i].setText(sp);
	                 if(currentGoods.getRealPrice() !=null &&(!currentGoods.getRealPrice().toString().equals(""))){
	               	  holder.realPrices[i].setText("￥" + AppUtils.decimal2s(currentGoods.getRealPrice()));
	                 }else{
	               	  holder.realPrices[i].setText("");
	                 }
	                
	                 // A fresh listener holding this adapter goes on each slot image; the clicked
	                 // view carries the list-index tag set above.
	                 holder.image[i] .setOnClickListener(new ActivityItemDetailClickListener(this));
	             }
	        }
	        else
	        {	
	        	// Only the first row keeps the icon, and every row except the last gets the green
	        	// arrow. A one-item list shows the icon and keeps the layout's own arrow.
	        	if(position!=0)
				{
				holder.icon.setVisibility(View.GONE);
				}
	        	if(position!=goodsList.size()-1)
				{
				holder.arrow.setImageResource(R.drawable.green_arrow); 
				}
	        	// Here the row position is the list index itself, since getCount gave one row per
	        	// item.
	        	currentGoods = (CartItem) goodsList.get(position);
                String imageUrl = currentGoods.getLogo();
                Log.i("imageUrl==", "imageUrl=" + imageUrl);
                // In this mode the row position equals the list index, so the tag is the item's
                // index.
                holder.image[0].setTag(position);
                if(imageUrl !=null &&(!imageUrl.equals(""))){
                	imageLoader.displayImage(imageUrl, holder.image[0], displayOptions);
                }else{
                	holder.image[0].setImageResource(R.drawable.item_default);
                }
                // A missing person count shows "0" rather than an empty field.
                if(currentGoods.getPersonSum() !=null &&(!currentGoods.getPersonSum().toString().equals(""))){
               	  holder.personSumText.setText(currentGoods.getPersonSum());
                }else{
               	  holder.personSumText.setText("0");
                }
                if(currentGoods.getName() !=null &&(!currentGoods.getName().toString().equals(""))){
               	   holder.captions[0].setText(currentGoods.getName());
                }else{
               	   holder.captions[0].setText("");
                }
                if(currentGoods.getPrice() !=null &&(!currentGoods.getPrice().toString().equals(""))){
               	   holder.prices[0].setText("￥" + AppUtils.decimal2s(currentGoods.getPrice()));
                }else{
               	   holder.prices[0].setText("");
                }
                // Same strikethrough as in the two-slot branch, applied after the ￥ text is set,
                // so an empty price still yields an empty span.
                String dd1=holder.prices[0].getText().toString();
                SpannableString sp = new SpannableString(dd1);
                sp.setSpan(new StrikethroughSpan(),0,dd1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              
                holder.prices[0].setText(sp);
                if(currentGoods.getRealPrice() !=null &&(!currentGoods.getRealPrice().toString().equals(""))){
              	  holder.realPrices[0].setText("￥" + AppUtils.decimal2s(currentGoods.getRealPrice()));
                }else{
              	  holder.realPrices[0].setText("");
                }
               
                // The buy button carries the same list index as its tag.
                holder.buyButton.setTag(position);
                // The holder gets the item's end time and 0 as its second argument; it owns the
                // timeButtons gathered above.
                holder.startCountdown(currentGoods.getEndTime(),0);
                // Image clicks and buy clicks go to two different listeners. Both are built with
                // this adapter and both receive views tagged with the position.
                holder.image[0] .setOnClickListener(new ActivityItemClickListener(this));
                holder.buyButton.setOnClickListener(new ActivityBuyClickListener(this));
        	}
	      return  convertView;
	       
	    }

	}
