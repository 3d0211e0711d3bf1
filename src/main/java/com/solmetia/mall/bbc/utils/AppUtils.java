/*
 * Static helpers shared across the app: hand-built JSON text from nested maps, number formatting,
 * null-string cleanup, downloading an image into bytes, reading device info, picking an image code
 * from the network mode, assembling and signing the Alipay order string, and writing a log message
 * to a timestamped file. The methods keep no state of their own; getImgType reads
 * AppConfig.networkType, and getImage hands its stream to readInputStream. Most failures are
 * caught and become null, empty or partial results rather than exceptions.
 */
package com.solmetia.mall.bbc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.alipay.sdk.pay.SignUtils;

import org.json.JSONObject;

/**
 * 工具类
 */
public final class AppUtils {

	/**
	 * The mode keys getImgType compares against, and the network type values it expects in
	 * AppConfig.networkType.
	 */
	private static String intelligentPatternKey="intelligentpattern";
	private static String wifiPatternKey="wifipattern";
	private static String commonPatternKey="commonpattern";
	private static String wifiNetworkType="WIFI";
	private static String wwanNetworkType="WWAN";
	
	/**
	 * Builds a two-level JSON object by concatenation; each outer value must be a Map whose values
	 * are Strings, or the casts throw, and no text is escaped. Example: {a={x=1}} gives
	 * {"a":{"x":"1"}}, while a null or empty map gives the word null rather than {}.
	 */
	public static String mapToJsonStr(Map map) {
		if (map == null || map.isEmpty())
			return "null";
		String result = "{";
		String str = "";
		for (Object key : map.keySet()) {
			Map valueData = (Map) map.get(key);
			str = result + "\"" + key + "\":{";
			for (Object dkey : valueData.keySet()) {
				str = str + "\"" + dkey + "\":\""
						+ (String) valueData.get(dkey) + "\",";
			}
			// Cuts the comma after the last inner pair before closing; str restarts from result on
			// each outer entry, so result holds every object closed so far.
			str = str.substring(0, str.length() - 1);
			result = str + "},";
		}
		result = result.substring(0, result.length() - 1);
		result = result + "}";
		return result;
	}

	/**
	 * Doubles every single quote so the text fits inside a single-quoted SQL literal, e.g. it's
	 * becomes it''s; null input throws.
	 */
	public static String toDbTextFormat(String value) {
		value = value.replace("'", "''");
		return value;
	}

	// 将Map<String,Map<String,Map<String,String>>>转换为JsonStr
	public static String complexMapToJsonStr(Map map) {
		// Same scheme one level deeper: every second-level value must itself be a Map of Strings.
		if (map == null || map.isEmpty())
			return "null";
		String result = "{";
		String str = "";
		for (Object key : map.keySet()) {
			Map valueData = (Map) map.get(key);
			str = result + "\"" + key + "\":{";
			for (Object dkey : valueData.keySet()) {
				Map valueData2 = (Map) valueData.get(dkey);
				str = str + "\"" + dkey + "\":{";
				for (Object odkey : valueData2.keySet()) {
					str = str + "\"" + odkey + "\":\""
							+ (String) valueData2.get(odkey) + "\",";
				}
				str = str.substring(0, str.length() - 1);
				str = str + "},";
			}
			result = str.substring(0, str.length() - 1);
			result = result + "},";
		}
		result = result.substring(0, result.length() - 1);
		result = result + "}";
		return result;
	}

	// 将Map<String,String>转换为JsonStr
	public static String simpleMapToJsonStr(Map map) {
		if (map == null || map.isEmpty())
			return "null";
		String result = "{";
		for (Object key : map.keySet()) {
			// Each value is cast to String, so a non-String value throws ClassCastException; the
			// trailing comma is cut after the loop, e.g. {k=v} gives {"k":"v"}.
			result = result + "\"" + key + "\":\"" + (String) map.get(key) + "\",";
		}
		result = result.substring(0, result.length() - 1);
		result = result + "}";
		return result;
	}

	/**
	 * 连接网络失败时返回的提示
	 * @return 网络连接失败
	 */
	public static String connectFail() {
		return "网络连接失败";
	}

	public static String decimal2s(String str) {
		// Double.valueOf throws on null or non-numeric text; the pattern keeps at least one
		// integer digit and exactly two decimals, e.g. 3.14159 gives 3.14 and .5 gives 0.50.
		double temp = Double.valueOf(str);
		DecimalFormat decimalFormat = new DecimalFormat("#0.00");// 格式化设置
		System.out.println(decimalFormat.format(temp));
		return decimalFormat.format(temp);
	}

