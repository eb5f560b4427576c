/*
 * Carries the full generic type ResponseResult<List<Qa>> for Gson, which erasure would otherwise
 * drop at runtime.
 */
package com.bradatro.about;

import com.bradatro.entity.Qa;
import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FaqTypeToken extends
TypeToken<ResponseResult<List<Qa>>> {
}
