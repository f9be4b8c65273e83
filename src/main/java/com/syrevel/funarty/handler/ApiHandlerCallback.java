/*
 * Callback contract for API work: success, or failure with a reason.
 */
package com.syrevel.funarty.handler;

public interface ApiHandlerCallback {

    void onSuccess();
    void onFailure(ErrorType errorType);

    enum ErrorType {
        UNSPECIFIED
    }

}
