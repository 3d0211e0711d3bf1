/*
 * Callback contract through which MainActivity forwards activity results, key presses and touch
 * events to whichever fragment has registered itself as the current listener.
 */
package com.solmetia.mall.bbc;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract interface ActivityEventListener
{
  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  public abstract boolean onKeyDown(int keyCode, KeyEvent event);

  public abstract void onTouchEvent(MotionEvent event);
}