	public static String decimal1s(String str) {
		double temp = Double.valueOf(str);
		// As decimal2s but with one decimal, e.g. 7 gives 7.0.
		DecimalFormat decimalFormat = new DecimalFormat("#0.0");// 格式化设置
		System.out.println(decimalFormat.format(temp));
		return decimalFormat.format(temp);
	}

	public static String isNull2String(String value) {
		// Both a real null and the literal text null come back as the empty string.
		if (value == null || value.equals("null"))
			return "";
		return value;
	}

	/**
	 * 
	 * @param path
	 *            图片地址
	 * @return 图片数据，失败时为null
	 */
	public static byte[] getImage(String path) {
		byte[] data = null;
		HttpURLConnection conn;
		java.net.URL url;
		try {
			url = new java.net.URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// Only the read is bounded to five seconds; no connect timeout is set, and any failure
			// is printed and leaves data null.
			conn.setReadTimeout(5 * 1000);
			InputStream inStream = conn.getInputStream();
			data = AppUtils.readInputStream(inStream);
			inStream.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * @param inStream
	 *            输入流
	 */
	public static byte[] readInputStream(InputStream inStream) {
		ByteArrayOutputStream bops = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			int len = 0;
			// Copies in 1024-byte chunks until read returns -1; if a read fails midway, the bytes
			// gathered so far are still returned.
			while ((len = inStream.read(buffer)) != -1) {
				bops.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bops.toByteArray();
	}

	/**
	 * 获取手机型号,手机号,SDK版本,系统版本,屏幕分辨率
	 */
	public static List getPhoneInfo(Activity activity) {
		// 实例化对象
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 实例化度量
		DisplayMetrics dm = new DisplayMetrics();
		// 获取度量
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取宽度
		int width = dm.widthPixels;
		// 获取高度
		int height = dm.heightPixels;
		// Entries are in a fixed order: model, line number (null when the SIM does not expose it),
		// SDK string, release version, and width x height such as 1080x1920.
		List phoneinfo = new ArrayList();
		// 获取手机型号
		phoneinfo.add(android.os.Build.MODEL);
		// 获取手机号
		phoneinfo.add(tm.getLine1Number());
		// 获取SDK版本
		phoneinfo.add(android.os.Build.VERSION.SDK);
		// 获取系统版本
		phoneinfo.add(android.os.Build.VERSION.RELEASE);
		// 获取屏幕像素
		phoneinfo.add(width + "x" + height);
		Log.i("Number", ":" + tm.getLine1Number());
		// 返回phoneinfo列表
		return phoneinfo;
	}

	/**
	 * 模式选择
	 * @param PatternType 模式类型
	 * @return 模式对应的值
	 */
	public static String getImgType(String PatternType) {		
		// An unmatched pattern returns the empty string; a null pattern throws.
		String result="";
		//智能模式
		if(PatternType.equals(AppUtils.intelligentPatternKey)){
			// In intelligent mode only WIFI gives cl; WWAN and any other network type fall back to
			// cs.
			if(AppConfig.networkType.equals(wifiNetworkType))
				result="cl";
			else if(AppConfig.networkType.equals(wwanNetworkType))
				result="cs";
			else
				result="cs";
		}
		else if(PatternType.equals(AppUtils.wifiPatternKey)){
			result="cl";
		}
		else if(PatternType.equals(AppUtils.commonPatternKey)){
			result="cs";
		}
		return result;
	}

	/**
	 * 生成支付宝支付参数串
	 */
	 public static String getOrderInfo(JSONObject json2) {  
	       StringBuilder sb = new StringBuilder();
	       try {
		       // Fields are written as key="value" joined by &. optString yields an empty string
		       // for a missing key, so these required fields always appear, possibly empty, while
		       // the optional ones below are added only when non-empty, URL fields UTF-8 encoded.
		       sb.append("partner=").append("\"").append(json2.optString("partner")).append("\"");
		       sb.append("&seller_id=").append("\"").append(json2.optString("seller_id")).append("\"");
		       sb.append("&out_trade_no=").append("\"").append(json2.optString("out_trade_no")).append("\"");
		       sb.append("&subject=").append("\"").append(json2.optString("subject")).append("\"");
		       sb.append("&body=").append("\"").append(json2.optString("body")).append("\"");
		       sb.append("&total_fee=").append("\"").append(json2.optString("total_fee")).append("\"");
		       if(!"".equals(json2.optString("notify_url")))
		        sb.append("&notify_url=").append("\"").append(URLEncoder.encode(json2.optString("notify_url"), "utf-8")).append("\"");
		       sb.append("&service=").append("\"").append(json2.optString("service")).append("\"");
		       sb.append("&payment_type=").append("\"").append(json2.optString("payment_type")).append("\"");
		       sb.append("&_input_charset=").append("\"").append(json2.optString("_input_charset")).append("\"");
		      if(!"".equals(json2.optString("it_b_pay")))
		        sb.append("&it_b_pay=").append("\"").append(json2.optString("it_b_pay")).append("\"");
		      if(!"".equals(json2.optString("return_url")))
		        sb.append("&return_url=").append("\"").append(URLEncoder.encode(json2.optString("return_url"), "utf-8")).append("\"");
		      if(!"".equals(json2.optString("app_id")))
		        sb.append("&app_id=").append("\"").append(json2.optString("app_id")).append("\"");
		      if(!"".equals(json2.optString("appenv")))
		        sb.append("&appenv=").append("\"").append(json2.optString("appenv")).append("\"");
		      if(!"".equals(json2.optString("extern_token")))
		        sb.append("&extern_token=").append("\"").append(json2.optString("extern_token")).append("\"");
		      if(!"".equals(json2.optString("show_url")))
		        sb.append("&show_url=").append("\"").append(URLEncoder.encode(json2.optString("show_url"), "utf-8")).append("\"");
	           // The signature covers exactly the text built so far, so field order and content
	           // before this line decide what is signed; sign and sign_type come after it and are
	           // not covered.
	           String sign = SignUtils.sign(sb.toString(), "YOUR_RSA_PRIVATE_KEY");
	           String sign2 = URLEncoder.encode(sign, "utf-8");
		         sb.append("&sign=").append("\"").append(sign2).append("\"");
		         sb.append("&sign_type=").append("\"").append(json2.optString("sign_type")).append("\"");
	       } catch(Exception e) {
	       }
	              
	       // Exceptions are swallowed, so a failure returns whatever prefix had been built,
	       // possibly unsigned.
	       return sb.toString();  
	   } 
	
	/**
	 * 保存日志记录到文件
	 * @param context
	 * @param msg 日志内容
	 * @return 文件名，失败时为null
	 */
    public static String save2File(Context context,String msg){  
        // Stays null when context is null or any step throws.
        String fileName = null;  
        if(context!=null){  
        	//当前时间字符串
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");  
            try {  
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                String packageName = packageInfo == null ? "" : packageInfo.packageName;  
                long timestamp = System.currentTimeMillis();  
                // The name joins a yyyy-MM-dd-HH-mm-ss stamp with epoch milliseconds, so two calls
                // in the same second still get distinct names.
                String time = format.format(new Date());  
                fileName = time + "-" + timestamp+".log";
                //sd卡存在
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  

                    // With external storage mounted the file goes to a log folder at its root;
                    // otherwise under the package's folder in the data directory.
                    String path = Environment.getExternalStorageDirectory().getPath() + "/log/";   
                    //创建文件夹  
                    File dir = new File(path);  
                    if (!dir.exists()) {  
                        // The mkdirs result is unchecked; a missing folder surfaces as an
                        // exception from FileOutputStream, and the method returns null.
                        dir.mkdirs();  
                    }  
                    //构建输出流
                    FileOutputStream fos = new FileOutputStream(path + fileName);  
                    fos.write(msg.getBytes("utf-8"));  
                    //关闭输出流
                    fos.close();  
                //sd卡不存在
                } else {  
                	//获取手机内存
                    String path = Environment.getDataDirectory().getPath() + "/data/"+packageName+"/log/";   

                    File dir = new File(path);  
                    if (!dir.exists()) {  
                        dir.mkdirs();  
                    }  
                    FileOutputStream fos = new FileOutputStream(path + fileName);  
                    fos.write(msg.getBytes("utf-8"));  
                    fos.close();  
                }
            } catch (Exception e) {  
                fileName = null;
                Log.e("TAG", "an error occured while writing file...", e);  
            }  
        }
        return fileName;  
    }
}
