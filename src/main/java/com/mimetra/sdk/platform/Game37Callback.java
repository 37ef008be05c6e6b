package com.mimetra.sdk.platform;

import java.util.Map;

/**
 * Answer of an SDK call: "statusCode" (see StatusCode) and the call's own fields.
 */
public interface Game37Callback<T> {

    /**
     * A new map is built for every answer, so the callee may keep it.
     */
    void callback(Map<String, Object> params);

}
