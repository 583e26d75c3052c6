package com.drarovo.cyberengine.listener;

import org.json.JSONObject;

/**
 * Interface to return response to Caller Activity or fragment from Server
 */
public interface ServerResponseCallback {

    void onSuccess(JSONObject response);

    /**
     * No error details are passed, so callers cannot tell one failure from another.
     */
    void onError();
}
