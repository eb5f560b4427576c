// Stand-in for xUtils' HttpException: the error HttpUtils hands to onFailure (an unsuccessful status or an I/O error).
package com.lidroid.xutils.exception;

import java.io.IOException;

public class HttpException extends IOException {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
