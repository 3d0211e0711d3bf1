/*
 * Runs on every bottom-tab change in MainActivity. It records the new tab, moves the activity's
 * event listener between the per-tab slots, and guards the cart (2) and user (3) tabs by login
 * state. When the user is logged out, those tabs get a LoginFragment pushed onto their stack and
 * shown over the hidden previous top. Once the user is logged in with a session, a leftover
 * LoginFragment is popped and the screen below is shown again. It edits MainActivity's
 * package-private fields directly, so the tab stacks and the fragment transactions must stay in
 * step.
 */
package com.solmetia.mall.bbc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.adapter.RgsExtraCheckListener;

final class TabCheckedListener extends RgsExtraCheckListener
{
  private MainActivity activity;

  TabCheckedListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void OnRgsExtraCheckedChanged(int previousTab, int checkedTab)
  {
    System.out.println("Extra---- " + checkedTab + " checked!!! ");
    this.activity.currentTab = checkedTab;
    // Park the current listener on the tab being left and restore the new tab's listener
    if (this.activity.touchListener != null)
    {
      // The listener is saved under previousTab rather than currentTab, because currentTab was
      // already overwritten above.
      this.activity.touchListeners[previousTab] = this.activity.touchListener;
      this.activity.touchListener = null;
    }
    // If the new tab has no parked listener, touchListener stays null, so no events reach the old
    // tab's fragment.
    if (this.activity.touchListeners[checkedTab] != null)
      this.activity.touchListener = this.activity.touchListeners[checkedTab];
    if (checkedTab == 2)
    {
      // Logged in means both the loggedIn flag and a non-null sessionId; if either is missing, the
      // login branch below runs.
      if ((AppConfig.loggedIn) && (AppConfig.sessionId != null))
      {
        // At the cart root a broadcast on AppConfig.cartRefreshAction is sent; deeper stacks are
        // only cleared of a leftover LoginFragment.
        if (this.activity.tabStacks[2].size() == 1)
        {
          Intent intent = new Intent();
          intent.setAction(AppConfig.cartRefreshAction);
          this.activity.sendBroadcast(intent);
        }
        else if (this.activity.tabStacks[2].peek() instanceof LoginFragment)
        {
          FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
          transaction.remove((Fragment)this.activity.tabStacks[2].pop());
          // The fragment under the removed login screen is shown if it was added earlier, and is
          // otherwise added to the content container.
          if (((Fragment)this.activity.tabStacks[2].peek()).isAdded())
            transaction.show((Fragment)this.activity.tabStacks[2].peek());
          else
            transaction.add(this.activity.tabAdapter.getFragmentContentId(), (Fragment)this.activity.tabStacks[2].peek());
          transaction.commit();
        }
      }
      else if (!(this.activity.tabStacks[2].peek() instanceof LoginFragment))
      {
        // Request code 102 is passed to LoginFragment as an argument; a login screen already on
        // top is not pushed a second time.
        Bundle arguments = new Bundle();
        arguments.putInt("requestCode", 102);
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(arguments);
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        transaction.hide((Fragment)this.activity.tabStacks[2].peek()).add(this.activity.tabAdapter.getFragmentContentId(), loginFragment);
        transaction.commit();
        // The push keeps the stack's top equal to the shown fragment, which MainActivity.onKeyDown
        // relies on when Back pops it.
        this.activity.tabStacks[2].push(loginFragment);
      }
    }
    if (checkedTab == 3)
    {
      if ((AppConfig.loggedIn) && (AppConfig.sessionId != null))
      {
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        // Unlike the cart tab, no refresh is sent here; only a leftover login screen is removed.
        if (this.activity.tabStacks[3].peek() instanceof LoginFragment)
        {
          transaction.remove((Fragment)this.activity.tabStacks[3].pop());
          if (((Fragment)this.activity.tabStacks[3].peek()).isAdded())
            transaction.show((Fragment)this.activity.tabStacks[3].peek());
          else
            transaction.add(this.activity.tabAdapter.getFragmentContentId(), (Fragment)this.activity.tabStacks[3].peek());
          transaction.commit();
        }
      }
      else if (!(this.activity.tabStacks[3].peek() instanceof LoginFragment))
      {
        Bundle arguments = new Bundle();
        // Same login guard as the cart tab, with request code 103.
        arguments.putInt("requestCode", 103);
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(arguments);
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        transaction.hide((Fragment)this.activity.tabStacks[3].peek()).add(this.activity.tabAdapter.getFragmentContentId(), loginFragment);
        transaction.commit();
        this.activity.tabStacks[3].push(loginFragment);
      }
    }
  }
}
