/*
 * Holds the views of one evaluation row: EvaluationAdapter sets nameText, valueText and headerText
 * only for rows before the last, and tagContainer only for the last row.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 产品评价展示控制块
 */
public final class EvaluationHolder {

    public
    TextView nameText;
    public
    TextView valueText;
    public
    TextView headerText;
    public
    ImageView leftIcon;
    public
    ImageView rightIcon;
    public
    LinearLayout tagContainer;

    public EvaluationHolder(EvaluationAdapter adapter) {
    }

    
    
}
