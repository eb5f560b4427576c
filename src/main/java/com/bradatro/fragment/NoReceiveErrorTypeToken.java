/*
 * Subclass that keeps ResponseResult<String> at runtime so Gson can parse into it.
 */
package com.bradatro.fragment;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

class NoReceiveErrorTypeToken extends TypeToken<ResponseResult<String>> {
}
