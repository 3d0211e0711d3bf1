/*
 * Shows search results in two grids, one for goods and one for stores. onCreateView reads the
 * search arguments, wires this package's listeners to the views and requests page 1.
 * loadSearchResults builds the request for the current viewFlag and hands the reply to a
 * ListResponseHandler. The fields are package-visible so the listeners can share state: the
 * progress bar is the busy flag, sortOrder and the page counters shape the next request, and goods
 * and stores back the adapters. While the fragment is shown, an OutsideTouchListener registered
 * with MainActivity hides the filter panel on outside touches.
 */
package com.solmetia.mall.bbc.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.ActivityEventListener;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.config.SortOrders;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.adapter.GoodsListAdapter;
import com.solmetia.mall.bbc.utils.adapter.ShopAdapter;
import com.solmetia.mall.bbc.utils.view.TitleView;
import com.solmetia.mall.bbc.utils.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists search results for goods or stores. viewFlag, read from the fragment arguments, picks the
 * request, and the two grids' scrolling reaches onLoadMore.
 */
public final class SearchListFragment extends Fragment implements XListViewListener, AbsListView.OnScrollListener
{
  /**
   * current request method
   */
  String viewFlag;
  /**
   * Tab Layout
   */
  LinearLayout tabLayout;
  Button storeTab;
  Button goodsTab;
  /**
   * Store Item
   */
  RelativeLayout storeGridContainer;
  private GridView storeGrid;
  /**
   * Goods Item
   */
  RelativeLayout goodsGridContainer;
  private GridView goodsGrid;
  /**
   * Sort Control
   */
  LinearLayout sortBar;
  Button defaultSortButton;
  Button salesSortButton;
  Button priceSortButton;
  /**
   * The orderby value sent with every request. onCreateView sets it from viewFlag, and the sort
   * buttons and the store tab change it. When onCreateView assigns nothing, it stays null until
   * one of those listeners sets it.
   */
  String sortOrder;
  /**
   * progress bar
   */
  ProgressBar progressBar;
  /**
   * page number
   */
  int goodsPage = 1;
  /**
   * Like goodsPage above, this is the page that a load-more request for its grid sends. onLoadMore
   * sends the current value, and the sort and tab listeners reset it to 1.
   */
  int storePage = 1;
  /**
   * pagesize default = 10
   */
  int pageSize = 10;
  /**
   * Data sets
   */
  List goods;
  /**
   * The adapters are built on these lists in onCreateView, and the item click listeners index them
   * by grid position.
   */
  List stores;
  /**
   * List adapter
   */
  GoodsListAdapter goodsAdapter = null;
  ShopAdapter storeAdapter = null;
  private TitleView titleView;
  RelativeLayout filterPanel;
  private TextView goodsOptionText;
  private TextView shopOptionText;
  private String catId;
  private String searchKey;
  private String storeId;
  /**
   * Created once per fragment. It is handed to MainActivity while the fragment is visible, and
   * onHiddenChanged, onResume and onStop register or clear it.
   */
  private ActivityEventListener touchListener = new OutsideTouchListener(this);
  RelativeLayout emptyView;
  private Button filterButton;

  private ImageLoader imageLoader;
  private DisplayImageOptions displayOptions;

  /**
   * Posts one page request. viewFlag picks the endpoint and its id and key parameters, and a flag
   * matching none of the first three falls through to the general goods search with cat_id and
   * key. Every request also carries pagelimit, nPage, orderby and picSize. This method does not
   * show the progress bar, so callers show it first.
   */
  void loadSearchResults(int page, String sortOrder)
  {
    AsyncHttpClient client = new AsyncHttpClient();
    client.setTimeout(NetworkConfig.timeoutMillis);
    String methodName = "";
    RequestParams params = new RequestParams();
    if (viewFlag.equals(SearchTypeKeys.searchShopsType))
    {
      params.put("key", searchKey);
      methodName = ApiConfig.getRequestURL(ApiConfig.shopSearchMethod);
    }
    else if (viewFlag.equals(SearchTypeKeys.storeCateType))
    {
      params.put("store_id", storeId);
      params.put("custom_cat_id", catId);
      methodName = ApiConfig.getRequestURL(ApiConfig.shopGoodsByCatMethod);
    }
    else if (viewFlag.equals(SearchTypeKeys.storeSearchType))
    {
      params.put("shop_id", storeId);
      params.put("key", searchKey);
      methodName = ApiConfig.getRequestURL(ApiConfig.shopGoodsSearchMethod);
    }
    else
    {
      methodName = ApiConfig.getRequestURL(ApiConfig.goodsSearchMethod);
      params.put("cat_id", catId);
      params.put("key", searchKey);
    }
    Log.v("Tag", methodName);
    params.put("pagelimit", String.valueOf(pageSize));
    params.put("nPage", String.valueOf(page));
    params.put("orderby", sortOrder);
    params.put("picSize", AppUtils.getImgType(AppConfig.pictureQuality));
    client.post(methodName, params, new ListResponseHandler(this));

  }

