/*
 * Shows one goods item. onCreateView reads goods_id and object_type from the arguments, wires each
 * button to a listener holding this fragment, and posts a detail request handled by
 * GoodsDetailResponseHandler. showGoodsDetail then renders the gallery, indicator dots, favorite
 * state, prices, activity limit and countdown, buy buttons and up to three store ratings from
 * goodsJson and statusJson, which must be set before it runs. Most fields are package-private
 * because listeners and the receiver in this package read and write them, such as goodsJson,
 * favoriteState and actType. The countdown is countdownTask posted on uiHandler; onStop removes it
 * and onStart reloads the detail to start it again.
 */
package com.solmetia.mall.bbc.goods;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.GalleryAutoScroller;
import com.solmetia.mall.bbc.utils.TimeUtils;
import com.solmetia.mall.bbc.utils.adapter.ImageAdapter;
import com.solmetia.mall.bbc.utils.view.TitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoodsDetailFragment extends Fragment{
    /**
     * Read from the "goods_id" argument and sent with the detail, favorite and buy requests; it
     * stays null when the argument is absent.
     */
    String goodsId;							// 商品ID
    private TitleView titleView;			// 标题栏视图
    ProgressBar progressBar;				// 进度条
    /**
     * goodsJson is null until the detail arrives, and BuyButtonListener and ShareClickListener
     * test for that to ignore early clicks. statusJson must be non-null whenever the activity type
     * is not "normal", because showGoodsDetail reads process_time from it.
     */
    JSONObject goodsJson,					// 商品信息
               statusJson;					// 状态信息
    /**
     * imageUrl is set only when the images array is non-empty and is used as the share image.
     * actType starts from the "object_type" argument and is then replaced by the server's act_type
     * in showGoodsDetail.
     */
    String goodsName,						// 商品名称
           imageUrl,						// 图片地址
           errorMessage = null,				// 错误消息
           actType,							// 活动类型
           sellerPhone,
           sellerMobile;
    /**
     * Seconds left until the activity ends, as computed in showGoodsDetail; a value above 0 makes
     * onStart reload the detail.
     */
    long countdownSeconds;					// 倒计时秒数
    /**
     * favoriteState holds the server's is_fav, where a value above 0 means favorited;
     * GoodsDeleteReceiver sets it back to 0.
     */
    int  galleryPosition = 0,
         favoriteState,						// 收藏状态
         commentsCount;						// 评论总数
    /**
     * These three arrays run in parallel: index i is one store rating row, filled from store_info
     * entry i.
     */
    RelativeLayout[] ratingLayouts;			// 评分布局
    Button[] ratingButtons;					// 评分按钮
    TextView[] ratingNameTexts;				// 评分名称
    /**
     * Set to uiHandler in showGoodsDetail, so countdown ticks and the removals in onStop use the
     * same handler.
     */
    Handler countdownHandler;				// 倒计时处理句柄
    Gallery  gallery;						// 画廊
    GalleryAutoScroller autoScroller;		// 画廊自动滚动
    LinearLayout indicatorLayout;			// 指示器布局
    TextView goodsNameText,					// 商品名称	
    		 originalPriceText,				// 原价文本
    		 currentPriceText,				// 现价文本
    		 scoreText,						// 积分文本
    		 personLimitText,				// 购买限额文本
    		 originalPriceLabel,			// 原价标签
    		 buyCountText,					// 购买数量文本
    		 commentsText,					// 评论文本
    		 storeNameText;					// 店铺名称
    RelativeLayout countdownLayout,			// 倒计时布局
    			   bottomBar;				// 底部条
    private RelativeLayout consultLayout,	// 累计评论
                   introLayout,				// 图文详情布局 
                   paramLayout;				// 产品参数布局 
    TextView bottomLeftLabel,				// 左标签
         	 bottomRightLabel;				// 右标签
    Button favoriteButton,					// 收藏按钮
    	   buyNowButton,					// 立即购买按钮
           addToCartButton;
    private Button storeEnterButton,
           consultButton,
           bottomLeftButton,			 	// 底部左按钮
           bottomMiddleButton,				// 底部中按钮
           bottomRightButton;				// 底部右按钮
    ImageLoader imageLoader;				// 图片异步加载器
    DisplayImageOptions displayOptions;		// 动态图片选项
    /**
     * Bound to the main looper, so messages sent from network callbacks (what 3 and 4 from
     * AddFavoriteResponseHandler) run on the UI thread.
     */
    Handler uiHandler =						// 页面处理句柄
        new GoodsDetailHandler(this, Looper.getMainLooper());
    /**
     * Posted with a one-second delay from showGoodsDetail and removed from uiHandler in onStop.
     */
    Runnable countdownTask = 				// 倒计时器
        new CountdownRunnable(this);

    /** 监听删除收藏夹广播 */ 
    private BroadcastReceiver deleteReceiver =
        new GoodsDeleteReceiver(this);

    /**
     * Each bottom-bar listener is created once per fragment and attached to its button in
     * onCreateView.
     */
    private View.OnClickListener bottomLeftListener =
        new HideSellerPanelListener(this);
    private View.OnClickListener bottomMiddleListener =
        new CallSellerMobileListener(this);
    private View.OnClickListener bottomRightListener =
        new CallSellerPhoneListener(this);

	/**
	 * The receiver is registered here on the activity and unregistered in onDestroy, so it stays
	 * active while the view is torn down and rebuilt.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();  
        filter.addAction("delgoods");  
        getActivity().registerReceiver(deleteReceiver, filter);
    }
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        final View view = inflater.inflate(
                R.layout.fragment_activity_goods_detail, container, false);
        // Started for every created view and stopped in onDestroy.
        ShareSDK.initSDK(getActivity());
        /* 接收数据 */
        if (getArguments().containsKey("goods_id"))
        {
            goodsId = getArguments().getString("goods_id");
        }
        if (getArguments().containsKey("object_type"))
        {
            actType = getArguments().getString("object_type");
        }
        /* 标题条 */
        titleView = (TitleView) view.findViewById(R.id.title);
        /* 商品图片 */
        gallery = (Gallery) view.findViewById(R.id.goodsGallery);
        gallery.setOnItemSelectedListener(new ImageGalleryPageListener(this));
        /* 图片指示器 */
        indicatorLayout = (LinearLayout) view.findViewById(R.id.goodsGalleryIndicator);
        /* 商品名称 */
        goodsNameText = (TextView) view.findViewById(R.id.goodsName);
        /* 收藏按钮 */
        favoriteButton = (Button) view.findViewById(R.id.favoriteButton);
        /* 原价文本 */
        originalPriceText = (TextView) view.findViewById(R.id.originalPriceText);
        /* 现价文本 */
        currentPriceText = (TextView) view.findViewById(R.id.currentPriceText);
        /* 换购积分 */
        scoreText = (TextView) view.findViewById(R.id.scoreText);
        /* 购买限制 */
        personLimitText = (TextView) view.findViewById(R.id.personLimitText);
        /* 倒计时 */
        countdownLayout = (RelativeLayout) view.findViewById(R.id.countdownLayout);
        /* 原价标签 */
        originalPriceLabel = (TextView) view.findViewById(R.id.originalPriceLabel);
        
        /* 立即购买按钮 */
        buyNowButton = (Button) view.findViewById(R.id.purchaseButton);
        addToCartButton = (Button) view.findViewById(R.id.buyNowButton);
        /* 购买数量 */
        buyCountText = (TextView) view.findViewById(R.id.buyCountText);
        /* 咨询布局 */
        consultLayout = (RelativeLayout) view.findViewById(R.id.consultLayout);
        /* 评论文本 */
        commentsText = (TextView) view.findViewById(R.id.commentsText);
        /* 图文详情布局 */
        introLayout = (RelativeLayout) view.findViewById(R.id.storeCell);
        /* 产品参数布局 */
        paramLayout = (RelativeLayout) view.findViewById(R.id.storeHeaderLayout);
        /* 店铺名称 */
        storeNameText = (TextView) view.findViewById(R.id.storeNameText);
        /* 评分布局 */
        ratingLayouts = new RelativeLayout[3];
        // Rows 0 to 2 take store_info entries 0 to 2 in showGoodsDetail.
        ratingLayouts[0] = (RelativeLayout) view.findViewById(R.id.ratingCell1);
        ratingLayouts[1] = (RelativeLayout) view.findViewById(R.id.ratingCell2);
        ratingLayouts[2] = (RelativeLayout) view.findViewById(R.id.ratingCell3);
        /* 评分按钮 */
        ratingButtons = new Button[3];
        ratingButtons[0] = (Button) view.findViewById(R.id.ratingButton1);
        ratingButtons[1] = (Button) view.findViewById(R.id.ratingButton2);
        ratingButtons[2] = (Button) view.findViewById(R.id.ratingButton3);
        /* 评分文本 */
        ratingNameTexts = new TextView[3];
        ratingNameTexts[0] = (TextView) view.findViewById(R.id.ratingNameText1);
        ratingNameTexts[1] = (TextView) view.findViewById(R.id.ratingNameText2);
        ratingNameTexts[2] = (TextView) view.findViewById(R.id.ratingNameText3);
        storeEnterButton = (Button) view.findViewById(R.id.purchaseOrStoreEnterButton);
        consultButton = (Button) view.findViewById(R.id.consultButton);
        progressBar = (ProgressBar) view.findViewById(R.id.httpProgressBar);
        
        /* 显示标题条 */
        titleView.show("商品详情", "back", "share", "");
        bottomBar = (RelativeLayout) view.findViewById(R.id.bottomDisplayPanel);
        bottomLeftButton = (Button) bottomBar.findViewById(R.id.bottomLeftButton);
        /* 设置左按钮事件 */
        bottomLeftButton.setOnClickListener(bottomLeftListener);
        /* 底部中按钮 */
        bottomMiddleButton = (Button) bottomBar.findViewById(R.id.bottomMiddleButton);
        /* 底部右按钮 */
        bottomRightButton = (Button) bottomBar.findViewById(R.id.bottomRightButton);
        /* 设置底部中按钮事件 */
        bottomMiddleButton.setOnClickListener(bottomMiddleListener);
        /* 设置底部按钮事件 */
        bottomRightButton.setOnClickListener(bottomRightListener);
        /* 底部条文本 */
        bottomLeftLabel = (TextView) bottomBar.findViewById(R.id.bottomLeftLabel);
        bottomRightLabel = (TextView) bottomBar.findViewById(R.id.bottomRightLabel);

        /* 显示用异步加载器 */
        imageLoader = ImageLoader.getInstance();
        /* 显示异步加载的选项 */
        displayOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.ic_empty)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
        
        /* 标题点击事件 */
        titleView.leftButton.setOnClickListener(new BackClickListener(this));
        
        titleView.middleButton.setOnClickListener(new RefreshClickListener(this));
        
        titleView.rightButton.setOnClickListener(new ShareClickListener(this));

        /* 收藏按钮事件 */
        favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        
        // buyNowButton is bound to the purchaseButton view and opens the fast-buy flow.
        // showGoodsDetail decides, by act_type, which of buyNowButton and addToCartButton stays
        // visible.
        buyNowButton.setOnClickListener(new BuyButtonListener(this));
        
        addToCartButton.setOnClickListener(new AddToCartClickListener(this));

        storeEnterButton.setOnClickListener(new StoreEnterClickListener(this));

        consultButton.setOnClickListener(new ContactSellerListener(this));

        /* 评论布局点击事件 */
        consultLayout.setOnClickListener(new CommentTabListener(this));

        /* 图文详情布局单击事件 */
        introLayout.setOnClickListener(new IntroTabListener(this));
        
        /* 产品参数布局单击事件 */
        paramLayout.setOnClickListener(new ParamTabListener(this));

        /* 访问服务器 */
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar made visible just above stays up until showGoodsDetail hides it.
        loadGoodsDetail();
        
        autoScroller = new GalleryAutoScroller();
        // A failure here is swallowed so the view is still returned; autoScroller is already
        // assigned, and onDestroy calls its stop method.
        try {
			autoScroller.show(gallery);
		} catch (Exception e) {
			// 自动滚动失败时忽略
		}
        return view;
	}

    /** 显示服务器返回的商品信息 */
    static void showGoodsDetail(GoodsDetailFragment fragment)
    {
        // Hidden first, so the bar is gone even when the parsing below fails.
        fragment.progressBar.setVisibility(View.GONE);
        try
        {
            // When "images" is null a single "" entry gives the gallery one item, which the
            // display options show as ic_empty. An empty array gives no items, no dots, and leaves
            // imageUrl unchanged.
            JSONArray images = new JSONArray();
            if (!fragment.goodsJson.isNull("images"))
            {
                images = fragment.goodsJson.getJSONArray("images");
                if (images.length() > 0)
                {
                    fragment.imageUrl = images.getString(0);
                }
            }
            else
            {
                images.put("");
            }
            // When the fragment is detached, every view update is skipped and only the progress
            // bar change above applies.
            if (fragment.getActivity() != null)
            {
                /* 商品图片 */
                ImageAdapter adapter = new ImageAdapter(images,
                    fragment.getActivity(), fragment.imageLoader, fragment.displayOptions);
                fragment.gallery.setAdapter(adapter);
                /* 图片指示器 */
                fragment.indicatorLayout.removeAllViews();
                // One dot per image, each with a 10-pixel right margin; only the first starts
                // focused.
                for (int i = 0; i < images.length(); i++)
                {
                    ImageView dot = new ImageView(fragment.getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = 10;
                    dot.setLayoutParams(params);
                    if (i == 0)
                    {
                        dot.setBackgroundResource(R.drawable.dot_focused);
                    }
                    else
                    {
                        dot.setBackgroundResource(R.drawable.dot_normal);
                    }
                    fragment.indicatorLayout.addView(dot);
                }
                /* 收藏状态，套餐不可收藏 */
                fragment.actType = fragment.goodsJson.getString("act_type");
                if (!fragment.actType.equals("package"))
                {
                    fragment.favoriteState = fragment.goodsJson.getInt("is_fav");
                    if (fragment.favoriteState > 0)
                    {
                        fragment.favoriteButton.setBackgroundResource(R.drawable.ic_like_checked);
                    }
                    else
                    {
                        fragment.favoriteButton.setBackgroundResource(R.drawable.ic_like_default);
                    }
                }
                else
                {
                    fragment.favoriteButton.setVisibility(View.INVISIBLE);
                }
                fragment.goodsNameText.setText(fragment.goodsJson.getString("name"));
                fragment.goodsName = fragment.goodsJson.getString("name");
                /* 原价加删除线 */
                String originalPrice = "￥" + AppUtils.decimal2s(fragment.goodsJson.getString("price"));
                // The strikethrough covers the whole string, currency sign included.
                SpannableString priceSpan = new SpannableString(originalPrice);
                priceSpan.setSpan(new StrikethroughSpan(), 0, originalPrice.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                fragment.originalPriceText.setText(priceSpan);
                fragment.currentPriceText.setText("￥" + AppUtils.decimal2s(fragment.goodsJson.getString("current_price")));
                // The score line is shown only for "score" activities and is blanked and hidden
                // for all others.
                if (fragment.actType.equals("score"))
                {
                    fragment.scoreText.setText("换购积分:" + fragment.goodsJson.getJSONObject("act_detail").getString("score"));
                    fragment.scoreText.setVisibility(View.VISIBLE);
                }
                else
                {
                    fragment.scoreText.setText("");
                    fragment.scoreText.setVisibility(View.INVISIBLE);
                }
                // Every activity type except "normal" needs an act_detail object with end_time, or
                // rendering stops here.
                if (!fragment.actType.equals("normal"))
                {
                    JSONObject actDetail = fragment.goodsJson.getJSONObject("act_detail");
                    if (!actDetail.isNull("personlimit"))
                    {
                        fragment.personLimitText.setText("每个ID限购" + actDetail.getString("personlimit") + "个");
                        fragment.personLimitText.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        fragment.personLimitText.setText("");
                        fragment.personLimitText.setVisibility(View.INVISIBLE);
                    }
                    /* 活动倒计时 */
                    fragment.countdownLayout.setVisibility(View.VISIBLE);
                    String endTime = actDetail.getString("end_time");
                    fragment.statusJson.getString("process_time");
                    // End time and current time are formatted with the same pattern so timeDiff
                    // can compare them. The result is divided by 1000 with integer division, so
                    // 1999 ms gives 1 second and 999 ms gives 0, which hides the countdown.
                    String endTimeText = TimeUtils.spToTime(endTime, "yyyy/MM/dd HH:mm:ss");
                    Log.v("strtotime", endTimeText);
                    String nowText = TimeUtils.getdateforsometime(0, "yyyy/MM/dd HH:mm:ss");
                    Log.v("strprocess", nowText);
                    long seconds = TimeUtils.timeDiff(endTimeText, nowText, "yyyy/MM/dd HH:mm:ss") / 1000L;
                    Log.v("time", String.valueOf(seconds));
                    fragment.countdownSeconds = seconds;
                    if (fragment.countdownSeconds > 0L)
                    {
                        // A reload while a countdown runs drops the old chain first, so only one
                        // chain ticks. Every tick goes on uiHandler, so this and onStop drop the
                        // whole chain.
                        fragment.uiHandler.removeCallbacks(fragment.countdownTask);
                        fragment.countdownHandler = fragment.uiHandler;
                        fragment.countdownHandler.postDelayed(fragment.countdownTask, 1000L);
                    }
                    else
                    {
                        fragment.countdownLayout.setVisibility(View.GONE);
                    }
                }
                else
                {
                    fragment.personLimitText.setText("");
                    fragment.countdownLayout.setVisibility(View.GONE);
                }
                // buy_m_count is shown exactly as the server sends it.
                fragment.buyCountText.setText(fragment.goodsJson.getString("buy_m_count"));
                // Button visibility by act_type: "normal" and "gift" show both buttons, "package"
                // shows only addToCartButton, and other activities show only buyNowButton. INVISIBLE,
                // unlike GONE, keeps addToCartButton's space.
                if (!fragment.actType.equals("normal") && !fragment.actType.equals("gift"))
                {
                    if (fragment.actType.equals("package"))
                    {
                        fragment.buyNowButton.setVisibility(View.GONE);
                        fragment.addToCartButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        fragment.buyNowButton.setVisibility(View.VISIBLE);
                        fragment.addToCartButton.setVisibility(View.INVISIBLE);
                    }
                }
                else
                {
                    fragment.buyNowButton.setVisibility(View.VISIBLE);
                    fragment.addToCartButton.setVisibility(View.VISIBLE);
                }
                // With comments_count 12 the text reads 累加评价(12).
                fragment.commentsCount = fragment.goodsJson.getInt("comments_count");
                fragment.commentsText.setText("累加评价(" + fragment.commentsCount + ")");
                fragment.storeNameText.setText(fragment.goodsJson.getString("store_name"));
                /* 店铺评分，最多显示三项 */
                if (!fragment.goodsJson.isNull("store_info"))
                {
                    JSONArray storeInfo = fragment.goodsJson.getJSONArray("store_info");
                    if (storeInfo.length() > 0)
                    {
                        Resources resources = fragment.getResources();
                        // setCompoundDrawables draws with the drawable's own bounds, so bounds are
                        // set to the minimum size first or the icons would have no size.
                        Drawable higherDrawable = resources.getDrawable(R.drawable.rate_higher);
                        higherDrawable.setBounds(0, 0, higherDrawable.getMinimumWidth(), higherDrawable.getMinimumHeight());
                        Drawable lowerDrawable = resources.getDrawable(R.drawable.rate_lower);
                        lowerDrawable.setBounds(0, 0, lowerDrawable.getMinimumWidth(), lowerDrawable.getMinimumHeight());
                        // All three rows are hidden first so that rows without data stay hidden.
                        // For example, with 2 entries rows 0 and 1 show and row 2 stays INVISIBLE,
                        // keeping its space.
                        for (int i = 0; i < 3; i++)
                        {
                            fragment.ratingLayouts[i].setVisibility(View.INVISIBLE);
                        }
                        for (int i = 0; i < Math.min(storeInfo.length(), 3); i++)
                        {
                            JSONObject rating = storeInfo.getJSONObject(i);
                            // A missing avg_percent counts as "0", which takes the lower branch
                            // and shows "0%".
                            String percent = "0";
                            if (!rating.isNull("avg_percent"))
                            {
                                percent = AppUtils.isNull2String(rating.getString("avg_percent"));
                            }
                            fragment.ratingLayouts[i].setVisibility(View.VISIBLE);
                            if (Double.parseDouble(percent) > 0.0)
                            {
                                fragment.ratingButtons[i].setCompoundDrawables(higherDrawable, null, null, null);
                                fragment.ratingButtons[i].setTextColor(resources.getColor(R.color.text_gray));
                                fragment.ratingButtons[i].setText(percent.substring(1) + "%");
                            }
                            else
                            {
                                fragment.ratingButtons[i].setCompoundDrawables(lowerDrawable, null, null, null);
                                fragment.ratingButtons[i].setTextColor(resources.getColor(R.color.text_green));
                                // Negative values lose their sign, so "-3.5" shows as "3.5%" with
                                // the lower icon in green.
                                if (percent.contains("-"))
                                {
                                    percent = percent.replace("-", "");
                                }
                                fragment.ratingButtons[i].setText(percent + "%");
                            }
                            fragment.ratingNameTexts[i].setText(rating.getString("name"));
                        }
                    }
                }
            }
        }
        catch (JSONException e)
        {
            // Caught so a partial response still leaves the views rendered up to the failing key.
            e.printStackTrace();
        }
    }

    /** 从服务器加载商品信息 */
    final void loadGoodsDetail()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(NetworkConfig.timeoutMillis);
        RequestParams params = new RequestParams();
        if(AppConfig.loggedIn)
        	params.put("session", AppConfig.sessionId);
        params.put("goods_id", goodsId);
        params.put("object_type", actType);
        
        params.put("picSize", AppUtils.getImgType(AppConfig.pictureQuality));
        client.post(ApiConfig.getRequestURL(ApiConfig.goodsDetailMethod), params,
            new GoodsDetailResponseHandler(this));
    }

    /** 从服务器加载店铺信息 */
    static void loadStoreInfo(GoodsDetailFragment fragment)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(NetworkConfig.timeoutMillis);
        RequestParams params = new RequestParams();
        try
        {
            params.put("store_id", fragment.goodsJson.getString("store_id"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        client.post(ApiConfig.getRequestURL(ApiConfig.storeInfoMethod), params,
            new SellerContactResponseHandler(fragment));
    }
    
    /**
     * getActivity() must still be non-null here. It sends the "initData" broadcast, stops
     * ShareSDK, unregisters the receiver registered in onCreate and stops the scroller.
     * clearMemoryCache acts on the shared ImageLoader instance.
     */
    @Override
    public final void onDestroy()
    {
    	// 清除图片缓存
    	imageLoader.clearMemoryCache();
    	Log.v("GoodsDetailFragment", "onDestroy");
    	getActivity().sendBroadcast(new Intent("initData"));
		ShareSDK.stopSDK(getActivity());
        getActivity().unregisterReceiver(deleteReceiver);
        autoScroller.stop();
        super.onDestroy();
    }
    
    @Override
    public final void onPause()
    {
        // Page analytics are paired under one name: the page starts in onResume and ends here.
        super.onPause();
        Log.v("GoodsDetailFragment", "onPause");
        MobclickAgent.onPageEnd("GoodsDetailFragment");
    }
    
    @Override
    public final void onResume()
    {
    	super.onResume();
    	Log.v("GoodsDetailFragment", "onResume");
    	MobclickAgent.onPageStart("GoodsDetailFragment");
    }
    
    @Override
    public final void onStart()
    {
    	// On the first start countdownSeconds is still 0, so this adds no request beside the one
    	// from onCreateView.
    	Log.v("GoodsDetailFragment", "onStart");
    	super.onStart();
    	// A countdown that onStop halted goes on from the activity's end time: the reload starts
    	// it again as a single chain.
    	if (countdownSeconds > 0)
    	{
    		progressBar.setVisibility(View.VISIBLE);
    		loadGoodsDetail();
    	}
    }
    
    @Override
    public final void onStop()
    {
    	// countdownSeconds keeps its value here, which lets onStart see that a countdown was
    	// running.
    	imageLoader.stop();
    	Log.v("GoodsDetailFragment", "onStop");
    	uiHandler.removeCallbacks(countdownTask);
    	super.onStop();
    }
}
