/*
 * Fragment that shows a product in three segments: description HTML, a parameter list and paged
 * reviews. onCreateView reads goodsid, count and type from the arguments, selects the matching tab
 * and calls loadData. The tab listeners change the selection and call loadData again. loadData
 * sends the request for the selected tab and uses the progress bar's visibility as a single
 * in-flight flag, which the response handlers or DescriptionHandler clear when done. Review paging
 * runs through page and pageSize: DescriptionHandler advances page, and onLoadMore continues from
 * it.
 */
package com.solmetia.mall.bbc.goods;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.config.ParamKeys;
import com.solmetia.mall.bbc.utils.adapter.GoodsCommentAdapter;
import com.solmetia.mall.bbc.utils.view.TitleView;
import com.solmetia.mall.bbc.utils.view.XListView;
import com.solmetia.mall.bbc.utils.view.XListViewListener;

import java.util.ArrayList;

public final class GoodsDescriptionFragment extends Fragment implements XListViewListener {
    private TitleView titleView;
    Button introTab;// 图文切换按钮
    Button specTab;// 参数列表
    Button commentTab;// 评论
    RelativeLayout introPanel;// 图文面板
    RelativeLayout specPanel;// 参数面板
    RelativeLayout commentPanel;// 评论面板
    ProgressBar progressBar;// 显示进度
    WebView webView;// 图文内容
    XListView specList;// 规格列表
    XListView commentList;// 评论列表
    /**
     * Null until SpecResponseHandler replaces it with a freshly built list.
     */
    ArrayList specs;// 商品规格
    /**
     * Null until the review tab first loads; loadData replaces it each time that tab is loaded.
     */
    ArrayList comments;// 商品评论
    GoodsCommentAdapter commentAdapter;// 商品评论适配器
    String descHtml;// 图文描述
    String message = null;// 提示信息
    /**
     * Sent as nPage. loadData resets it to 1, and DescriptionHandler increments it only after a
     * full page.
     */
    int page = 1;// 默认第一页
    /**
     * Sent as pageLimit; a reply shorter than this is treated as the last page.
     */
    int pageSize = 5;// 每页显示几条
    /**
     * Comes only from the arguments and sets the initial review tab label.
     */
    private int count;// 评价总数
    private String goodsId;// 商品ID
    /**
     * Response handlers post to this handler, so review and spec results are applied to the views
     * in its handleMessage.
     */
    Handler handler = new DescriptionHandler(this);// 显示数据的Handler