  /**
   * Ends the loading state of a request. The progress bar is the in-flight flag that onLoadMore and
   * the sort and tab buttons test, so hiding it lets the next request start.
   */
  void finishLoading()
  {
    progressBar.setVisibility(View.INVISIBLE);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ((MainActivity) this.getActivity()).setMyTouchListener(touchListener);
    View view = inflater.inflate(R.layout.searchlist_view, container, false);
    //获取请求的参数
    if (this.getArguments().getString("viewflag") != null)
      this.viewFlag = this.getArguments().getString("viewflag");
    else
      viewFlag = "";
    // Like viewflag above, each missing argument becomes an empty string, so the equals calls on
    // these fields cannot hit null. getArguments itself must return a Bundle, so the fragment has
    // to be created with arguments.
    if (this.getArguments().getString("cat_id") != null)
      this.catId = this.getArguments().getString("cat_id");
    else
      catId = "";
    if (this.getArguments().getString("cat_name") != null)
      this.getArguments().getString("cat_name");
    if (this.getArguments().getString("store_id") != null)
      this.storeId = this.getArguments().getString("store_id");
    else
      storeId = "";
    if (this.getArguments().getString("searchkey") != null)
      this.searchKey = this.getArguments().getString("searchkey");
    else
      searchKey = "";

    progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
    goodsGridContainer = (RelativeLayout) view.findViewById(R.id.goods_grid_container);
    goodsGrid = (GridView) view.findViewById(R.id.gridView_1);
    sortBar = (LinearLayout) view.findViewById(R.id.sort_bar);
    defaultSortButton = (Button) view.findViewById(R.id.filter_button);
    salesSortButton = (Button) view.findViewById(R.id.sort_order_button);
    priceSortButton = (Button) view.findViewById(R.id.price_sort_button);

    storeGridContainer = (RelativeLayout) view.findViewById(R.id.store_grid_container);
    storeGrid = (GridView) view.findViewById(R.id.gridView_1_1);

    tabLayout = (LinearLayout) view.findViewById(R.id.shoplist_tab_bar);
    storeTab = (Button) view.findViewById(R.id.store_button);
    goodsTab = (Button) view.findViewById(R.id.goods_button);

    titleView = (TitleView) view.findViewById(R.id.root_title);
    String showTitle = "";
    // Only the two search flags get a title; every other flag shows an empty one.
    if (viewFlag.equals(SearchTypeKeys.searchShopsType))
      showTitle = "与" + searchKey + "相关的店铺";
    else if (viewFlag.equals(SearchTypeKeys.searchGoodsType))
      showTitle = "与" + searchKey + "相关的宝贝";
    titleView.show(showTitle, "back", "", "", "#ffffff");
    titleView.leftButton.setOnClickListener(new ShopListBackClickListener(this));
    //筛选选项
    filterPanel = (RelativeLayout) view.findViewById(R.id.filter_options_panel);
    goodsOptionText = (TextView) view.findViewById(R.id.option_1);
    shopOptionText = (TextView) view.findViewById(R.id.option_2);
    emptyView = (RelativeLayout) view.findViewById(R.id.list_error_layout);
    filterButton = (Button) view.findViewById(R.id.arrow_drop_button);
    filterPanel.setOnClickListener(new EmptyClickListener(this));
    goodsOptionText.setOnClickListener(new GoodsFilterOptionClickListener(this));
    shopOptionText.setOnClickListener(new ShopFilterOptionClickListener(this));
    new NoopKeyListener(this);
    //筛选选项按钮的点击事件
    filterButton.setOnClickListener(new SwitchTabClickListener(this));
    defaultSortButton.setOnClickListener(new DefaultSortClickListener(this));
    salesSortButton.setOnClickListener(new SalesSortClickListener(this));
    priceSortButton.setOnClickListener(new PriceSortClickListener(this));

    storeTab.setOnClickListener(new StoreTabClickListener(this));
    goodsTab.setOnClickListener(new SearchListGoodsTabClickListener(this));

    goodsGrid.setClickable(true);
    goodsGrid.setOnItemClickListener(new GoodsItemClickListener(this));
    storeGrid.setClickable(true);
    storeGrid.setOnItemClickListener(new StoreItemClickListener(this));
    goodsGrid.setOnScrollListener(this);
    storeGrid.setOnScrollListener(this);

    // For the category and store flags the empty branch leaves sortOrder as it is, so the first
    // request sends whatever value it holds.
    if ((viewFlag.equals(SearchTypeKeys.categoryType)) || (viewFlag.endsWith(SearchTypeKeys.storeCateType)) || (viewFlag.endsWith(SearchTypeKeys.storeSearchType)))
      ;
    else if (viewFlag.equals(SearchTypeKeys.searchGoodsType))
      sortOrder = SortOrders.defaultGoodsOrder;
    else if (viewFlag.equals(SearchTypeKeys.searchShopsType))
      sortOrder = SortOrders.defaultStoreOrder;

    // Images with an empty URI show ic_empty, and loaded images are cached in memory and on disk.
    // The loader is the shared singleton, which onStop stops and onDestroy clears.
    imageLoader = ImageLoader.getInstance();
    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
    displayOptions = builder.showImageForEmptyUri(R.drawable.ic_empty).cacheInMemory(true).cacheOnDisk(true).build();

    //init Datasets
    goodsPage = 1;
    storePage = 1;
    // The bar is shown before the first request, so onLoadMore and the sort and tab buttons treat
    // a request as running until finishLoading hides it.
    progressBar.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);

