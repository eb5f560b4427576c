package com.bradatro;

import com.bradatro.entity.ResponseResult;
import com.bradatro.entity.UserLogin;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type for a login response whose result is a UserLogin.
 */
class LoginResultType extends TypeToken<ResponseResult<UserLogin>> {
}