    /**
     * 加载商品资料
     */
    final void loadData() {
        // While a request is running, the call is dropped. If the user switches tabs before the
        // current reply arrives, the newly selected tab is not loaded.
        if (progressBar.getVisibility() != View.VISIBLE) {// 避免重复请求
            progressBar.setVisibility(View.VISIBLE);// 显示进度
            // The tab listeners keep at most one tab selected, so exactly one branch below runs or
            // none does.
            if (introTab.isSelected()) {// 图文
                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(NetworkConfig.timeoutMillis);
                RequestParams params = new RequestParams();
                params.put("goods_id", goodsId);
                // The description request carries only goods_id; DescriptionResponseHandler
                // renders the reply.
                client.post(ApiConfig.getRequestURL(ApiConfig.goodsDescriptionMethod), params, new DescriptionResponseHandler(this));

            } else if (specTab.isSelected()) {// 参数列表
                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(NetworkConfig.timeoutMillis);
                RequestParams params = new RequestParams();
                params.put("goods_id", goodsId);
                // SpecResponseHandler builds specs from the reply and posts what 1 to the handler.
                client.post(ApiConfig.getRequestURL(ApiConfig.goodsExtParamsMethod), params, new SpecResponseHandler(this));

            } else if (commentTab.isSelected()) {// 评论列表
                // A fresh list and adapter each time the review tab loads, so old reviews are
                // dropped and paging starts again from the first page.
                page = 1;
                comments = new ArrayList();
                commentAdapter = new GoodsCommentAdapter(this, comments);
                commentList.setAdapter(commentAdapter);
                loadComments();
            } else {// 未选页签：不发请求
                // No tab is selected when the type argument was missing or unmatched. The bar is
                // hidden again so that later loads are not blocked.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Posts the current page and pageSize for the reviews of goodsId. It has no guard of its own,
     * so callers must already have made the progress bar visible, as loadData and onLoadMore do.
     */
    private void loadComments() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(NetworkConfig.timeoutMillis);
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        params.put("pageLimit", String.valueOf(pageSize));
        params.put("nPage", String.valueOf(page));
        client.post(ApiConfig.getRequestURL(ApiConfig.goodsDiscussMethod), params, new CommentsResponseHandler(this));
    }

    /**
     * 初始化图文介绍、参数列表及用户评价
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_goods_description, container, false);
        titleView = (TitleView) view.findViewById(R.id.titleView);
        titleView.show("商品详情", "back", "refresh", "");
        titleView.leftButton.setOnClickListener(new DescriptionBackListener(this));
        titleView.middleButton.setOnClickListener(new RefreshClickListener(this));

        introTab = (Button) view.findViewById(R.id.introTab);
        introTab.setOnClickListener(new IntroTabClickListener(this));
        specTab = (Button) view.findViewById(R.id.specTab);
        specTab.setOnClickListener(new SpecTabClickListener(this));
        commentTab = (Button) view.findViewById(R.id.commentTab);
        commentTab.setOnClickListener(new CommentTabClickListener(this));

        introPanel = (RelativeLayout) view.findViewById(R.id.introPanel);
        specPanel = (RelativeLayout) view.findViewById(R.id.specPanel);
        commentPanel = (RelativeLayout) view.findViewById(R.id.commentPanel);

        webView = (WebView) view.findViewById(R.id.wv);
        // Together with the overview mode below, this lets the description page fit the screen
        // width and be zoomed.
        webView.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮
        webView.getSettings().setLoadWithOverviewMode(true); // 关键点

        specList = (XListView) view.findViewById(R.id.specList);
        specList.page = 2;
        specList.setPullLoadEnable(false);// 不显示加载更多
        specList.setPullRefreshEnable(false);// 不显示下拉刷新
        commentList = (XListView) view.findViewById(R.id.commentList);
        commentList.page = 1;
        commentList.setPullLoadEnable(false);// 不显示加载更多
        commentList.setPullRefreshEnable(false);// 不显示下拉刷新
        // Only the review list gets this listener, so only it can trigger onLoadMore.
        commentList.setXListViewListener(this);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The fragment needs arguments to be set. Absent keys leave goodsId null and count 0.
        if (getArguments().containsKey("goodsid"))
            goodsId = getArguments().getString("goodsid");
        if (getArguments().containsKey("count"))
            count = getArguments().getInt("count");
        // The type picks the starting tab: specKey selects the description, paramKey the parameter
        // list and commentKey the reviews. Any other value selects nothing.
        if (getArguments().containsKey("type")) {
            String type = getArguments().getString("type");
            if (ParamKeys.specKey.equals(type)) {// 图文
                introPanel.setVisibility(View.VISIBLE);
                specPanel.setVisibility(View.INVISIBLE);
                commentPanel.setVisibility(View.INVISIBLE);
                introTab.setSelected(true);
                introTab.setBackgroundResource(R.drawable.segment_left_focused);
                introTab.setTextColor(getResources().getColor(R.color.white));
                specTab.setBackgroundResource(R.drawable.segment_middle_normal);
                specTab.setTextColor(getResources().getColor(R.color.text_numbel1));
                commentTab.setBackgroundResource(R.drawable.segment_right_normal);
                commentTab.setTextColor(getResources().getColor(R.color.text_numbel1));
            } else if (ParamKeys.paramKey.equals(type)) {// 参数列表
                introPanel.setVisibility(View.INVISIBLE);
                specPanel.setVisibility(View.VISIBLE);
                commentPanel.setVisibility(View.INVISIBLE);
                specTab.setSelected(true);
                introTab.setBackgroundResource(R.drawable.segment_left_normal);
                introTab.setTextColor(getResources().getColor(R.color.text_numbel1));
                specTab.setBackgroundResource(R.drawable.segment_middle_focused);
                specTab.setTextColor(getResources().getColor(R.color.white));
                commentTab.setBackgroundResource(R.drawable.segment_right_normal);
                commentTab.setTextColor(getResources().getColor(R.color.text_numbel1));
            } else if (ParamKeys.commentKey.equals(type)) {// 评论
                introPanel.setVisibility(View.INVISIBLE);
                specPanel.setVisibility(View.INVISIBLE);
                commentPanel.setVisibility(View.VISIBLE);
                commentTab.setSelected(true);
                introTab.setBackgroundResource(R.drawable.segment_left_normal);
                introTab.setTextColor(getResources().getColor(R.color.text_numbel1));
                specTab.setBackgroundResource(R.drawable.segment_middle_normal);
                specTab.setTextColor(getResources().getColor(R.color.text_numbel1));
                commentTab.setBackgroundResource(R.drawable.segment_right_focused);
                commentTab.setTextColor(getResources().getColor(R.color.white));
            }

        }
        // Shows the count from the arguments until a first-page review reply replaces it with the
        // server total.
        commentTab.setText("评价  " + count);
        // Runs after the tab selection above, because loadData decides which request to send from
        // that selection.
        loadData();

        return view;
    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
        // page was already advanced by DescriptionHandler after the last full page, so this
        // requests the next one.
        if (progressBar.getVisibility() != View.VISIBLE) {// 避免重复请求
            progressBar.setVisibility(View.VISIBLE);// 显示进度
            loadComments();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the onPageStart call in onResume for the analytics session to
        // pair up.
        MobclickAgent.onPageEnd("GoodsDescriptionFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GoodsDescriptionFragment");
    }
}
