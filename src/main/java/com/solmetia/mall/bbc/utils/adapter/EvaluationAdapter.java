/*
 * Builds an evaluation list from EvaluationInfo items, with the row kind chosen by position. Row 0
 * is a header showing the first item's name. Rows between the first and the last show a name and
 * value pair. The last row shows one tag per evaluation name, each with a percent whose sign picks
 * a negative or positive icon and colour. Every call inflates a new row, so the tag container is
 * empty before tags are added.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.model.EvaluationInfo;

import java.util.ArrayList;

public final class EvaluationAdapter extends BaseAdapter {
    /**
     * Raw list whose elements getView casts to EvaluationInfo; its size decides which position is
     * the tag row.
     */
    private ArrayList items;
	private android.support.v4.app.Fragment fragment;
    
    public EvaluationAdapter(android.support.v4.app.Fragment fragment,
            ArrayList items) {
    	this.fragment = fragment;
        this.items = items;
    }
    
    public final int getCount() {
        return this.items.size();
    }
    
    /**
     * Returns the position boxed as an Integer, not the EvaluationInfo at that position.
     */
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }
    
    public final long getItemId(int position) {
        return position;
    }
    
    public final View getView(int position, View convertView,
            ViewGroup viewGroup) {
    	View view = convertView;
        EvaluationHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        // With one item, position 0 equals size - 1, so the only row is the tag row and no header
        // is shown. A position past the last matches neither branch, and convertView is returned
        // as given.
        if (position < (items.size() - 1)) {
            view = inflater.inflate(R.layout.evaluation_item, null);
            holder = new EvaluationHolder(this);
            holder.nameText = (TextView) view
                    .findViewById(R.id.item_name);
            holder.valueText = (TextView) view
                    .findViewById(R.id.evaluation_item_value);
            holder.headerText = (TextView) view
                    .findViewById(R.id.group_text);
            holder.leftIcon = (ImageView) view
                    .findViewById(R.id.evaluation_item_image_left);
            holder.rightIcon = (ImageView) view
                    .findViewById(R.id.evaluation_item_right);
            // The header row hides the name and value text and shows a divider in the right icon;
            // the left icon stays as the layout sets it.
            if (position == 0) {
            	
                holder.headerText
                        .setText(((EvaluationInfo) items.get(position))
                                .getName());
                holder.headerText.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.GONE);
                holder.valueText.setVisibility(View.GONE);
                holder.rightIcon.setImageResource(R.drawable.list_divider);
            }
            else{
                holder.leftIcon.setVisibility(View.GONE);
                holder.rightIcon.setVisibility(View.GONE);
                holder.nameText.setText(((EvaluationInfo) items.get(position))
                        .getName());
                holder.valueText.setText(((EvaluationInfo) items.get(position))
                        .getValue());
            }
        } else if (position == (items.size() - 1)) {
            view = inflater.inflate(
                    R.layout.evaluation_recorded_item, null);
            holder = new EvaluationHolder(this);
            holder.leftIcon = (ImageView) view
                    .findViewById(R.id.evaluation_item_image_left);
            holder.rightIcon = (ImageView) view
                    .findViewById(R.id.evaluation_item_right);
            holder.tagContainer = (LinearLayout) view
                    .findViewById(R.id.tag_container);
            holder.leftIcon.setImageResource(R.drawable.list_divider);
            // The tag count comes from the name array. getEvaluationAvgPercent() must have at
            // least that many entries, because both arrays are read with the same index i.
            int size = ((EvaluationInfo) items.get(position))
                    .getEvaluationName().length;
            // With zero names no drawables load and the container stays empty. In the width below,
            // the cast truncates first and the division is integer, so leftover pixels are
            // dropped: 1000 px over 3 tags gives 333 each.
            if (size > 0) {
                // Width per tag is screenWidth minus 60 dp, split evenly. For example, screenWidth 1080,
                // density 3 and 3 tags give (1080 - 180) / 3 = 300 px.
                int width = (int) (AppConfig.screenWidth - 60.0F
                        * AppConfig.density) / size;
                Resources resources = this.fragment.getResources();
                Drawable negativeDrawable = resources
                        .getDrawable(R.drawable.goods_eval_negativ);
                // setCompoundDrawables draws nothing without bounds, so each icon gets its minimum
                // size once and is then shared by every tag in the row.
                negativeDrawable.setBounds(0, 0, negativeDrawable.getMinimumWidth(),
                        negativeDrawable.getMinimumHeight());
                Drawable positiveDrawable = resources
                        .getDrawable(R.drawable.goods_eval_positive);
                positiveDrawable.setBounds(0, 0, positiveDrawable.getMinimumWidth(),
                        positiveDrawable.getMinimumHeight());
                int i = 0;
                // Runs once per name, with i going from 0 to size - 1.
                while (true) {
                    if (i >= size) {
                        break;
                    }
                    View tagView = LayoutInflater.from(this.fragment.getActivity()).inflate(
                            R.layout.tag_bar, null);
                    // Only the width is set on these params, giving each tag its computed share of
                    // the row.
                    android.support.v4.view.ViewPager.LayoutParams layoutParams = new android.support.v4.view.ViewPager.LayoutParams();
                    layoutParams.width = width;
                    tagView.setLayoutParams(layoutParams);
                    Button tagButton = (Button) tagView
                            .findViewById(R.id.tag_top);
                    TextView tagText = (TextView) tagView
                            .findViewById(R.id.tag_bottom);
                    String str = ((EvaluationInfo) items.get(position))
                            .getEvaluationAvgPercent()[i];
                    // Double.parseDouble throws NumberFormatException for non-numeric text and
                    // NullPointerException for null. Values below zero get the negative icon and
                    // the low colour; zero and above get the positive ones. The label is the
                    // original string plus a percent sign, so -2.5 shows as -2.5%.
                    if (Double.parseDouble(str) < 0.0D) {
                        tagButton.setCompoundDrawables(negativeDrawable, null,
                                null, null);
                        tagButton.setTextColor(resources.getColor(R.color.low));
                        tagButton.setText(str + "%");
                    } else {
                        tagButton.setCompoundDrawables(positiveDrawable, null,
                                null, null);
                        tagButton.setTextColor(resources.getColor(R.color.high));
                        tagButton.setText(str + "%");
                    }
                    tagButton.setGravity(Gravity.CENTER_VERTICAL);
                    tagText
                            .setText(((EvaluationInfo) this.items.get(position))
                            .getEvaluationName()[i]);
                    // Tags are added in name order to the container of this newly inflated row.
                    holder.tagContainer.addView(tagView);
                    i++;
                }
            }
        }
        return view;
    }
}
