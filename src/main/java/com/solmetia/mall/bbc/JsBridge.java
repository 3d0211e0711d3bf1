/*
 * Methods that scripts in WebFragment's WebView can call, each working through the fragment's
 * hosting MainActivity. getUserInfo returns login JSON built from UserPrefs, goGoodsDetail opens a
 * product screen, and goUserLogin opens the login screen only when nobody is logged in.
 */
package com.solmetia.mall.bbc;

import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.utils.AllJsonUtil;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.UserPrefs;

// Exposed to page scripts under the name "txmp"
public final class JsBridge
{
  private WebFragment fragment;

  public JsBridge(WebFragment fragment)
  {
    this.fragment = fragment;
  }

  @JavascriptInterface
  public final String getUserInfo()
  {
    UserPrefs userPrefs = new UserPrefs(this.fragment.getActivity());
    boolean isLogin = userPrefs.readBoolean("IS_LOGIN");
    String json = AllJsonUtil.getInstance().fUserInfoJson(isLogin, userPrefs.readString("LOGIN_JSON"));
    Log.v("userid", "json: " + json);
    return json;
  }

  @JavascriptInterface
  public final void goGoodsDetail(String goodsId)
  {
    Bundle arguments = new Bundle();
    // An id passed as null by the page becomes the text "null" here, because String.valueOf takes
    // the Object overload.
    arguments.putString("goods_id", String.valueOf(goodsId));
    arguments.putString("object_type", "normal");
    GoodsDetailFragment goodsDetailFragment = new GoodsDetailFragment();
    goodsDetailFragment.setArguments(arguments);
    FragmentNavigator.add((MainActivity)this.fragment.getActivity(), goodsDetailFragment);
  }

  /**
   * Returns 0 after pushing a LoginFragment when the IS_LOGIN flag is false, and 1 without
   * navigating when it is true, so the calling script can branch on the result.
   */
  @JavascriptInterface
  public final int goUserLogin()
  {
    int result;
    if (!new UserPrefs(this.fragment.getActivity()).readBoolean("IS_LOGIN"))
    {
      Log.v("userid", "json: 0");
      LoginFragment loginFragment = new LoginFragment();
      FragmentNavigator.add((MainActivity)this.fragment.getActivity(), loginFragment);
      result = 0;
    }
    else
    {
      Log.v("userid", "json: 1");
      result = 1;
    }
    return result;
  }
}
