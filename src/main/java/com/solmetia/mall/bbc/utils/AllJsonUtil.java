/*
 * Turns server JSON into app model objects and back. getServerResult parses a raw reply into an
 * ApiResponse whose data is a ResultList of AdItem entries. userJson copies member fields into the
 * shared UserSession singleton and serializes it with fastjson, and mainBanner reads banner
 * entries into ImageInfo objects. Parse failures are caught and logged, so callers get partial or
 * empty results instead of exceptions.
 */
package com.solmetia.mall.bbc.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solmetia.mall.bbc.utils.model.AdItem;
import com.solmetia.mall.bbc.utils.model.ApiResponse;
import com.solmetia.mall.bbc.utils.model.BaseSerializable;
import com.solmetia.mall.bbc.utils.model.ImageInfo;
import com.solmetia.mall.bbc.utils.model.ResultList;
import com.solmetia.mall.bbc.utils.model.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AllJsonUtil {

    private static AllJsonUtil instance;

    private AllJsonUtil() {
    }

    /**
     * Wraps an already serialized JSON value as the data of a status envelope: with issuc true,
     * {"a":1} becomes {"status":"1","data":{"a":1}}; otherwise js is ignored and a status 0
     * envelope with empty data is returned.
     */
    public final String fUserInfoJson(boolean issuc, String js) {
        if (issuc) {
            js = "{\"status\":\"1\",\"data\":" + js + "}";
        } else {
            js = "{\"status\":\"0\",\"data\":\"\"}";
        }
        return js;
    }

    public final ApiResponse getServerResult(String serverReturn, int serverReturnType) {
        ApiResponse res = null;
        // A reply that is not JSON leaves qt empty, so parseResult leaves every field unset.
        JSONObject qt = new JSONObject();
        try {
            qt = new JSONObject(serverReturn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only type 0 builds a result; any other type returns null even though the reply was
        // parsed.
        switch (serverReturnType) {
        // 返回的是常规JSON
        case 0:
            res = parseResult(qt);
            break;
        default:
            break;
        }
        return res;
    }

    private ApiResponse parseResult(JSONObject qt) {
        ApiResponse res = new ApiResponse();
        try {
            // Keys are read in order and getString throws on the first missing one, so a reply
            // without message keeps its status but never gets data.
            res.setStatus(qt.getString("status"));
            res.setMessage(qt.getString("message"));
            res.setData(parseItemList(qt));
        } catch (JSONException e) {
            Log.v("AllJsonUtil", (new StringBuilder()).append("").append(e.getMessage()).toString());
        }
        return res;
    }

    private static BaseSerializable parseItemList(JSONObject qt) {
        BaseSerializable result = null;
        List result_list = new ArrayList();
        ResultList resultList = new ResultList();
        try {
            // A missing data array, or an entry lacking one of the six keys, ends the loop early;
            // items added before that are kept and a ResultList is still returned, never null.
            JSONArray item_list = qt.getJSONArray("data");
            for (int i = 0; i < item_list.length(); i++) {
                AdItem ad_item = new AdItem();
                JSONObject ad = item_list.getJSONObject(i);
                ad_item.setDescribe(ad.getString("describe"));
                ad_item.setId(ad.getString("id"));
                ad_item.setImage(ad.getString("image"));
                ad_item.setKey(ad.getString("key"));
                ad_item.setTitle(ad.getString("title"));
                ad_item.setType(ad.getString("type"));
                result_list.add(ad_item);
            }
        } catch (JSONException e) {
            Log.v("AllJsonUtil", (new StringBuilder()).append("").append(e.getMessage()).toString());
        }
        resultList.setList(result_list);
        result = resultList;
        return result;
    }

    /**
     * Each call creates a fresh instance and replaces the static field; the class holds no
     * per-instance state.
     */
    public static AllJsonUtil getInstance() {
        instance = new AllJsonUtil();
        return instance;
    }

    /**
     * If a key is missing, fields set before it keep their new values and later ones keep what the
     * session already held; the result is the whole session, or empty if serialization throws.
     */
    public final String userJson(JSONObject json) {
        try {
            UserSession user = UserSession.getInstance();
            user.setUserid(json.getString("member_id"));
            user.setAdvance(json.getString("advance"));
            user.setRealname(json.getString("name"));
            user.setPoint(json.getString("point"));
            user.setSession(json.getString("session"));
            user.setSex(json.getString("sex"));
            user.setUsername(json.getString("uname"));
            user.setUserlvname(json.getString("member_lv_name"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String jsonStr = "";
        try {
            jsonStr = JSON.toJSONString(UserSession.getInstance());
        } catch (Exception ex) {
            Log.v("exception", ex.getMessage());
        }
        return jsonStr;
    }

    public final ImageInfo[] mainBanner(JSONObject json) {
        List<ImageInfo> result = new ArrayList<ImageInfo>();
        try {
            // The banner value is read as a string and parsed again, so it works whether it is a
            // nested array or a string holding one. A bad entry stops the loop and the entries
            // read so far are returned.
            JSONArray banner = new JSONArray(json.getString("banner"));
            for (int i = 0; i < banner.length(); ++i) {
                ImageInfo info = new ImageInfo();
                JSONObject b = banner.getJSONObject(i);
                info.setImage(b.getString("image"));
                info.setKey(b.getString("key"));
                info.setType(b.getString("type"));
                result.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toArray(new ImageInfo[result.size()]);
    }
}
