/*
 * Shows BrowseHistory entries as history_item rows with a single title each, reusing rows through
 * a HistoryHolder kept in the view's tag. The Fragment supplies the Activity used for inflation.
 * getItem returns null and every id is 0, so callers cannot look items up or tell rows apart
 * through the adapter.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.model.BrowseHistory;

import java.util.List;

/**
 * 浏览历史适配器
 */
public final class HistoryAdapter extends BaseAdapter {
    /**
     * Raw list whose elements getView casts to BrowseHistory.
     */
    private List historyList;
	private android.support.v4.app.Fragment fragment;
    
    /**
     * listView is not stored.
     */
    public HistoryAdapter(android.support.v4.app.Fragment fragment,
            List historyList,ListView listView) {
    	this.fragment = fragment;
        this.historyList = historyList;
    }
    
    public final int getCount() {
        return historyList.size();
    }
    
    public final Object getItem(int position) {
        return null;
    }
    
    public final long getItemId(int position) {
        return 0L;
    }
    
    /**
     * Reuses convertView when given and takes its holder from the tag. Only the title text changes
     * per row.
     */
    public final View getView(int position, View convertView,
            ViewGroup parent) {
    	HistoryHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity())
                    .inflate(R.layout.history_item, null);
            holder = new HistoryHolder(this);
            holder.historyName = (TextView) convertView
                    .findViewById(R.id.his_title);
            convertView.setTag(holder);
        } else {
            // A reused convertView must carry the HistoryHolder tag set above, or this cast fails.
            holder = (HistoryHolder) convertView.getTag();
        }
     
        holder.historyName.setText(((BrowseHistory) historyList.get(
                position)).gethistory_name());
        return convertView;
    }
}
