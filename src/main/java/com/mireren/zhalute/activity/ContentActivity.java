package com.mireren.zhalute.activity;

import android.app.Activity;

/**
 * Content page; holds how many options one vote may choose.
 */
public class ContentActivity extends Activity {
    public static int mVoteType;
}
