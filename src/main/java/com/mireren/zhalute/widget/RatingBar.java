/*
 * Subclass of the platform RatingBar whose setStar only forwards to setRating.
 */
package com.mireren.zhalute.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A shop's score as stars.
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
