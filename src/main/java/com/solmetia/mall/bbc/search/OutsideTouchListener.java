/*
 * Hides the search fragment's filter panel when the activity reports a touch outside it. The
 * fragment registers this listener with MainActivity. Touch is the only event acted on: activity
 * results are ignored, and key presses are left unconsumed by returning false.
 */
package com.solmetia.mall.bbc.search;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solmetia.mall.bbc.ActivityEventListener;

final class OutsideTouchListener
  implements ActivityEventListener
{
  private SearchListFragment fragment;

  OutsideTouchListener(SearchListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onActivityResult(int requestType, int resultType, Intent data)
  {
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return false;
  }

  @Override
  public final void onTouchEvent(MotionEvent event)
  {
    Log.v("Tag", "Activity.touch");
    int[] xy = new int[2];
    // xy receives the panel's left and top edges on screen. The comparisons below are strict, so a
    // touch exactly on an edge counts as outside.
    this.fragment.filterPanel.getLocationOnScreen(xy);

    // Hide the filter panel when a touch lands outside of it
    if ((!(event.getX() > xy[0]) || !(event.getX() < xy[0] + this.fragment.filterPanel.getWidth()) || !(event.getY() > xy[1]) || !(event.getY() < xy[1] + this.fragment.filterPanel.getHeight())) && (this.fragment.filterPanel.getVisibility() == View.VISIBLE))
      this.fragment.filterPanel.setVisibility(View.GONE);
  }
}
