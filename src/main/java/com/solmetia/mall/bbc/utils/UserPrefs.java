/*
 * Wraps the private user_info SharedPreferences file with one editor that is created at
 * construction and reused for every write.
 */
package com.solmetia.mall.bbc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class UserPrefs {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * 用户信息保存于sharedPreferences中
     *
     * @param ctx
     */
    public UserPrefs(Context ctx) {
        preferences = ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        editor = preferences.edit();// 获取编辑器
    }

    public final boolean readBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * A missing key reads as an empty string, the same as a stored empty value.
     */
    public final String readString(String key) {
        String value = preferences.getString(key, "");
        return value;
    }

    public final void writeString(String key, String str) {
        Log.v("userid", "得到json");
        editor.putString(key, str);
        // commit writes synchronously and blocks the calling thread until the file is saved.
        editor.commit();
        Log.v("userid", "写入json成功");

    }
}
