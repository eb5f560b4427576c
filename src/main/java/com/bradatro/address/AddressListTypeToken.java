/*
 * Gives Gson the full generic type, a ResponseResult holding a list of Address objects.
 */
package com.bradatro.address;

import com.bradatro.entity.Address;
import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AddressListTypeToken extends
		TypeToken<ResponseResult<List<Address>>> {
}
