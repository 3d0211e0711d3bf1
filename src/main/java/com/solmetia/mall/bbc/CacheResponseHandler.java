/*
 * Handles the reply to the category-tree request that LoadingActivity posts at startup. It parses
 * the JSON and saves it to the local database under "category" when the server's cache key differs
 * from the key the activity read earlier. Failures are only printed, and the start, progress and
 * finish callbacks do nothing.
 */
package com.solmetia.mall.bbc;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.solmetia.mall.bbc.utils.database.DatabaseHelper;

final class CacheResponseHandler extends AsyncHttpResponseHandler
{
  private LoadingActivity activity;

  CacheResponseHandler(LoadingActivity activity)
  {
    this.activity = activity;
  }

  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
    System.out.println(error);
  }

  public final void onFinish()
  {
  }

  public final void onProgress(int bytesWritten, int totalSize)
  {
  }

  public final void onStart()
  {
  }

  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    Log.v("tomain", new String(responseBody));
    try
    {
      JSONObject json = new JSONObject(new String(responseBody));
      if (json.getBoolean("success"))
      {
        // A reply with success true must carry result.cache_key; if either is absent,
        // getJSONObject or getString throws JSONException, which is caught below, and nothing is
        // stored.
        String newCacheKey = json.getJSONObject("result").getString("cache_key");
        // Store the category tree only when its cache key changed
        if (!newCacheKey.equals(this.activity.cacheKey))
          new DatabaseHelper(this.activity.getApplicationContext()).saveCache(newCacheKey, json.toString(), "category");
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
