/*
 * Shows PromotionInfo entries as solution_item rows with a value, the solution text, its
 * conditions and its validity dates. getView inflates a new row per call, tags it with a new
 * SolutionHolder and fills every field from the item at that position. getItem returns null and
 * every id is 0.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.DateUtils;
import com.solmetia.mall.bbc.utils.model.PromotionInfo;

import java.util.List;

public final class SolutionAdapter extends BaseAdapter {
	private List solutions;
	private android.support.v4.app.Fragment fragment;

	// 外部提供solutions列表
	public SolutionAdapter(android.support.v4.app.Fragment fragment, List solutions,
			String solMode) {
		// The solMode argument is not stored.
		this.fragment = fragment;
		this.solutions = solutions;
	}

	public final int getCount() {
		return solutions.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View view = LayoutInflater.from(fragment.getActivity()).inflate(
				R.layout.solution_item, null);

		SolutionHolder holder = new SolutionHolder(this);
		holder.valueButton = (Button) view.findViewById(R.id.rebate_value);
		holder.solutionText = ((TextView) view.
				findViewById(R.id.rebate_solution));
		holder.conditionsText = ((TextView) view.
				findViewById(R.id.rebate_description));
		holder.timeRangeText = ((TextView) view
				.findViewById(R.id.effective_term));
		// The tag is set but not read back in this class, since each call inflates a new row.
		view.setTag(holder);

		holder.valueButton
				.setText(((PromotionInfo) solutions.get(position))
				.getSolutions_value());

		holder.solutionText
				.setText(((PromotionInfo) solutions.get(position))
				.getSolutions());

		holder.conditionsText
				.setText(((PromotionInfo) solutions.get(position))
				.getConditions());

		// Both ends of the range are formatted by DateUtils.spToTime with the pattern yyyy.MM.dd
		// and joined by a fixed separator.
		holder.timeRangeText.setText(DateUtils.spToTime(
				((PromotionInfo) solutions.get(position))
				.getFromTime(), "yyyy.MM.dd")
				+ "至"
				+ DateUtils.spToTime(
						((PromotionInfo) solutions
				.get(position)).getToTime(), "yyyy.MM.dd"));

		return view;
	}
}
