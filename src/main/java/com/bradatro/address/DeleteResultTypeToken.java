/*
 * Gson type for a delete reply whose result is a string.
 */
package com.bradatro.address;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

class DeleteResultTypeToken extends TypeToken<ResponseResult<String>> {
}
