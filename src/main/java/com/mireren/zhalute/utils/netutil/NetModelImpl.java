package com.mireren.zhalute.utils.netutil;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

public class NetModelImpl {

    /**
     * Posts params as a form to url; the answer reaches back on the main thread, a failed request
     * as onError.
     */
    public void postNetValue(String url, Map<String, String> params, final NetConnectionBack back, Context context) {
        OkHttpUtils.post().params(params).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                back.onError("" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                back.onSuccess(response);
            }
        });
    }
}
