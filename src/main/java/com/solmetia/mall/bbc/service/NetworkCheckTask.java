/*
 * Timer task that decides whether the device has network access and pushes the result into a
 * MobileNetworkService. It checks the active network first and falls back to the Wi-Fi network
 * info only when the active one is missing or unavailable. It stores the outcome in the service's
 * connected field, then reports it to the service's listener if one is set.
 */
package com.solmetia.mall.bbc.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.TimerTask;

/**
 * description 检测网络状态
 */
final class NetworkCheckTask extends TimerTask {
	/**
	 * service
	 */
	private MobileNetworkService service;
	private Context context;
	public NetworkCheckTask(MobileNetworkService service, Context context) {
		this.service = service;
		this.context = context;
	}
	@Override
	public final void run() {
		boolean activeNetworkAvailable = false;
		if(context!=null){
			ConnectivityManager cm=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo=cm.getActiveNetworkInfo();
			if(activeInfo!=null){
				activeNetworkAvailable =activeInfo.isAvailable();
			}
		}
		//判断无线网络网络状态
		boolean dataWifiNetworkState = false;
		// With a null context both checks are skipped, so connected always ends up false.
		if(!activeNetworkAvailable){
			//判断无线网络网络状态
			if(context != null){
				ConnectivityManager connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo wifiNetInfo= connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if(wifiNetInfo!=null){
					dataWifiNetworkState = wifiNetInfo.isAvailable();
				}
			}
			if(!dataWifiNetworkState){
				service.connected = false;
			}else{
				service.connected = true;
			}
		}else{
			service.connected = true;
		}
		
		if (service.listener != null) {
			service.listener.onNetworkState(service.connected);
			
			Log.i("mylog", "通知网络状态改变:" + service.connected);
		}
	}
}
