/*
 * Receives an HTTP call's outcome: a Response, or the exception that stopped it.
 */
package com.valretix.common.http.core.call;

import com.valretix.common.http.core.Response;

public interface Callback {

    void onResponse(Response response);

    void onFailure(Exception e);
}
