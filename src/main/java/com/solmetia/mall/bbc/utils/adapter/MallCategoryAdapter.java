/*
 * Shows a category tree flattened into one list, in which each CategoryNode's level picks the row
 * style. Top-level rows show an image, a title, a subtitle and an arrow that reflects isExpanded.
 * Deeper rows hide those and show only the name, with a background chosen by level and an extra
 * indent at level 2. Each getView inflates categroy_item, fills a CategoryViewHolder and stores it
 * as the row's tag. getCategorys returns the same list object the adapter draws from, so changes
 * made through it show in the next getCount and getView.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.model.CategoryNode;

import java.util.ArrayList;

/**
 * Adapter over a flat list of CategoryNode; each node's level picks the row style: 0 gets image,
 * titles and arrow, other levels get one text line.
 */
public final class MallCategoryAdapter extends BaseAdapter {

	private android.support.v4.app.Fragment fragment;
	/**
	 * Raw list; every element must be a CategoryNode, or the cast in getView throws
	 * ClassCastException.
	 */
	private ArrayList categories;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	public MallCategoryAdapter(android.support.v4.app.Fragment fragment, ArrayList categories,
			ImageLoader imageloader, DisplayImageOptions displayOption)
	{
		this.categories = categories;
		this.fragment = fragment;
		this.imageLoader = imageloader;
		this.displayOptions = displayOption;
	}

	public final ArrayList getCategorys()
	{
		return categories;
	}

	public final int getCount()
	{
		return categories.size();
	}

	public final Object getItem(int i)
	{
		// Returns the node itself, while getItemId returns only the position.
		return categories.get(i);
	}

	public final long getItemId(int i)
	{
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewGroup)
	{
		CategoryViewHolder holder = new CategoryViewHolder(this);
		
		// A new row is inflated on every call; the recycled view is ignored.
		view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.categroy_item, null);
		holder.rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
		// setMinimumHeight takes pixels, so 45 does not scale with screen density.
		holder.rootLayout.setMinimumHeight(45);
		holder.levelLayout = (RelativeLayout) view.findViewById(R.id.level_layout);
		holder.topDivider = (ImageView) view.findViewById(R.id.ivDivider21);
		holder.bottomDivider = (ImageView) view.findViewById(R.id.ivDivider11);
		holder.imageView = (ImageView) view.findViewById(R.id.photo1);
		// Sizes the image view to the layout's placeholder drawable before any image loads;
		// getDrawable() must not return null, so the layout needs a src.
		float bmpW = holder.imageView.getDrawable().getIntrinsicWidth();
		float bmpH = holder.imageView.getDrawable().getIntrinsicHeight();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.imageView.getLayoutParams();
		// The float values came from ints, so these casts are exact. A 60x60 placeholder fixes the
		// image view at 60x60 pixels for every image that loads later.
		params.width = (int)bmpW;
		params.height = (int)bmpH;
		holder.imageView.setLayoutParams(params);
		holder.titleText = (TextView) view.findViewById(R.id.text11);
		holder.subtitleText = (TextView) view.findViewById(R.id.text12);
		holder.levelText = (TextView) view.findViewById(R.id.tv_name);
		holder.expandArrow = (ImageView) view.findViewById(R.id.icon);
		// Stores the holder on the row, where getTag() can read it back.
		view.setTag(holder);
		
		// Only the first row keeps topDivider; every row except the last gets the divider image.
		if (i!=0)
			holder.topDivider.setVisibility(View.GONE);
		if (i!=categories.size()-1)
			holder.bottomDivider.setImageResource(R.drawable.divider);
		final CategoryNode category = (CategoryNode)categories.get(i);
		// Level 0 takes the full row with image and arrow; every other level takes the text-only
		// row.
		final int level = category.getLevel();
		if (level == 0){
			holder.titleText.setText(category.getName());
			holder.subtitleText.setText(category.getSubName());
			holder.titleText.setVisibility(View.VISIBLE);
			holder.subtitleText.setVisibility(View.VISIBLE);
			// INVISIBLE, unlike GONE, keeps levelText's space in the layout.
			holder.levelText.setVisibility(View.INVISIBLE);
			// A null or empty image URL falls back to ic_default.
			if (category.getImage() != null && !category.getImage().equals(""))
				imageLoader.displayImage(category.getImage(), holder.imageView, displayOptions);
			else{
				holder.imageView.setImageResource(R.drawable.ic_default);
			}
			holder.expandArrow.setVisibility(View.VISIBLE);
			// arrow1 marks a collapsed node, arrow2 an expanded one.
			if(!category.isExpanded()){
				holder.expandArrow.setImageResource(R.drawable.arrow1);
			}else{
				holder.expandArrow.setImageResource(R.drawable.arrow2);
			}
		}else{
			// The image is hidden in this branch and imageLoader is called only in the level-0
			// branch, so deeper rows never start an image load.
			holder.imageView.setVisibility(View.INVISIBLE);
			holder.expandArrow.setVisibility(View.INVISIBLE);
			holder.titleText.setVisibility(View.INVISIBLE);
			holder.subtitleText.setVisibility(View.INVISIBLE);
			holder.levelText.setVisibility(View.VISIBLE);
			holder.levelText.setText(category.getName());
			// Levels other than 0, 1 or 2 get the text row with no background change.
			if (level == 1){
				holder.levelLayout.setBackgroundResource(R.drawable.item_for_two);
			}else if(level == 2){
				holder.levelLayout.setBackgroundResource(R.drawable.item_for_three);
				// levelText's parent must be a RelativeLayout for this cast.
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)holder.levelText.getLayoutParams();
				// The indent is in pixels and grows with AppConfig.categoryIndentStep; for example,
				// categoryIndentStep 15 gives 10 + 2*15 = 40.
				params2.leftMargin = 10+level*(AppConfig.categoryIndentStep);
				holder.levelText.setLayoutParams(params2);
			}
		}
		return view;
	}
}
