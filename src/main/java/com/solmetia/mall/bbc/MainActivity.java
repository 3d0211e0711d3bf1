/*
 * Hosts four bottom tabs, each with its own Stack of fragments: onCreate pushes the root (home,
 * category, cart, user), and the top of each stack is the screen shown. BottomTabController
 * switches tabs and TabCheckedListener reacts to each switch, while Back pops the current tab's
 * stack. Touch, key and activity-result events are first offered to touchListener, the
 * ActivityEventListener registered by the visible fragment; touchListeners keeps one parked
 * listener per tab so a tab switch can restore it. It also records screen size and density in
 * AppConfig for other screens.
 */
package com.solmetia.mall.bbc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.common.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.address.HomeFragment;
import com.solmetia.mall.bbc.category.CategoryFragment;
import com.solmetia.mall.bbc.checkout.CartFragment;
import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.user.UserFragment;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.view.BottomMenu;
import com.solmetia.mall.bbc.utils.view.BottomTabController;

import java.util.Stack;

public class MainActivity extends FragmentActivity
{
  BottomTabController tabAdapter;
  private BottomMenu bottomMenu;
  /**
   * Index 0 to 3 of the tab last reported by TabCheckedListener; setMyTouchListener files the
   * listener under this index.
   */
  int currentTab;
  ActivityEventListener touchListener;
  Stack[] tabStacks = new Stack[4];
  ActivityEventListener[] touchListeners = new ActivityEventListener[4];

  /**
   * The listener sees every touch before normal dispatch, and its result is ignored, so it cannot
   * consume the event.
   */
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    if (this.touchListener != null)
      this.touchListener.onTouchEvent(event);
    return super.dispatchTouchEvent(event);
  }

  public Stack[] getStacks()
  {
    return this.tabStacks;
  }

  public BottomTabController getTabAdapter()
  {
    return this.tabAdapter;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // A registered listener takes the result instead; without one, result code 1 sends the user
    // home.
    if (this.touchListener != null)
      this.touchListener.onActivityResult(requestCode, resultCode, data);
    else if (resultCode == 1)
      FragmentNavigator.gohome(this);
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // A sessionId of exactly "1" relaunches the app's launcher activity with
    // FLAG_ACTIVITY_CLEAR_TOP and finishes this one, skipping all setup.
    if ("1".equals(AppConfig.sessionId))
    {
      Intent launchIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
      launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(launchIntent);
      finish();
    }
    else
    {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.activity_main);
      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
      AppConfig.statusBarHeight = statusBarHeight;
      Log.v("statusBarHeight", ":" + statusBarHeight);
      AppConfig.screenWidth = metrics.widthPixels;
      // Content height excludes the status bar: for example, a display 1920 pixels high with a
      // 75-pixel status bar gives 1845.
      AppConfig.contentHeight = (metrics.heightPixels - statusBarHeight);
      AppConfig.density = metrics.density;
      AppConfig.densityDpi = metrics.densityDpi;
      // Each stack starts with its tab's root fragment; Back treats a stack of size 1 as the root
      // and never pops it.
      this.tabStacks[0] = new Stack();
      this.tabStacks[0].push(new HomeFragment());
      this.tabStacks[1] = new Stack();
      this.tabStacks[1].push(new CategoryFragment());
      this.tabStacks[2] = new Stack();
      this.tabStacks[2].push(new CartFragment());
      this.tabStacks[3] = new Stack();
      this.tabStacks[3].push(new UserFragment());
      this.bottomMenu = ((BottomMenu)findViewById(R.id.bottomMenu));
      this.tabAdapter = new BottomTabController(this, this.tabStacks, this.bottomMenu);
      this.tabAdapter.setOnRgsExtraCheckedChangedListener(new TabCheckedListener(this));
    }
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled;
    // A listener that returns true from onKeyDown consumes the key before any Back handling.
    if ((this.touchListener != null) && (this.touchListener.onKeyDown(keyCode, event)))
    {
      handled = true;
    }
    else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      // Back pops the current tab's fragment stack, or quits when only the root is left
      int tab = getTabAdapter().getCurrentTab();
      // With only the root left, FragmentNavigator.quit runs instead of a pop, so a stack is never
      // emptied.
      if (this.tabStacks[tab].size() == 1)
      {
        FragmentNavigator.quit(this);
        handled = true;
      }
      else if (((tab != 2) && (tab != 3)) || ((AppConfig.loggedIn) && (AppConfig.sessionId != null)) || (!(this.tabStacks[tab].peek() instanceof LoginFragment)))
      {
        // The top fragment is removed, and the one beneath is shown if it was already added or
        // added to the content container otherwise, all in one transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove((Fragment)this.tabStacks[tab].pop());
        if (((Fragment)this.tabStacks[tab].peek()).isAdded())
          transaction.show((Fragment)this.tabStacks[tab].peek());
        else
          transaction.add(getTabAdapter().getFragmentContentId(), (Fragment)this.tabStacks[tab].peek());
        transaction.commit();
        handled = true;
      }
      else
      {
        // Reached only on tab 2 or 3 when the user lacks either the loggedIn flag or a session and
        // a LoginFragment is on top: Back is consumed without popping, so the login screen stays.
        handled = true;
      }
    }
    else
    {
      // Other keys, and repeated Back events, get the default handling.
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  public void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  protected void onStart()
  {
    super.onStart();
  }

  /**
   * Registers the active listener and also parks it under currentTab, so TabCheckedListener can
   * restore it when the user returns to this tab.
   */
  public void setMyTouchListener(ActivityEventListener listener)
  {
    this.touchListener = listener;
    this.touchListeners[this.currentTab] = listener;
  }

  /** Gives the listener back to the fragment on top of the shown tab (after its onStop took it). */
  public void setMyTouchListener(Fragment fragment, ActivityEventListener listener)
  {
    // A call from any other fragment, such as one hidden beneath or one on another tab, changes
    // nothing.
    if (this.tabStacks[getTabAdapter().getCurrentTab()].peek() == fragment)
      setMyTouchListener(listener);
  }
}
