/*
 * Gson type token describing a ResponseResult whose result is a String.
 */
package com.bradatro;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

class CheckStatusType extends TypeToken<ResponseResult<String>> {
}
