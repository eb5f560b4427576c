/*
 * Lets Gson build ResponseResult<String> replies despite generic type erasure.
 */
package com.bradatro.adapter;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

class DeleteResponseTypeToken extends TypeToken<ResponseResult<String>> {
}
