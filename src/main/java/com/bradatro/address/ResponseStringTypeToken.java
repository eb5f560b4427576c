/*
 * Gson type for a reply whose result is a string, used to read an error message.
 */
package com.bradatro.address;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

class ResponseStringTypeToken extends TypeToken<ResponseResult<String>> {
}
