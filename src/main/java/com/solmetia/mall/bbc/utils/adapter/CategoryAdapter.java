/*
 * Adapts a flat list of CategoryNode items into category rows, with each node's level choosing how
 * its row is drawn. getView inflates categories_item on every call and fills a new CategoryHolder
 * with the row's views. It then sets the dividers by position and the text, arrow and background
 * by level. The Fragment supplies the Activity used for inflation, so it must be attached when
 * rows are built.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.model.CategoryNode;

import java.util.ArrayList;

public final class CategoryAdapter
        extends BaseAdapter {
    /**
     * Raw list whose elements getView casts to CategoryNode; any other element type throws
     * ClassCastException there.
     */
    private ArrayList categories;
	private android.support.v4.app.Fragment fragment;
    
    public CategoryAdapter(android.support.v4.app.Fragment fragment,
            ArrayList categories) {
        this.categories = categories;
        this.fragment = fragment;
    }
    
    public final int getCount() {
        return this.categories.size();
    }
    
    public final Object getItem(int position) {
        return this.categories.get(position);
    }
    
    public final long getItemId(int position) {
        return position;
    }
   
    /**
     * convertView is not reused: a new row is inflated on each call, so nothing from an earlier
     * row carries over and no field needs resetting.
     */
    public final View getView(int position, View convertView,
            ViewGroup viewGroup) {
        CategoryHolder holder = new CategoryHolder(this);
        convertView = LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.categories_item, null);
        holder.groupLayout = (RelativeLayout) convertView
                .findViewById(R.id.categories_item_group);
        // setMinimumHeight takes pixels, so this is 45 px, not 45 dp.
        holder.groupLayout.setMinimumHeight(45);
        holder.childLayout = (RelativeLayout) convertView
                .findViewById(R.id.categories_item_child);
        holder.topDivider = (ImageView) convertView
                .findViewById(R.id.categories_item_top_divider);
        holder.bottomDivider = (ImageView) convertView
                .findViewById(R.id.categories_item_bottom_divider);
        holder.groupName = (TextView) convertView
                .findViewById(R.id.group_text);
        holder.childName = (TextView) convertView
        		.findViewById(R.id.child_text);
        holder.expandArrow = (ImageView) convertView
                .findViewById(R.id.group_arrow);
        // Only the first row keeps its top divider.
        if (position != 0) {
            holder.topDivider.setVisibility(View.GONE);
        }
        // Every row but the last gets list_divider as its bottom divider, and the last keeps
        // whatever the layout defines. With a single item, position 0 is both first and last.
        if (position != (this.categories.size() - 1)) {
            holder.bottomDivider
                    .setImageResource(R.drawable.list_divider);
        }
        CategoryNode category = (CategoryNode) this.categories
                .get(position);
        int level = category.getLevel();
        // Level -1 shows only the group name and leaves the arrow alone. Level 0 also shows the
        // arrow. Every other level, including values below -1, is drawn as a child row.
        if (level == -1) {
            holder.groupName.setText(category.getName());
            holder.groupName.setVisibility(View.VISIBLE);
            holder.childName.setVisibility(View.GONE);
        } else if (level == 0) {
            holder.groupName.setText(category.getName());
            holder.groupName.setVisibility(View.VISIBLE);
            holder.childName.setVisibility(View.GONE);
            holder.expandArrow.setVisibility(View.VISIBLE);
            // The arrow follows isExpanded only when the row is built, so a toggled node shows its
            // new arrow once its row is rebuilt.
            if (!category.isExpanded()) {
                holder.expandArrow
                        .setImageResource(R.drawable.ic_action_collapse);
            } else {
                holder.expandArrow
                        .setImageResource(R.drawable.ic_action_expand);
            }
        } else {
        	// INVISIBLE, not GONE, keeps the space of the arrow and the group name in the layout.
        	holder.expandArrow.setVisibility(View.INVISIBLE);
            holder.groupName.setVisibility(View.INVISIBLE);
            holder.childName.setVisibility(View.VISIBLE);
            holder.childName.setText(category.getName());
          
            // Only child rows get the focused background colour on childLayout.
            holder.childLayout
                    .setBackgroundResource(R.color.category_item_focused);
        }
        return convertView;
    }
}
