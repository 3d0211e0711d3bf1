/*
 * Handles taps on category rows. A non-leaf row toggles: expanding inserts its direct children
 * from allCategories right below it, and collapsing removes the following rows at a deeper level.
 * A leaf row opens a SearchListFragment with that category's id and name. Both toggles edit the
 * fragment's visibleCategories in place and refresh the adapter taken from the tapped list.
 */
package com.solmetia.mall.bbc.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.search.SearchListFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.adapter.MallCategoryAdapter;
import com.solmetia.mall.bbc.utils.model.CategoryNode;

import java.util.ArrayList;
import java.util.List;

final class CategoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  private CategoryFragment fragment;
  private MallCategoryAdapter adapter;
  
  CategoryItemClickListener(CategoryFragment categoryFragment)
  {
    this.fragment = categoryFragment;
  }
  
 
  
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    CategoryNode cn = (CategoryNode)this.fragment.visibleCategories.get(position);
    this.adapter = ((MallCategoryAdapter)parent.getAdapter());
    if (!cn.isBottom())
    {
      if (cn.isExpanded())
      {
        cn.setExpanded(false);

        // collapse: drop every following row nested deeper than the clicked one
        List nestedRows = new ArrayList();
        // The scan stops at the first row at the same or a shallower level; e.g. collapsing a
        // level-0 row removes its level-1 rows and any expanded level-2 rows but keeps the next
        // level-0 row.
        for (int i = position + 1; i < this.fragment.visibleCategories.size()
          && 

          
          cn.getLevel() < ((CategoryNode)this.fragment.visibleCategories.get(i))
          .getLevel(); i++) {
          nestedRows.add(this.fragment.visibleCategories.get(i));
        }
        this.fragment.visibleCategories.removeAll(nestedRows);
        this.adapter.notifyDataSetChanged();
      }
      else
      {
        cn.setExpanded(true);
        int x = 1;
        // expand: insert the direct children right below the clicked row
        for (CategoryNode n : (ArrayList<CategoryNode>) this.fragment.allCategories) {
          if (n.getParentId() == cn.getId())
          {

            // Children start collapsed, since their own children are not inserted here.
            n.setExpanded(false);
            // x keeps children in allCategories order: the first goes to position + 1, the second
            // to position + 2.
            this.fragment.visibleCategories.add(position + x, n);
            x++;
          }
        }
        this.adapter.notifyDataSetChanged();
      }
    }
    else
    {
      Bundle bundle = new Bundle();
      bundle.putString("cat_id", "" + ((CategoryNode)this.fragment.visibleCategories.get(position)).getId());
      bundle.putString("cat_name", "" + ((CategoryNode)this.fragment.visibleCategories.get(position)).getName());
      SearchListFragment fragment1 = new SearchListFragment();
      
      fragment1.setArguments(bundle);
     
      FragmentNavigator.add((MainActivity)this.fragment.getActivity(), fragment1);
    }
  }
}
