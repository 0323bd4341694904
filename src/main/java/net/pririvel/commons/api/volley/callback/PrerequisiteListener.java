/*
 * Reports whether a prerequisite step succeeded or failed with a throwable.
 */
package net.pririvel.commons.api.volley.callback;

public interface PrerequisiteListener {
	void onSuccess();
	void onFail(Throwable throwable);
}
