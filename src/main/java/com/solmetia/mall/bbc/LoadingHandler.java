/*
 * Main-thread handler for LoadingActivity: on message 1 it starts MainActivity and finishes the
 * loading screen so that Back cannot return to it; every other message is ignored.
 */
package com.solmetia.mall.bbc;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class LoadingHandler extends Handler
{
  private LoadingActivity activity;

  LoadingHandler(LoadingActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    // Message 1 leaves the loading screen for the main screen
    case 1:
      Intent intent = new Intent(this.activity, MainActivity.class);
      this.activity.startActivity(intent);
      this.activity.finish();
      break;
    default:
      break;
    }
  }
}
