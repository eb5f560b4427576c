/*
 * Carries the generic type ResponseResult<String> past erasure for Gson's fromJson.
 */
package com.bradatro.publishems;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

class ResponseResultTypeToken extends TypeToken<ResponseResult<String>> {
}
