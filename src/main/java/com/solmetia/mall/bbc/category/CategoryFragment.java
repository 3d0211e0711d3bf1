/*
 * Shows the mall's category browser as an expandable list built from cached category JSON.
 * loadCategories fills allCategories with every node of a three-level tree (levels 0, 1 and 2) and
 * fills visibleCategories with the top level only. The adapter draws visibleCategories, and
 * CategoryItemClickListener expands or collapses rows by editing that list in place. The title's
 * left button goes home, and lifecycle hooks report analytics page events and stop or clear the
 * image loader.
 */
package com.solmetia.mall.bbc.category;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.adapter.MallCategoryAdapter;
import com.solmetia.mall.bbc.utils.database.DatabaseHelper;
import com.solmetia.mall.bbc.utils.model.CategoryNode;
import com.solmetia.mall.bbc.utils.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryFragment extends Fragment
{
  private ImageLoader imageLoader;
  private DisplayImageOptions displayOptions;
  private TitleView titleView;
  private ListView listView;
  /**
   * Rows currently shown, in display order; shared with CategoryItemClickListener and the adapter,
   * so it must stay the same instance.
   */
  ArrayList visibleCategories;
  /**
   * Flat list of every node, each parent followed by its children; the click listener scans it for
   * children by parent id.
   */
  ArrayList allCategories;
  
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    System.out.println("CategoryFragment____onCreateView");
    View rootView = inflater.inflate(R.layout.fragment_category, container, false);
    this.titleView = ((TitleView)rootView.findViewById(R.id.titleView3));
    
    this.listView = ((ListView)rootView.findViewById(R.id.listView1));
    

     this.imageLoader = ImageLoader.getInstance();
     this.displayOptions = new DisplayImageOptions.Builder()
    .showImageForEmptyUri(R.drawable.xi_noimage)
    .cacheInMemory(true).cacheOnDisk(true)
    .build();
    
    
    this.visibleCategories = new ArrayList();
    this.allCategories = new ArrayList();
    
    // Runs before the adapter is built, so the first draw already has the top-level rows.
    loadCategories();
   
    MallCategoryAdapter adapter = new MallCategoryAdapter(this, this.visibleCategories, this.imageLoader, this.displayOptions);
    this.listView.setAdapter(adapter);
    
    this.titleView.show("所有分类", "", "", "", "#ffffff");
    this.titleView.leftButton.setOnClickListener(new CategoryHomeListener(this));
    
    this.listView.setOnItemClickListener(new CategoryItemClickListener(this));
    return rootView;
  }
  
  // Builds the three-level category tree from the cached JSON; only top-level rows start visible.
  private void loadCategories()
  {
    // Expects a cached category row; the JSON text is read from column 3 of the first row.
    DatabaseHelper dh = new DatabaseHelper(getActivity());
    Cursor cache = dh.getCache("category");
    cache.moveToFirst();
    String rst = cache.getString(3);
    cache.close();
    
    JSONArray ja1;
    JSONArray ja2;
    JSONArray ja3;
    try
    {
      // An empty or null cache value leaves both lists empty, so no rows are shown.
      if (!AppUtils.isNull2String(rst).equals(""))
      {
        // Expected shape: result.data is an array of level-0 categories, each with a child array
        // of level-1 categories, each with its own child array.
        ja1 = new JSONObject(rst).getJSONObject("result").getJSONArray("data");
        for (int i = 0; i < ja1.length(); i++)
        {
          JSONObject j1 = ja1.getJSONObject(i);
          CategoryNode cat1 = new CategoryNode();
          cat1.setId(j1.getInt("cat_id"));
          cat1.setName(j1.getString("cat_name"));
          cat1.setImage(j1.getString("image"));
          cat1.setParentId(j1.getInt("parent_id"));
          
          ja2 = j1.getJSONArray("child");
          String str = "";
          // The summary lists at most four child names, each preceded by a space; e.g. children A,
          // B, C, D and E give " A B C D".
          for (int j = 0; j < Math.min(4, ja2.length()); j++) {
            str = str + " " + ja2.getJSONObject(j).getString("cat_name");
          }
          cat1.setSubName(str);
          
          cat1.setLevel(0);
          this.allCategories.add(cat1);
          this.visibleCategories.add(cat1);
          // A top category with no children is a leaf, so clicking it opens the goods list instead
          // of expanding.
          if (ja2.length() == 0) {
            cat1.setBottom(true);
          }
          for (int k = 0; k < ja2.length(); k++)
          {
            JSONObject j2 = ja2.getJSONObject(k);
            CategoryNode cat2 = new CategoryNode();
            cat2.setId(j2.getInt("cat_id"));
            cat2.setName(j2.getString("cat_name"));
            cat2.setImage(j2.getString("image"));
            cat2.setParentId(j2.getInt("parent_id"));
            cat2.setLevel(1);
            
            ja3 = j2.getJSONArray("child");
            
            // Level-1 and level-2 nodes go only into allCategories; they appear once their parent
            // is expanded.
            this.allCategories.add(cat2);
            
            if (ja3.length() == 0) {
              cat2.setBottom(true);
            }
            for (int l = 0; l < ja3.length(); l++)
            {
              JSONObject j3 = ja3.getJSONObject(l);
              CategoryNode cat3 = new CategoryNode();
              cat3.setId(j3.getInt("cat_id"));
              cat3.setName(j3.getString("cat_name"));
              cat3.setImage(j3.getString("image"));
              cat3.setParentId(j3.getInt("parent_id"));
              cat3.setLevel(2);
              // The third level is always a leaf; deeper child arrays are not read.
              cat3.setBottom(true);
              this.allCategories.add(cat3);
            }
          }
        }
      }
    }
    catch (JSONException e)
    {
      // A malformed entry stops parsing there, keeping the categories added so far.
      e.printStackTrace();
    }
  }
  
  public final void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart("CategoryFragment");
  }
  
  public final void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("CategoryFragment");
  }
  
  public final void onDestroy()
  {
    this.imageLoader.clearMemoryCache();
    super.onDestroy();
  }
  
  public final void onStop()
  {
    this.imageLoader.stop();
    super.onStop();
  }


}
