/*
 * Lets Gson build refund replies as ResponseResult<String> despite type erasure.
 */
package com.bradatro.adapter;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

class RefundResponseTypeToken extends TypeToken<ResponseResult<String>> {
}
