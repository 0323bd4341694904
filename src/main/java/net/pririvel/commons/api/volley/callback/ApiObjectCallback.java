/*
 * Single callback for a request outcome; RequestUpdateRequest sets the response on success and the
 * error otherwise.
 */
package net.pririvel.commons.api.volley.callback;

import android.support.annotation.Nullable;

import com.android.volley.VolleyError;

public interface ApiObjectCallback<T> {
	
	void onResponse(@Nullable T responseObject, @Nullable VolleyError error);
}
