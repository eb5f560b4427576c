/*
 * Gson type token for the verification-code reply, a ResponseResult holding a String.
 */
package com.bradatro;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

class CodeSendResultType extends TypeToken<ResponseResult<String>> {
}
