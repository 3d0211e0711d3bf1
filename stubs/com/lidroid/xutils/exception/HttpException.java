// Stand-in for xUtils' HttpException: a failed request (no connection, timeout or an HTTP error status).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(Throwable cause) {
		super(cause.toString(), cause);
	}

	public HttpException(String message) {
		super(message);
	}
}
