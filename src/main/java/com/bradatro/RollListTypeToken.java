/*
 * Gson type token describing a ResponseResult that holds a list of RollImage; subclassing keeps
 * the nested generic type at runtime.
 */
package com.bradatro;

import com.bradatro.entity.ResponseResult;
import com.bradatro.entity.RollImage;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RollListTypeToken extends TypeToken<ResponseResult<List<RollImage>>> {
}
