/*
 * A ListView with a pull-down refresh header and a pull-up load-more footer. onTouchEvent turns
 * finger movement into header height or footer bottom margin and picks the header or footer state.
 * On release it starts a refresh or load-more through XListViewListener. A Scroller driven from
 * computeScroll then animates the header or footer back, with scrollMode telling which one. The
 * list registers itself as its own scroll listener and forwards scroll events to the listener set
 * by callers. stopRefresh lets the header collapse fully, and stopLoadMore lets a pull start
 * load-more again.
 */
package com.solmetia.mall.bbc.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	@SuppressWarnings("unused")
	private static int WHITE = Color.parseColor("#00000000");
	@SuppressWarnings("unused")
	private static int RED = Color.parseColor("#cca92223");

	/**
	 * Passed unchanged to onRefresh and onLoadMore; nothing in this class changes it.
	 */
	public int page;
	    
		/**
		 * 开始位置的y轴坐标
		 */
		private float lastY = -1; 
		/**
		 * 滑动距离的缩放系数
		 */
		private static final float OFFSET_RADIO = 1.8f; 
		/**
		 * 回弹滚动的对象，0为头布局，1为尾布局
		 */
		private int scrollMode;  
		/**
		 * The caller's scroll listener. ListView's own slot holds this object, so
		 * setOnScrollListener stores the listener here, and onScroll and onScrollStateChanged
		 * forward to it.
		 */
		private AbsListView.OnScrollListener scrollListener;
		/**
		 * 用于检测列表X轴Y轴是否发生滚动
		 */
		private XScrollChangedListener scrollChangedListener;
		/**
		 * 用于通知刷新操作的回调方法
		 */
		private XListViewListener xListViewListener;
		/**
		 * 是否允许下拉刷新
		 */
		private boolean pullRefreshEnabled = true;
		/**
		 * 是否允许加载更多
		 */
		private boolean pullLoadEnabled;
		/**
		 * 是否正在刷新中
		 */
		private boolean refreshing;
		/**
		 * 是否正在加载中
		 */
		private boolean loadingMore;
		/**
		 * 下拉刷新的时间调
		 */
		private TextView refreshTimeView;
		/**
		 * 头布局
		 */
		private XHeaderView headerView;
		/**
		 * 头布局中的内容，包括图片和刷新时间
		 */
		RelativeLayout headerContentLayout;
		/**
		 * 尾布局
		 */
		private XFooterView footerView;
		/**
		 * 尾布局是否被添加到ListView中
		 */
		private boolean footerAdded; 
		/**
		 * 用于头尾布局回弹效果的Scroller
		 */
		private Scroller scroller;
		private boolean fadingEdgeEnabled = true; 
		/**
		 * 下拉刷新生效的状态值，即处于XHeaderView.STATE_READY状态
		 */
		int refreshHeight; 

		TopView topView;
		//列表项总数
		private int totalItemCount; 
		
		public XListView(Context context) {
			super(context);
			//初始化视图
			initView(context);
		}

		public XListView(Context context, AttributeSet attrs) { 
			super(context, attrs); 
			initView(context); 
		} 
		
		public XListView(Context context, AttributeSet attrs, int defStyle) { 
			super(context, attrs, defStyle); 
			initView(context); 
		} 
		
		//通知滚动监听器列表正在滚动
		private void notifyXScrolling() { 
			// Only listeners of the XScrollListener subtype get the extra onXScrolling call, made
			// while the header is dragged and on each animation step.
			if (scrollListener instanceof XScrollListener) {
				((XScrollListener) scrollListener).onXScrolling(this);
			}
		}

		/**
		 * 初始化控件视图
		 * @param context
		 */
		private void initView(Context context) {
			//初始化滚动对象
			scroller = new Scroller(context, new DecelerateInterpolator()); //动画减速
			//初始化列表的滚动监听器
			super.setOnScrollListener(this); 
			//初始化头布局
			headerView = new XHeaderView(context);
			//头布局内容部分
			headerContentLayout = (RelativeLayout) headerView
					.findViewById(R.id.xlistview_header_content);
			//刷新时间显示控件
			refreshTimeView = (TextView) headerView
					.findViewById(R.id.xlistview_header_time);
			//将头布局添加到列表视图中
			addHeaderView(headerView); //添加在顶部

			//初始化尾布局
			footerView = new XFooterView(context);
			//监听头布局的布局完成
			headerView.getViewTreeObserver().addOnGlobalLayoutListener(
					new HeaderLayoutListener(this));
		}

		/**
		 * Returns with no animation when the header is closed, or when a refresh is running and
		 * the header is at or under refreshHeight. Otherwise it animates to refreshHeight while
		 * refreshing, or to 0. Example: with refreshHeight 60 and a 100 px header during a
		 * refresh, it scrolls from 100 to 60 over 400 ms.
		 */
		private void resetHeader() {
			int height = headerView.getVisiableHeight();
			//判断如果头布局如果处于非显示状态
			if (height == 0)
				return;
			//判断是否处于刷新状态
			if (refreshing && height <= refreshHeight) {
				return;
			}
			int finalHeight = 0; //默认设置头布局为隐藏
			//判断是否处于刷新状态
			if (refreshing && height > refreshHeight) {
				finalHeight = refreshHeight;
			}
			// scrollMode 0 makes computeScroll apply the scroller's y to the header height.
			scrollMode = 0;
			//隐藏刷新头
			scroller.startScroll(0, height, 0, finalHeight - height, 400);
			// The redraw calls computeScroll, which steps the animation.
			invalidate();
		}
		/**
		 * 启动加载更多
		 * 设置底部视图状态和回调方法
		 */
		final void startLoadMore() {
			// The flag and footer state 2 are set before the callback, so a synchronous onLoadMore
			// that calls stopLoadMore is not undone afterwards.
			loadingMore = true;
			footerView.setState(2);
			if (xListViewListener != null) {
				xListViewListener.onLoadMore(page);
			}
		}

		@Override
		public void computeScroll() {
			Log.v("XLISTVIEW", "computeScroll");
			// computeScrollOffset returns false once the scroll ends, which stops the
			// postInvalidate loop.
			if (scroller.computeScrollOffset()) { 
				if (scrollMode == 0) { 
					headerView.setVisiableHeight(scroller.getCurrY());
				} else {
					footerView.setBottomMargin(scroller.getCurrY()); 
				}
				postInvalidate();
				notifyXScrolling();
			}
			super.computeScroll();
		}

		/**
		 * 底部边缘渐变强度
		 */
		@Override
		protected float getBottomFadingEdgeStrength() {
			// When fadingEdgeEnabled is true, fading is turned off only below Honeycomb; otherwise
			// the ListView's own strength is used.
			if (fadingEdgeEnabled) { 
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					return super.getBottomFadingEdgeStrength();
				} else {
					return 0.0f; 
				} 
			} else { 
				return super.getBottomFadingEdgeStrength();
			} 
		} 
		/**
		 * 顶部边缘渐变强度
		 */
		@Override
		protected float getTopFadingEdgeStrength(){ 
			// Same rule as the bottom edge.
			if (fadingEdgeEnabled) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					return super.getTopFadingEdgeStrength();
				} else { 
					return 0.0f;
				} 
			} else {
				return super.getTopFadingEdgeStrength();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) { 
			// Cached for onTouchEvent, which treats position totalItemCount - 1 as the last row.
			this.totalItemCount = totalItemCount;
			//如果滚动监听器不为空
			if (scrollListener != null) { 
				scrollListener.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount); 
			}
		}
		/**
		 * X轴Y轴发生滚动的监听
		 */
		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) { 
			super.onScrollChanged(l, t, oldl, oldt);
			if (scrollChangedListener != null) {
				scrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
			}
		}
		/**
		 * 滑动状态改变
		 */
		@Override 
		public void onScrollStateChanged(AbsListView view, int scrollState) { 
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(view, scrollState);
			}
		} 
		/**
		 * 处理下拉刷新和上拉加载的触摸事件
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// -1 means no gesture is being tracked. If the first event seen is not ACTION_DOWN,
			// the position is taken from that event so the first delta is not measured from -1.
			if (lastY == -1) {
				//返回事件发生时的原始Y坐标
				lastY = event.getRawY();
			}

			switch (event.getAction()) { 
			case MotionEvent.ACTION_DOWN: //用户触摸屏幕
				lastY = event.getRawY(); //返回事件发生时的原始Y坐标
				break;
			case MotionEvent.ACTION_MOVE: //用户在屏幕移动
				// deltaY is positive when the finger moves down since the last event. lastY is
				// updated on every move, so each delta covers one step only.
				final float deltaY = event.getRawY() - lastY; 
				Log.v("XLISTVIEW", "ACTION_MOVE " + deltaY);
				lastY = event.getRawY();
				//刷新处理
				if (pullRefreshEnabled && getFirstVisiblePosition() == 0
						&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) { 
					// Example: a 90 px downward move grows the header by 90 / 1.8 = 50 px.
					final float deltaHeight = deltaY / OFFSET_RADIO;
					headerView.setVisiableHeight((int) deltaHeight
							+ headerView.getVisiableHeight()); 
					if (pullRefreshEnabled && !refreshing) { 
						// State 1 past refreshHeight, 0 at or under it; this is skipped during a
						// refresh, so the refreshing state stays.
						if (headerView.getVisiableHeight() > refreshHeight) {
							headerView.setState(1); 
						} else {
							headerView.setState(0);
						}
					} 
					// Keeps the list on its first row while the header is being pulled.
					setSelection(0); 
					notifyXScrolling();
				//加载更多 
				} else if (pullLoadEnabled
						&& getLastVisiblePosition() == totalItemCount - 1
						&& (footerView.getBottomMargin() > 0 || deltaY < 0)) { 
					// Upward moves give a negative deltaY, so the sign flip grows the margin: a 90
					// px upward move adds 50 px.
					final float deltaHeight = -deltaY / OFFSET_RADIO;
					int margin = (int) deltaHeight + footerView.getBottomMargin();
					if (pullLoadEnabled && !loadingMore) { 
						// 50 px of margin is also the threshold the release check uses to start
						// load-more.
						if (margin > 50) {
							footerView.setState(1);
						} else {  
							footerView.setState(0);
						} 
					} 
					footerView.setBottomMargin(margin); 
				} 
				break;
			default:
				// Release, cancel and any other action end the gesture and reset lastY.
				lastY = -1; 
				//如果是第一个可见位置
				if (getFirstVisiblePosition() == 0) {
					//如果允许执行下拉刷新，并且超出了刷新位置，则启动刷新回调方法
					if (pullRefreshEnabled
							&& headerView.getVisiableHeight() > refreshHeight) {
						//更改刷新状态
						refreshing = true;
						//更改头布局刷新中的图标
						headerView.setState(2);
						//启动回调
						if (xListViewListener != null) {
							// The header is set to refreshing first, then resetHeader snaps it
							// back to refreshHeight.
							xListViewListener.onRefresh(page);
						}
					}
					resetHeader();
				}
				// Checked on its own as well: when every row fits, the first and the last row show together.
				//如果是列表最后一个位置 	
				if (getLastVisiblePosition() == totalItemCount - 1) {
					if (pullLoadEnabled && footerView.getBottomMargin() > 50
							&& !loadingMore) {
						// startLoadMore runs before the footer margin animates back to 0;
						// loadingMore blocks a second start until stopLoadMore.
						startLoadMore();
						//重置footer View的bottomMargin值
						resetFooterHeight(); 
					}
				}	
				break; 
			}
			// The event always reaches ListView too, so normal list scrolling keeps working.
			return super.onTouchEvent(event);
		}
		
		/**
		 * 重置底部视图显示内容
		 */
		private void resetFooterHeight() {
			int bottomMargin = footerView.getBottomMargin();
			//如果大于0
			if (bottomMargin > 0) {
				// scrollMode 1 makes computeScroll apply the scroller's y to the footer margin; a
				// margin of 0 needs no animation.
				scrollMode = 1;
				//重置Y轴的偏移量
				scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
				invalidate();
			}
			
		}
		/**
		 * 重写添加适配器的方法
		 */
		@Override
		public void setAdapter(ListAdapter adapter) {
			//如果尾部尚未添加
			if (!footerAdded) {
				// The footer is added once, before the adapter is set, so repeated setAdapter
				// calls do not add it again.
				footerAdded = true;
				//添加尾部视图
				addFooterView(footerView);
			}
			//给列表设置适配器
			super.setAdapter(adapter);
		}
		/**
		 * 封装的滚动监听器
		 */
		@Override
		public void setOnScrollListener(AbsListView.OnScrollListener scroller) {
			// Stores the caller's listener without replacing this list in ListView's slot.
			this.scrollListener = scroller;
		}
		/**
		 * 检测是否发生滚动的回调接口
		 * @param listener
		 */
		public void setOnXScrollChangedListener(XScrollChangedListener listener) {
			this.scrollChangedListener = listener;
		}
		/**
		 * 启动加载更多的监听器
		 * @param enable
		 */
		public void setPullLoadEnable(boolean enable) { 
			// Disabling hides the footer and drops its click handler. Enabling resets loadingMore
			// and the footer state to 0, and a tap on the footer then also starts load-more.
			pullLoadEnabled = enable;
			if (!pullLoadEnabled) { 
				footerView.hide();
				footerView.setOnClickListener(null);
				setFooterDividersEnabled(false);
			} else { 
				loadingMore = false;
				footerView.show();
				footerView.setState(0);
				setFooterDividersEnabled(true);

				// both "pull up" and "click" will invoke load more.
				footerView.setOnClickListener(new View.OnClickListener() { 
					//加载更多的监听器的点击事件
					public void onClick(View v) {
						startLoadMore();
					} 
				});
			} 
		} 
		/**
		 * 设置是否支持下拉刷新
		 * @param enable
		 */
		public void setPullRefreshEnable(boolean enable) {
			pullRefreshEnabled = enable;
			//设置头布局不可见
			if (!pullRefreshEnabled) {
				// Only the header's content is hidden; onTouchEvent blocks pulling through
				// pullRefreshEnabled.
				headerContentLayout.setVisibility(View.INVISIBLE);
			//设置头布局显示	
			} else {
				headerContentLayout.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * 停止刷新，重置刷新图标状态和回调刷新方法
		 */
		public void stopRefresh() {
			if (refreshing) {
				refreshing = false;
				// With refreshing now false, resetHeader collapses the header to 0.
				resetHeader();
			}
		}
		
		/**
		 * 设置刷新时间
		 * @param time 刷新时间
		 */
		public void setRefreshTime(String time) { 
			refreshTimeView.setText(time); 
		}

		/**
		 * 停止加载更多，重置加载更多状态为更多，并隐藏加载中图标
		 */
		public void stopLoadMore() {
			// Resets only while loading; otherwise the footer keeps its state.
			if (loadingMore) {
				loadingMore = false;
				footerView.setState(0);
			}
		}
		/**
		 * 设置刷新和加载更多的回调接口
		 * @param l
		 */
		public void setXListViewListener(XListViewListener l) {
			xListViewListener = l;
		}
		/**
		 * 设置头部
		 * @param l
		 */
		public void setTopView(TopView l) {
			topView = l;
		}
		
	
}
