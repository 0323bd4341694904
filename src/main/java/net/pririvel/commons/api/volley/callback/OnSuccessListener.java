/*
 * Receives the finished request with a Response holding the parsed object, raw body, headers and
 * status.
 */
package net.pririvel.commons.api.volley.callback;

import net.pririvel.commons.api.volley.request.BaseTypeRequest;
import net.pririvel.commons.api.volley.response.Response;

public interface OnSuccessListener<T> {
	
	void onSuccess(BaseTypeRequest request, Response<T> response);
}
