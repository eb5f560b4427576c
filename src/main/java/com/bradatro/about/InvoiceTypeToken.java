/*
 * Carries the full generic type ResponseResult<List<Invoice>> for Gson, which erasure would
 * otherwise drop at runtime.
 */
package com.bradatro.about;

import com.bradatro.entity.Invoice;
import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InvoiceTypeToken extends
		TypeToken<ResponseResult<List<Invoice>>> {
}
