/*
 * Receives failures: onFail gets a wrapped Response with its error set, and onPrerequisiteFail
 * gets only the VolleyError from the pre-send check.
 */
package net.pririvel.commons.api.volley.callback;

import com.android.volley.VolleyError;

import net.pririvel.commons.api.volley.request.BaseTypeRequest;
import net.pririvel.commons.api.volley.response.Response;

public interface OnFailListener {
	
	void onFail(BaseTypeRequest request, Response response);
	
	void onPrerequisiteFail(BaseTypeRequest request, VolleyError volleyError);
}
