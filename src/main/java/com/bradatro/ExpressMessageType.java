package com.bradatro;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

/**
 * Type for responses whose result is only a message string.
 */
class ExpressMessageType extends TypeToken<ResponseResult<String>> {
}
