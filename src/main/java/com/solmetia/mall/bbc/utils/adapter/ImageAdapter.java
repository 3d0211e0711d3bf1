/*
 * Supplies slider rows from a JSON array of URL strings, one row per entry. Each row is inflated
 * from the slider item layout, and its image is sized to the intrinsic size of the layout's own
 * drawable. The URL is then handed to the shared ImageLoader, and a bundled placeholder is shown
 * when no URL can be read.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;

import org.json.JSONArray;
import org.json.JSONException;

public final class ImageAdapter extends BaseAdapter {
	private ImageLoader imageLoader;
	private Context context;
	private DisplayImageOptions displayOptions;
	private JSONArray urls;

	public ImageAdapter(JSONArray urls, Context context,
			ImageLoader imageLoader, DisplayImageOptions displayOptions) {
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
		this.urls = urls;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return urls.length();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the index itself, not the URL stored there.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; every call inflates a new row.
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_index_slider_item, null);
		ImageHolder holder = new ImageHolder(this);
		holder.image = (ImageView) view
				.findViewById(R.id.activity_index_slider_image);
		// The layout's image must already carry a drawable, otherwise getDrawable returns null and
		// this throws; that drawable's intrinsic size becomes the view's size.
		int height = holder.image.getDrawable().getIntrinsicHeight();
		int width = holder.image.getDrawable().getIntrinsicWidth();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image
				.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		holder.image.setLayoutParams(layoutParams);
		// Clamps a past-the-end position to the last entry: with three URLs, position 5 reads
		// index 2.
		if (position >= urls.length()) {
			position = urls.length() - 1;
		}
		String url = "";
		try {
			url = urls.getString(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A failed lookup leaves url empty, so both unreadable and empty entries fall back to the
		// placeholder.
		if (null != url && !url.equals("")) {
			imageLoader.displayImage(url, holder.image, displayOptions);
		} else {
			holder.image.setImageResource(R.drawable.front_loading_default);
		}
		return view;
	}

}
