/*
 * Collects notification settings in two places at once: a plain Notification that is filled on
 * every API level, and a Notification.Builder that exists only from API 14 on. Each setter writes
 * the builder when it exists, copies the value into the notification's fields or flag bits, and
 * returns this for chaining. A caller can therefore use whichever object suits the running
 * platform.
 */
package com.umeng.update.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import java.lang.reflect.Field;

// Fills a plain Notification and, on API 14+, a Notification.Builder with the same values.
public class NotificationBuilder
{
  protected Context context;
  /**
   * Null below API 14. Every use of it is behind a version check of 14 or higher.
   */
  protected Notification.Builder builder;
  protected Notification notification = new Notification();

  public NotificationBuilder(Context context)
  {
    this.context = context.getApplicationContext();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      this.builder = new Notification.Builder(context);
  }

  public NotificationBuilder setSmallIcon(int icon)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      this.builder.setSmallIcon(icon);
    this.notification.icon = icon;
    return this;
  }

  public NotificationBuilder setWhen(long when)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      this.builder.setWhen(when);
    this.notification.when = when;
    return this;
  }

  public NotificationBuilder setContentIntent(PendingIntent contentIntent)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      this.builder.setContentIntent(contentIntent);
    this.notification.contentIntent = contentIntent;
    return this;
  }

  public NotificationBuilder setOngoing(boolean ongoing)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      this.builder.setOngoing(ongoing);
    // Sets or clears only the ongoing bit, leaving other flags such as auto-cancel as they were.
    if (ongoing)
      this.notification.flags = Notification.FLAG_ONGOING_EVENT | this.notification.flags;
    else
      this.notification.flags = (~Notification.FLAG_ONGOING_EVENT & this.notification.flags);
    return this;
  }

  public NotificationBuilder setContent(RemoteViews contentView)
  {
    // The builder gets the custom view only on API 14 and 15. From 16 on, only the notification's
    // contentView field carries it.
    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH))
      this.builder.setContent(contentView);
    this.notification.contentView = contentView;
    return this;
  }

  public NotificationBuilder setAutoCancel(boolean autoCancel)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      this.builder.setAutoCancel(autoCancel);
    if (autoCancel)
      this.notification.flags = Notification.FLAG_AUTO_CANCEL | this.notification.flags;
    else
      this.notification.flags = (~Notification.FLAG_AUTO_CANCEL & this.notification.flags);
    return this;
  }

  public NotificationBuilder setTicker(CharSequence tickerText)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      this.builder.setTicker(tickerText);
    this.notification.tickerText = tickerText;
    return this;
  }

  // Replaces the builder's action list with a new, empty instance of the same type.
  public void clearActions()
  {
    // Runs only on API 16 and up and reads the builder's private mActions field by reflection. If
    // the field is absent or inaccessible, or its class cannot be made through a no-argument
    // constructor, the exception is swallowed and the actions stay as they were.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      try
      {
        Field actionsField = Notification.Builder.class.getDeclaredField("mActions");
        actionsField.setAccessible(true);
        actionsField.set(this.builder, actionsField.get(this.builder).getClass().newInstance());
        return;
      }
      catch (Exception e)
      {
      }
  }
}
