/*
 * Shows the user's site notices as a paged list with pull-to-refresh. loadNotices posts the
 * session and paging fields. NoticeListResponseHandler parses the reply, and NoticeListHandler
 * merges the page into items, advances page and re-enables pull-up loading. The handlers reach the
 * package-private fields directly. loadingBar doubles as the busy flag: whoever starts a request
 * shows it, and every completion path must hide it, or later refresh and load-more gestures are
 * ignored.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.adapter.CommentAdapter;
import com.solmetia.mall.bbc.utils.view.TitleView;
import com.solmetia.mall.bbc.utils.view.XListView;
import com.solmetia.mall.bbc.utils.view.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Paged notice list. page and pageSize go out with every request, and a visible loadingBar marks a
 * request in flight, so overlapping loads are skipped.
 */
public final class NoticeListFragment extends Fragment implements XListViewListener{
	CommentAdapter adapter ;
	XListView listView ;
	ProgressBar loadingBar ;
	/**
	 * The same list instance is shared with the adapter. The handlers change it in place and then
	 * call notifyDataSetChanged, so it must not be replaced.
	 */
	List items ;
	/**
	 * Next page to request. It starts at 1, NoticeListHandler raises it after each full page, and
	 * onRefresh resets it to 1.
	 */
	int page = 1 ;
	/**
	 * Rows per request. NoticeListHandler compares each reply's size with it to decide whether
	 * more pages exist.
	 */
	int pageSize = 10 ;	
	private TitleView titleBar ;
	/**
	 * Built when the fragment is constructed, so it binds to the looper of the constructing
	 * thread. Messages sent from the response handler are processed there.
	 */
	Handler handler = new NoticeListHandler(this) ;
	
	@Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_common_list, container, false);
		
		titleBar = (TitleView)v.findViewById(R.id.titleView);		
		listView = (XListView)v.findViewById(R.id.listView);
		loadingBar = (ProgressBar)v.findViewById(R.id.loadingBar);	
		
		titleBar.show("站内通知" ,"back", "", "");
		// Shown before the first load, so refresh and load-more gestures are ignored until the
		// first page or an error hides it.
		loadingBar.setVisibility(View.VISIBLE);
		
		// 初始化属性
		listView.setXListViewListener(this);		
		// Pull-up loading starts off and stays off until a loaded page turns it back on.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		
		items = new ArrayList();
		// The adapter gets this fragment and the same items list, so later changes to items show
		// up after notifyDataSetChanged.
		adapter = new CommentAdapter(this,items);
		listView.setAdapter(adapter);
		
		// 加载列表数据
		loadNotices();
		
		//实现监听
		titleBar.leftButton.setOnClickListener(new NoticeListBackListener(this));
		
		listView.setClickable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new NoticeItemClickListener(this));/*实现点击事件*/
		return v ;
	}	
	  @Override
	    public final void onResume() {
	        super.onResume();
	        // The analytics page name is UserNoticeFragment. Each onPageStart here must be paired
	        // with the onPageEnd in onPause.
	        MobclickAgent.onPageStart("UserNoticeFragment"); //统计页面
	    }
	    @Override
	    public final void onPause() {
	        super.onPause();
	        MobclickAgent.onPageEnd("UserNoticeFragment");
	    }
	  
	  /*重写底部刷新事件*/
		@Override
		public final void onLoadMore(int id) {
			
			// Ignored while a request is already showing progress, so the same page is not fetched
			// twice.
			if (loadingBar.getVisibility()!= View.VISIBLE) {
				loadingBar.setVisibility(View.VISIBLE);
				loadNotices();	
				}
		}
		
		/*重写顶部刷新事件*/
		@Override
		public final void onRefresh(int id) {			
			if (loadingBar.getVisibility()!= View.VISIBLE) {
				loadingBar.setVisibility(View.VISIBLE);
				// Refresh restarts at page 1 and blocks load-more until the first page has
				// arrived.
				page = 1;
				listView.setPullLoadEnable(false);
				loadNotices();	
				}
		}
		
		@Override
	 	public final void onStop(){
	 		super.onStop();
	 	}
		
		/*结束列表的加载和刷新状态*/
		void stopLoading() {
			listView.stopLoadMore();
			listView.stopRefresh();
			// The header shows the local time at which loading last stopped.
			listView.setRefreshTime(new Date().toLocaleString());
		}
		
		/*读取站内通知信息项*/
		private void loadNotices() {
			// A new client is created for each request, using the shared timeout from
			// NetworkConfig.
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(NetworkConfig.timeoutMillis);			
			RequestParams params = new RequestParams();
			
			// page and pageSize go out as decimal strings, e.g. page 2 with size 10 sends nPage=2
			// and pagelimit=10.
			params.put("session", AppConfig.sessionId);
			params.put("nPage", ""+page);
			params.put("pagelimit", ""+pageSize);
			
			// The result is handled by NoticeListResponseHandler.
			client.post(ApiConfig.getRequestURL(ApiConfig.noticeListMethod), params, new NoticeListResponseHandler(this));
			}
		
}
