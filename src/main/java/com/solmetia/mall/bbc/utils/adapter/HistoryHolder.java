/*
 * Keeps the title view of one history row so HistoryAdapter can reuse the row.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.TextView;

/**
 * 浏览历史展示控制块
 */
public final class HistoryHolder {
    public
    TextView historyName;
    
    public HistoryHolder(HistoryAdapter adapter) {
    }
}
