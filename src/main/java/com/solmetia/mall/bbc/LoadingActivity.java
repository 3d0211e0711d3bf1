/*
 * Startup screen that prepares process-wide state before the main screen appears. It initialises
 * the image loader and analytics, records whether this is the first launch, restores or clears the
 * saved login in AppConfig's static fields, reads display settings and classifies the current
 * network. It then posts a category-tree request whose reply CacheResponseHandler stores, and
 * starts LoadingTask on a background thread. The handler field, a LoadingHandler, opens
 * MainActivity when it receives message 1. cacheKey must be set before the request is built,
 * because both the request and the reply handler's comparison read it.
 */
package com.solmetia.mall.bbc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.ListKeys;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.config.NetworkTypeKeys;
import com.solmetia.mall.bbc.config.SearchPatternKeys;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.database.DatabaseHelper;

public class LoadingActivity extends Activity
{
  /**
   * Cache key of the stored category tree, or empty when nothing is stored; it is sent with the
   * request and compared with the server's key in CacheResponseHandler.
   */
  String cacheKey;
  /**
   * Built while the activity is constructed on the main thread, so handleMessage runs on that
   * thread's looper.
   */
  Handler handler = new LoadingHandler(this);

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_loading);
    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
    MobclickAgent.openActivityDurationTrack(false);
    MobclickAgent.updateOnlineConfig(this);
    AnalyticsConfig.enableEncrypt(true);
    SharedPreferences userPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
    // START_FLAG is 0 only until the first launch writes 1, so every later start sees firstStart
    // false.
    if (userPrefs.getInt("START_FLAG", 0) == 0)
    {
      SharedPreferences.Editor editor = userPrefs.edit();
      editor.putInt("START_FLAG", 1);
      AppConfig.firstStart = true;
      editor.commit();
    }
    else
    {
      AppConfig.firstStart = false;
    }
    // Restore the saved login state when automatic login is enabled
    boolean isAuto = userPrefs.getBoolean("IS_AUTO", false);
    if (isAuto)
    {
      AppConfig.sessionId = userPrefs.getString("SESSION_ID", "");
      AppConfig.userId = userPrefs.getString("USER_ID", "");
      AppConfig.userName = userPrefs.getString("USER_NAME", "");
      AppConfig.sex = userPrefs.getString("SEX", "");
      AppConfig.realName = userPrefs.getString("REAL_NAME", "");
      AppConfig.userPassword = userPrefs.getString("USER_PASSWORD", "");
      AppConfig.point = userPrefs.getString("POINT", "");
      AppConfig.advance = userPrefs.getString("ADVANCE", "");
      AppConfig.memberLevelName = userPrefs.getString("MEMBER_LV_NAME", "");
      AppConfig.loggedIn = true;
      AppConfig.autoLogin = isAuto;
    }
    else
    {
      // Without auto login every cached user field is nulled, so values left from an earlier run
      // in the same process do not survive.
      AppConfig.sessionId = null;
      AppConfig.userId = null;
      AppConfig.userName = null;
      AppConfig.sex = null;
      AppConfig.realName = null;
      AppConfig.userPassword = null;
      AppConfig.point = null;
      AppConfig.advance = null;
      AppConfig.memberLevelName = null;
      AppConfig.autoLogin = isAuto;
      AppConfig.loggedIn = false;
    }
    SharedPreferences baseSettings = getSharedPreferences("base_setting", MODE_PRIVATE);
    // Missing settings fall back to ListKeys.listKey and the intelligent picture pattern.
    AppConfig.listMode = baseSettings.getString("LIST_MODE", ListKeys.listKey);
    AppConfig.pictureQuality = baseSettings.getString("PICTURE_QUALIT", SearchPatternKeys.intelligentPatternKey);
    NetworkInfo networkInfo = ((ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    boolean isWifi;
    boolean isMobile;
    // No active network, or one that is not connected, counts as neither Wi-Fi nor mobile.
    if ((networkInfo != null) && (networkInfo.isConnected()))
    {
      isWifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
      isMobile = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }
    else
    {
      isWifi = false;
      isMobile = false;
    }
    // Wi-Fi takes priority over mobile; any other connected type also ends up as noNetworkType,
    // because both flags stay false.
    if ((!isWifi) && (!isMobile))
      AppConfig.networkType = NetworkTypeKeys.noNetworkType;
    else if (isWifi)
      AppConfig.networkType = NetworkTypeKeys.wifiType;
    else
      AppConfig.networkType = NetworkTypeKeys.wwanType;
    // Column index 2 of the first cached row is read as the key; with no row the key is empty, so
    // the request sends an empty cache_key.
    Cursor cursor = new DatabaseHelper(getApplicationContext()).getCache("category");
    cursor.moveToFirst();
    if (cursor.getCount() > 0)
      this.cacheKey = cursor.getString(2);
    else
      this.cacheKey = "";
    cursor.close();
    AsyncHttpClient client = new AsyncHttpClient();
    client.setTimeout(NetworkConfig.timeoutMillis);
    RequestParams params = new RequestParams();
    params.put("id", "0");
    params.put("cache_key", this.cacheKey);
    // The post is asynchronous and onCreate continues at once, so the loading task may run before
    // or after the reply arrives.
    client.post(ApiConfig.getRequestURL(ApiConfig.virtualCatTreeMethod), params, new CacheResponseHandler(this));
    new Thread(new LoadingTask(this)).start();
  }

  public void onPause()
  {
    super.onPause();
    // Page timing is reported by hand because automatic activity tracking was turned off in
    // onCreate.
    MobclickAgent.onPageEnd("LoadingActivity");
    MobclickAgent.onPause(this);
  }

  public void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart("LoadingActivity");
    MobclickAgent.onResume(this);
  }
}
