/*
 * Fills a list with one row per CommentMessage, showing its title, its comment text and a date
 * formatted as yyyy-MM-dd. Each getView call inflates a fresh row and binds it through a
 * CommentViewHolder that lives only for that call.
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
import com.solmetia.mall.bbc.utils.model.CommentMessage;

import java.util.List;

public final class CommentAdapter extends BaseAdapter {
	private android.support.v4.app.Fragment fragment;
	/**
	 * Raw list: getView casts each element to CommentMessage, so an element of any other type
	 * fails with a ClassCastException.
	 */
	private List comments;

	public CommentAdapter(android.support.v4.app.Fragment fragment, List comments) {
		this.fragment = fragment;
		this.comments = comments;
	}

	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater1 = LayoutInflater.from(fragment.getActivity());
		CommentViewHolder holder = new CommentViewHolder(this);

		// A new row is inflated on every call, so convertView is never reused and the holder is
		// never stored as the row's tag.
		convertView = inflater1.inflate(R.layout.fragment_usercomment_item, null);
		   holder.topDivider = (ImageView) convertView.findViewById(R.id.iv_icon);
		holder.icon = (ImageView) convertView.findViewById(R.id.iv_address);	
		holder.titleText=(TextView)convertView.findViewById(R.id.title);
		holder.contentText=(TextView)convertView.findViewById(R.id.text);
		holder.timeText=(TextView)convertView.findViewById(R.id.time);

		holder.titleText.setText (((CommentMessage) comments.get(position)).getTitle());
		holder.contentText.setText (((CommentMessage) comments.get(position)).getComment());
		holder.timeText.setText(DateUtils.spToTime(((CommentMessage) comments.get(position)).getTime(),"yyyy-MM-dd"));
		// The view bound as topDivider stays visible only on the first row, and the green arrow is
		// set on every row but the last; with three comments, rows 1 and 2 lose the divider and
		// rows 0 and 1 get the arrow.
		if (position != 0) {
			holder.topDivider.setVisibility(View.GONE);
		}
		if (position != comments.size() - 1) {
			holder.icon.setImageResource(R.drawable.green_arrow);
		}
		return convertView;

	}

}
