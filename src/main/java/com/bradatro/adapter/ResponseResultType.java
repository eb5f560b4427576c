/*
 * A TypeToken subclass that captures ResponseResult<String>, so Gson can see the generic type at
 * runtime.
 */
package com.bradatro.adapter;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

class ResponseResultType extends TypeToken<ResponseResult<String>> {
}
