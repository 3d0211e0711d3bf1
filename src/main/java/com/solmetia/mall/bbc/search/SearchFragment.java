/*
 * Builds the search screen: it inflates the layout, wires each control to a listener class in this
 * package, and loads the stored goods and shop search histories into two lists with their
 * adapters. The listeners read and change the package-visible fields directly, and tell goods from
 * shops by comparing typeLabel's text with each tab's text. Only one of the two history lists is
 * visible at a time. A SearchTouchListener is registered with MainActivity while the screen is
 * shown and cleared when it is hidden or stopped, and page start and end are reported to
 * MobclickAgent on resume and pause.
 */
package com.solmetia.mall.bbc.search;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.ActivityEventListener;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.BooleanFlags;
import com.solmetia.mall.bbc.utils.adapter.HistoryAdapter;
import com.solmetia.mall.bbc.utils.database.DatabaseHelper;
import com.solmetia.mall.bbc.utils.model.BrowseHistory;

import java.util.ArrayList;
import java.util.List;

public final class SearchFragment extends Fragment
{

    public SearchFragment()
    {
        // The touch listener is made once per fragment so the same instance can be registered and
        // unregistered across the lifecycle calls below.
        touchListener = new SearchTouchListener(this);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ((MainActivity)getActivity()).setMyTouchListener(touchListener);
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        backButton = (ImageButton) view.findViewById(R.id.search_back);
        typeLabel = (TextView) view.findViewById(R.id.search_type_label);
        searchInput = (EditText) view.findViewById(R.id.search_input);
        goodsTypeTab = (TextView) view.findViewById(R.id.search_type_goods);
        shopTypeTab = (TextView) view.findViewById(R.id.search_type_shop);
        typePopup = (LinearLayout) view.findViewById(R.id.search_type_popup);
        goodsHistoryList = (ListView) view.findViewById(R.id.search_goods_history);
        shopHistoryList = (ListView) view.findViewById(R.id.search_shop_history);
        clearButton = (Button) view.findViewById(R.id.search_clear_history);
        // The goods list starts as the visible one; the tab listeners swap the two later.
        goodsHistoryList.setVisibility(View.VISIBLE);
        shopHistoryList.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));
        typePopup.setOnClickListener(new TypePulldownClickListener(this));
        typeLabel.setOnClickListener(new TypeLabelClickListener(this));
        goodsTypeTab.setOnClickListener(new GoodsTabClickListener(this));
        shopTypeTab.setOnClickListener(new ShopTabClickListener(this));
        searchInput.setOnEditorActionListener(new EditorActionListener(this));
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        clearButton.setOnClickListener(new ClearHistoryClickListener(this));
        // These list objects are handed to the adapters below; the listeners later clear and
        // refill them in place so the adapters see the changes.
        goodsHistory = new ArrayList();
        shopHistory = new ArrayList();
        // Load the stored search history for goods and for shops
        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        // The true flag selects goods history and the false flag shop history, matching how
        // entries are written.
        Cursor goodsCursor = databaseHelper.getSearchHistoryData(BooleanFlags.trueFlag);
        Cursor shopCursor = databaseHelper.getSearchHistoryData(BooleanFlags.falseFlag);
        goodsCursor.moveToFirst();
        shopCursor.moveToFirst();
        for(int i = 0; i < goodsCursor.getCount(); i++)
        {
            BrowseHistory goodsEntry = new BrowseHistory();
            // Only column 1, the name, is read from each row.
            goodsEntry.sethistory_name(goodsCursor.getString(1));
            goodsHistory.add(goodsEntry);
            goodsCursor.moveToNext();
        }

        goodsCursor.close();
        for(int j = 0; j < shopCursor.getCount(); j++)
        {
            BrowseHistory shopEntry = new BrowseHistory();
            shopEntry.sethistory_name(shopCursor.getString(1));
            shopHistory.add(shopEntry);
            shopCursor.moveToNext();
        }

        shopCursor.close();
        goodsHistoryAdapter = new HistoryAdapter(this, goodsHistory, goodsHistoryList);
        shopHistoryAdapter = new HistoryAdapter(this, shopHistory, shopHistoryList);
        goodsHistoryList.setAdapter(goodsHistoryAdapter);
        shopHistoryList.setAdapter(shopHistoryAdapter);
        // Only the goods history decides the clear button's first state, since the goods list is
        // shown first.
        if(goodsHistory.size() == 0)
            clearButton.setVisibility(View.INVISIBLE);
        goodsHistoryList.setOnItemClickListener(new GoodsHistoryItemClickListener(this));
        shopHistoryList.setOnItemClickListener(new ShopHistoryItemClickListener(this));
        return view;
    }

    public final void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * The touch listener is attached only while the fragment is visible, so touches on another
     * screen do not close this popup or keyboard.
     */
    public final void onHiddenChanged(boolean hidden)
    {
        if(!hidden)
            ((MainActivity)getActivity()).setMyTouchListener(touchListener);
        else
            ((MainActivity)getActivity()).setMyTouchListener(null);
    }

    public final void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("SearchFragment");
    }

    public final void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("SearchFragment");
        // onStop unregistered the touch listener: the screen on top of the shown tab registers it again.
        ((MainActivity) getActivity()).setMyTouchListener(this, touchListener);
    }

    public final void onStop()
    {
        ((MainActivity)getActivity()).setMyTouchListener(null);
        super.onStop();
    }

    private ImageButton backButton;
    /**
     * Fields without private are read and written by the listener classes in this package; the
     * history lists hold BrowseHistory items with only the name set.
     */
    Button clearButton;
    HistoryAdapter goodsHistoryAdapter;
    ListView goodsHistoryList;
    List goodsHistory;
    TextView goodsTypeTab;
    HistoryAdapter shopHistoryAdapter;
    ListView shopHistoryList;
    List shopHistory;
    TextView shopTypeTab;
    EditText searchInput;
    private ActivityEventListener touchListener;
    TextView typeLabel;
    LinearLayout typePopup;


}