    // Fresh lists each time the view is created, so a recreated view starts empty at page 1.
    goods = new ArrayList();
    goodsAdapter = new GoodsListAdapter(this, goods, imageLoader, displayOptions);
    goodsGrid.setAdapter(goodsAdapter);

    stores = new ArrayList();
    storeAdapter = new ShopAdapter(this, stores, storeGrid, imageLoader, displayOptions);
    storeGrid.setAdapter(storeAdapter);

    loadSearchResults(1, sortOrder);
    return view;

  }

  Handler handler = new ListMessageHandler(this);

  @Override
  public final void onDestroy()
  {
    // The memory cache belongs to the ImageLoader singleton, so this empties it for every user of
    // that loader.
    this.imageLoader.clearMemoryCache();
    super.onDestroy();
  }

  @Override
  public final void onHiddenChanged(boolean isHidden)
  {
    // A hidden fragment stops getting activity touches; when it is shown again, the panel-hiding
    // listener is registered once more.
    if (!isHidden)
      ((MainActivity) getActivity()).setMyTouchListener(this.touchListener);
    else
      ((MainActivity) getActivity()).setMyTouchListener(null);
  }

  @Override
  public final void onLoadMore(int loadWhich)
  {

    // 1 is the goods grid and 2 the store grid, as onScroll passes them; any other value does
    // nothing. Both cases post through loadSearchResults, so the endpoint still comes from
    // viewFlag and only the page counter differs.
    switch (loadWhich)
    {
      case 1:
        if (progressBar.getVisibility() != View.VISIBLE)
        {
          progressBar.setVisibility(View.VISIBLE);
          loadSearchResults(goodsPage, sortOrder);
        }
        break;

      case 2:
        if (progressBar.getVisibility() != View.VISIBLE)
        {
          progressBar.setVisibility(View.VISIBLE);
          loadSearchResults(storePage, sortOrder);
        }

    }
  }

  /**
   * The last cell of a grid is in view and the last page came back full (a short page is the end):
   * load the next page of that grid.
   */
  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Example with pageSize 10: 20 items, first visible 14 and 6 visible give 14 + 6 = 20, and 20
    // % 10 == 0, so more is loaded. With 23 items the modulo fails and loading stops. onScroll
    // fires repeatedly, and the progress-bar check in onLoadMore keeps this from posting duplicate
    // requests.
    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount % pageSize == 0)
      onLoadMore(view == goodsGrid ? 1 : 2);
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }

  @Override
  public final void onPause()
  {
    super.onPause();
    // Ends the Umeng page session that onResume starts under the same name.
    MobclickAgent.onPageEnd("SearchListFragment");
  }

  @Override
  public final void onRefresh(int refreshWhich)
  {

  }

  @Override
  public final void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart("SearchListFragment");
    // onStop unregistered the touch listener: the screen on top of the shown tab registers it again.
    ((MainActivity) getActivity()).setMyTouchListener(this, this.touchListener);
  }

  @Override
  public final void onStop()
  {
    // Stops the image loader's tasks and clears the touch listener, so activity touches no longer
    // reach the panel while the fragment is not visible.
    this.imageLoader.stop();
    ((MainActivity) getActivity()).setMyTouchListener(null);
    super.onStop();
  }

}
