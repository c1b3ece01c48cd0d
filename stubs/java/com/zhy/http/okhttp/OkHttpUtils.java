/*
 * Stand-in for the okhttputils library, which no registry serves: the calls this app makes
 * (post().params().url().build().execute(StringCallback)), handed on to the real OkHttp 2.
 */
package com.zhy.http.okhttp;

import com.squareup.okhttp.OkHttpClient;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder(CLIENT);
    }
}
