package com.mireren.zhalute.utils.netutil;

/**
 * Answer of a request, on the main thread.
 */
public interface NetConnectionBack {

    void onSuccess(String response);

    void onError(String err);
}
