package net.pririvel.commons.api.volley.request;

import com.android.volley.VolleyError;

/**
 * Condition checked before a request is sent. No request sets one, so check() passes unless
 * prerequisiteError has been set.
 */
public class PrerequisiteHandler {

    public VolleyError prerequisiteError;

    public boolean check() {
        // Any set error fails the check; setting it back to null passes again.
        return prerequisiteError == null;
    }
}
