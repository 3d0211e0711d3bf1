/*
 * Binder returned from MobileNetworkService.onBind, so a caller that binds to the service can
 * reach the service instance through getService.
 */
package com.solmetia.mall.bbc.service;

import android.os.Binder;

/**
 * description 此类负责service与调用者通信
 */

public final class ServiceBinder extends Binder {
    /**
     * service
     */
    private MobileNetworkService service;

    public ServiceBinder(MobileNetworkService service) {
        this.service = service;
    }

    /**
     * 返回service对象
     * 
     * @return
     */
    public final MobileNetworkService getService() {
        return service;
    }
}
