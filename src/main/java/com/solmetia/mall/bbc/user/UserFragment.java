/*
 * Builds the user center page. onCreateView inflates the layout, fills the header from AppConfig,
 * hides the notify button and the three order badges, and attaches one listener to each button or
 * row. Each listener keeps this fragment and calls getActivity() when tapped. onHiddenChanged
 * refreshes the header when the page is shown again, and onResume and onPause bracket the page for
 * analytics. The login and user data it displays are read from static AppConfig fields, not kept
 * in this class.
 */
package com.solmetia.mall.bbc.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.view.TitleView;

/**
 * User center page. The header shows AppConfig.userName and memberLevelName, and every button and row
 * opens another page through FragmentNavigator.
 */
public final class UserFragment extends Fragment {
    /**
     * These view references are assigned in onCreateView, as are the order-button and badge fields
     * declared at the end of the class.
     */
    private RelativeLayout addressRow;
    private RelativeLayout articleRow;
    private RelativeLayout couponRow;
    private RelativeLayout historyRow;
    private RelativeLayout feedbackRow;
    private RelativeLayout favoriteRow;
    private Button messageButton;
    private TextView nameText;
    private Button nopayOrdersButton;
    private TextView nopayOrdersBadge;
    private TextView phoneText;

    private TitleView titleView;

    /**
     * onAttach, onCreate, onDestroy and onStop only call through to the superclass and add no
     * behavior.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // The header is refreshed when the page is shown again, but only if loggedIn is true and
        // sessionId is set. Otherwise it keeps the text set in onCreateView.
        if (!hidden && AppConfig.loggedIn
                && AppConfig.sessionId != null) {
            this.nameText.setText(AppConfig.userName);
            this.phoneText.setText(AppConfig.memberLevelName);
        }
    }

    /**
     * Umeng page timing: onPageEnd here and onPageStart in onResume use the same name, so each
     * visit is counted as one page view.
     */
    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserFragment");
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserFragment");
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View userView = layoutInflater.inflate(R.layout.user, viewGroup, false);
        this.titleView = ((TitleView) userView.findViewById(R.id.titleViewOnForm));
        // leftButton opens the notice list (NoticeListFragment) and middleButton opens SettingsFragment, wired below.
        this.titleView.show(getString(R.string.user_title), "mail", "setting", "");
        nameText = ((TextView) userView.findViewById(R.id.username_text));
        // The header is set here from AppConfig without the login check that onHiddenChanged
        // applies, so it shows whatever userName and memberLevelName hold when the view is
        // created.
        this.nameText.setText(AppConfig.userName);
        this.phoneText = ((TextView) userView.findViewById(R.id.userphone_text));
        this.phoneText.setText(AppConfig.memberLevelName);
        this.nopayOrdersButton = ((Button) userView.findViewById(R.id.order_filter_button));
        this.allOrdersButton = ((Button) userView.findViewById(R.id.nopay_orders_button));
        this.pendingOrdersButton = ((Button) userView.findViewById(R.id.pending_orders_button));
        this.couponRow = ((RelativeLayout) userView.findViewById(R.id.collection_button));
        this.messageButton = ((Button) userView.findViewById(R.id.user_notify_button));
        // The notify button is hidden; notices are reached through the title bar's left button
        // instead.
        this.messageButton.setVisibility(View.GONE);
        this.favoriteRow = ((RelativeLayout) userView.findViewById(R.id.history_row));
        this.historyRow = ((RelativeLayout) userView.findViewById(R.id.coupon_row));
        this.nopayOrdersBadge = ((TextView) userView.findViewById(R.id.order_filter_badge));
        this.allOrdersBadge = ((TextView) userView.findViewById(R.id.all_orders_badge));
        this.pendingOrdersBadge = ((TextView) userView.findViewById(R.id.pending_orders_badge));
        // All three badges start hidden, and nothing in this class makes them visible again.
        this.nopayOrdersBadge.setVisibility(View.GONE);
        this.allOrdersBadge.setVisibility(View.GONE);
        this.pendingOrdersBadge.setVisibility(View.GONE);
        this.addressRow = ((RelativeLayout) userView.findViewById(R.id.address_row));
        this.feedbackRow = ((RelativeLayout) userView.findViewById(R.id.feedback_row));
        this.articleRow = ((RelativeLayout) userView.findViewById(R.id.article_row));
        // Each listener keeps this fragment and looks up getActivity() only when tapped, casting
        // it to MainActivity, so taps require the page to be attached to that activity.
        this.titleView.leftButton.setOnClickListener(new MessageClickListener(this));
        this.titleView.middleButton.setOnClickListener(new SettingsClickListener(this));
        this.nopayOrdersButton.setOnClickListener(new NopayOrdersClickListener(this));
        this.allOrdersButton.setOnClickListener(new AllOrdersClickListener(this));
        this.pendingOrdersButton.setOnClickListener(new PendingOrdersClickListener(this));
        this.couponRow.setOnClickListener(new CouponOpenClickListener(this));
        this.favoriteRow.setOnClickListener(new FavoriteOpenClickListener(this));
        this.historyRow.setOnClickListener(new HistoryOpenClickListener(this));
        this.addressRow.setOnClickListener(new AddressClickListener(this));
        this.feedbackRow.setOnClickListener(new FeedbackOpenClickListener(this));
        this.articleRow.setOnClickListener(new ArticleOpenClickListener(this));
        return userView;
    }

    /**
     * Declared after onCreateView but assigned there like the other view fields; where a field is
     * declared in the class does not affect that.
     */
    private Button allOrdersButton;
    private Button pendingOrdersButton;
    private TextView allOrdersBadge;
    private TextView pendingOrdersBadge;
}
