/*
 * Sleeps 2000 ms on whatever thread runs it, then sends message 1 through activity.handler. An
 * interrupted sleep is only logged, so the message is still sent.
 */
package com.solmetia.mall.bbc;

// Keeps the splash screen up for a while, then tells LoadingHandler to open the main screen
final class LoadingTask implements Runnable
{
  private LoadingActivity activity;

  LoadingTask(LoadingActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    try
    {
      Thread.sleep(2000L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    this.activity.handler.sendEmptyMessage(1);
  }
}
