package com.solmetia.mall.bbc.service;

/**
 * Callback that receives true when the device is connected, false otherwise.
 */
public interface NetworkStateListener {
    /**
     * 返回网络状态
     * 
     * @param connected
     */
    void onNetworkState(boolean connected);
}
