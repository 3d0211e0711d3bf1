/*
 * Bound Android service that listens for connectivity-change broadcasts for as long as it exists
 * and hands itself to bound callers through ServiceBinder. A caller binds, gets the service from
 * the binder and sets a listener; NetworkCheckTask then reads and writes the package-private
 * listener and connected fields directly to store and report the state.
 */
package com.solmetia.mall.bbc.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

/**
 * description 监听网络状态改变提供server端
 */

public class MobileNetworkService extends Service {
    // 状态监听接口
    NetworkStateListener listener;
    // 广播接收者接口
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    // 服务绑定接口
    private Binder binder = new ServiceBinder(this);
    // 是否连接网络
    boolean connected = true;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册广播接收者
        unregisterReceiver(networkReceiver);
    }

    /**
     * 设置网络状态监听事件
     * 
     * @param listener
     */
    public void setNetworkStateListener(NetworkStateListener listener) {
        this.listener = listener;
    }
}
