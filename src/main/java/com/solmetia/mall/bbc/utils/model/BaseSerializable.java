/*
 * Empty Serializable base type that ApiResponse takes as its payload type.
 */
package com.solmetia.mall.bbc.utils.model;

import java.io.Serializable;

public class BaseSerializable implements Serializable {
}
