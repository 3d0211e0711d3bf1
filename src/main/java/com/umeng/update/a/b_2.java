package com.umeng.update.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import java.lang.reflect.Field;

// Fills a plain Notification and, on API 14+, a Notification.Builder with the same values.
public class b_2
{
  protected Context a;
  protected Notification.Builder c_3;
  protected Notification b_3 = new Notification();

  public b_2(Context context)
  {
    this.a = context.getApplicationContext();
    if (Build.VERSION.SDK_INT >= 14)
      this.c_3 = new Notification.Builder(context);
  }

  public b_2 a(int icon)
  {
    if (Build.VERSION.SDK_INT >= 14)
      this.c_3.setSmallIcon(icon);
    this.b_3.icon = icon;
    return this;
  }

  public b_2 a(long when)
  {
    if (Build.VERSION.SDK_INT >= 14)
      this.c_3.setWhen(when);
    this.b_3.when = when;
    return this;
  }

  public b_2 a(PendingIntent contentIntent)
  {
    if (Build.VERSION.SDK_INT >= 14)
      this.c_3.setContentIntent(contentIntent);
    this.b_3.contentIntent = contentIntent;
    return this;
  }

  public b_2 a(boolean ongoing)
  {
    if (Build.VERSION.SDK_INT >= 14)
      this.c_3.setOngoing(ongoing);
    if (ongoing)
      this.b_3.flags = 2 | this.b_3.flags;
    else
      this.b_3.flags = (-3 & this.b_3.flags);
    return this;
  }

  public b_2 b(RemoteViews contentView)
  {
    if ((Build.VERSION.SDK_INT < 16) && (Build.VERSION.SDK_INT >= 14))
      this.c_3.setContent(contentView);
    this.b_3.contentView = contentView;
    return this;
  }

  public b_2 b(boolean autoCancel)
  {
    if (Build.VERSION.SDK_INT >= 14)
      this.c_3.setAutoCancel(autoCancel);
    if (autoCancel)
      this.b_3.flags = 16 | this.b_3.flags;
    else
      this.b_3.flags = (-17 & this.b_3.flags);
    return this;
  }

  public b_2 d(CharSequence tickerText)
  {
    if (Build.VERSION.SDK_INT >= 14)
      this.c_3.setTicker(tickerText);
    this.b_3.tickerText = tickerText;
    return this;
  }

  // Replaces the builder's action list with a new, empty instance of the same type.
  public void e()
  {
    if (Build.VERSION.SDK_INT >= 16)
      try
      {
        Field actionsField = Notification.Builder.class.getDeclaredField("mActions");
        actionsField.setAccessible(true);
        actionsField.set(this.c_3, actionsField.get(this.c_3).getClass().newInstance());
        return;
      }
      catch (Exception e)
      {
      }
  }
}
