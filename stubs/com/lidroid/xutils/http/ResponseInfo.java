// Stand-in for xUtils' ResponseInfo: carries the response body to the callback.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
