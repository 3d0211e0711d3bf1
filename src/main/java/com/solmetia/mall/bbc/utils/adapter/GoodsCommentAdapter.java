/*
 * Shows product reviews as list rows of author, time, comment text and a five-star score. getView
 * inflates a fresh row and gathers its widgets in a GoodsCommentViewHolder. It then copies the
 * review at that position into them. The time passes through DateUtils.spToTime with the pattern
 * yyyy-MM-dd HH:mm:ss.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.DateUtils;
import com.solmetia.mall.bbc.utils.model.ProductReview;

import java.util.ArrayList;

/**
 * Lists reviews. Every element of comments must be a ProductReview, or the casts in getView throw.
 */
public final class GoodsCommentAdapter extends BaseAdapter {
	/**
	 * The caller's own list object, so changes to it show in later getCount and getView calls.
	 */
	private ArrayList comments;
	private android.support.v4.app.Fragment fragment;

	public GoodsCommentAdapter(android.support.v4.app.Fragment fragment,
			ArrayList comments) {
		this.fragment = fragment;
		this.comments = comments;
	}

	@Override
	public final int getCount() {
		return comments.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the review.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		// Ids equal positions, so an id stays tied to a review only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		View view = LayoutInflater.from(fragment.getActivity())
				.inflate(R.layout.activity_order_comment_item, null);
		GoodsCommentViewHolder holder = new GoodsCommentViewHolder(this);
		holder.authorView = (TextView) view
				.findViewById(R.id.goods_comment_author);
		holder.timeView = (TextView) view.findViewById(R.id.goods_comment_time);
		holder.commentView = (TextView) view
				.findViewById(R.id.goods_comment_content);
		// Index 0 holds star_01 and index 4 holds star_05, so stars fill in score order.
		holder.starViews = new ImageView[5];
		holder.starViews[0] = (ImageView) view.findViewById(R.id.star_01);
		holder.starViews[1] = (ImageView) view.findViewById(R.id.star_02);
		holder.starViews[2] = (ImageView) view.findViewById(R.id.star_03);
		holder.starViews[3] = (ImageView) view.findViewById(R.id.star_04);
		holder.starViews[4] = (ImageView) view.findViewById(R.id.star_05);

		holder.authorView
				.setText(((ProductReview) comments.get(position)).getAuthor());
		holder.commentView
				.setText(((ProductReview) comments.get(position)).getComment());
		holder.timeView.setText(DateUtils.spToTime(
				((ProductReview) comments.get(position)).getTime(),
				"yyyy-MM-dd HH:mm:ss"));
		// The score sets how many of the five stars show as selected. A score above 5 throws
		// ArrayIndexOutOfBoundsException, and a score of 0 or less leaves every star at the
		// layout's default image.
		for (int i = 0; i < ((ProductReview) comments.get(position)).getScore(); i++) {
			// For a score of 3, stars 0, 1 and 2 become selected and stars 3 and 4 keep the layout
			// image; getScore is read again before each pass.
			holder.starViews[i]
					.setImageResource(R.drawable.icon_star_selected);
		}

		return view;
	}
}
