/*
 * A timeout of 5000 milliseconds, that is five seconds, held as a static int.
 */
package com.solmetia.mall.bbc.config;

public final class NetworkConfig
{

    public static int timeoutMillis = 5000;

}
