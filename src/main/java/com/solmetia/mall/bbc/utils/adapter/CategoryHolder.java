/*
 * Holds the seven views of one category row that CategoryAdapter.getView looks up; the adapter
 * passed to the constructor is not stored.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CategoryHolder {

    RelativeLayout groupLayout;

    RelativeLayout childLayout;

    ImageView topDivider;

    ImageView bottomDivider;

    TextView groupName;

    TextView childName;

    ImageView expandArrow;

    CategoryHolder(CategoryAdapter adapter) {

    }
}
