/*
 * Gson type token for a history reply that carries only a String message.
 */
package com.bradatro;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

class HistoryMessageType extends TypeToken<ResponseResult<String>> {
}
