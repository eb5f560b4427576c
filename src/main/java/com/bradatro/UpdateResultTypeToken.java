/*
 * Gson type token for a ResponseResult of Update, used by VersionCheckCallback; subclassing keeps
 * the generic argument at runtime.
 */
package com.bradatro;

import com.bradatro.entity.ResponseResult;
import com.bradatro.entity.Update;
import com.google.gson.reflect.TypeToken;

class UpdateResultTypeToken extends TypeToken<ResponseResult<Update>> {
}
