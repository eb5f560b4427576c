/*
 * Gives Gson the generic type ResponseResult<String> for reading error responses.
 */
package com.bradatro.fragment;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

class ErrorResponseTypeToken extends TypeToken<ResponseResult<String>> {

}
