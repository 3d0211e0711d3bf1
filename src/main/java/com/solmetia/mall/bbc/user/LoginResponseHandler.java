/*
 * Receives the member-login reply for LoginFragment. On success it stores the user JSON through
 * UserPrefs, copies the account fields into the "user_info" shared preferences and the static
 * AppConfig fields, then posts what=1 to the fragment's handler. On a refusal from the server or a
 * network failure it stores an error in fragment.message and posts what=2. LoginHandler makes the
 * screen changes, so this class writes all state first and sends the message last.
 */
package com.solmetia.mall.bbc.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AllJsonUtil;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.UserPrefs;

final class LoginResponseHandler extends AsyncHttpResponseHandler {
    private LoginFragment fragment;

    LoginResponseHandler(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        System.out.println(e);
        // Set before sending, because LoginHandler reads fragment.message when it handles what=2.
        fragment.message = AppUtils.connectFail();
        Message msg = new Message();
        msg.what = 2;
        fragment.handler.sendMessage(msg);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress, int total) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // Expects {"success": bool, "msg": string, "result": {...}}. A body that is not JSON,
            // or one without a boolean success, throws JSONException and goes to the catch below.
            JSONObject obj = new JSONObject(new String(responseBody));
            boolean success = obj.getBoolean("success");
            if (success) {
                JSONObject result = obj.getJSONObject("result");

                UserPrefs userPrefs = new UserPrefs(fragment.getActivity());

                String object = AllJsonUtil.getInstance().userJson(result);
                userPrefs.writeString("LOGIN_JSON", object);


                // If the fragment has been detached, nothing is saved to "user_info" and no
                // message is sent, but the UserPrefs write above has already happened.
                if (fragment.getActivity() != null) {
                    SharedPreferences share = fragment.getActivity()
                            .getSharedPreferences("user_info",
                                    Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = share.edit();
                    editor.putString("USER_ID",
                            result.getString("member_id"));
                    editor.putString("SESSION_ID",
                            result.getString("session"));
                    editor.putString("USER_NAME",
                            result.getString("uname"));
                    editor.putString("SEX",
                            result.getString("sex"));
                    editor.putString("REAL_NAME",
                            result.getString("name"));
                    // Any stored password is dropped, and AppConfig.userPassword is cleared below,
                    // so afterwards only the session identifies the user.
                    editor.remove("USER_PASSWORD");
                    editor.putString("POINT",
                            result.getString("point"));
                    editor.putString("ADVANCE",
                            result.getString("advance"));
                    editor.putString("MEMBER_LV_NAME",
                            result.getString("member_lv_name"));
                    editor.putBoolean("IS_LOGIN", true);
                    // The auto-login choice is saved from the checkbox state when the reply
                    // arrives, not when the button was clicked.
                    if (fragment.autoLoginCheckBox.isChecked()) {
                        editor.putBoolean("IS_AUTO", true);
                    } else {
                        editor.putBoolean("IS_AUTO", false);
                    }


                    // commit writes synchronously, so the values are stored before the static
                    // fields and the success message follow.
                    editor.commit();
                    // AppConfig mirrors the stored values so other code can read the login without
                    // opening preferences; ModifyPasswordSubmitListener sends sessionId.
                    AppConfig.sessionId = result.getString("session");
                    AppConfig.userId = result.getString("member_id");
                    AppConfig.userName = result.getString("uname");
                    AppConfig.sex = result.getString("sex");
                    AppConfig.realName = result.getString("name");
                    AppConfig.userPassword = null;
                    AppConfig.point = result.getString("point");
                    AppConfig.advance = result.getString("advance");
                    AppConfig.memberLevelName = result.getString("member_lv_name");
                    /**
                     * 登录成功后
                     */
                    AppConfig.loggedIn = true;

                    if (fragment.autoLoginCheckBox.isChecked()) {
                        AppConfig.autoLogin = true;
                    } else {
                        AppConfig.autoLogin = false;
                    }
                    Message msg = new Message();
                    msg.what = 1;

                    // msg.obj stays null when the reply's msg is absent or JSON null.
                    if (!obj.isNull("msg"))
                        msg.obj = obj.getString("msg");
                    fragment.handler.sendMessage(msg);
                }
            } else {
                fragment.message = obj.getString("msg");
                Message msg = new Message();
                msg.what = 2;
                fragment.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            FragmentNavigator.showmsg(fragment.getActivity(), "登录异常，请重试");
            fragment.progressBar.setVisibility(View.GONE);
        }

    }
}
