/*
 * Draws the 26 letters in equal cells over the view's height and maps a touch's y to a cell.
 * lastIndex holds the last reported cell, so a move within one cell reports nothing. It is reset
 * to -1 on up or cancel, so the next touch always reports its first letter.
 */
package com.mireren.zhalute.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index bar, A to Z from top to bottom. A finger moving over it reports each new letter it
 * reaches; lifting the finger reports onUp.
 */
public class QuickIndex extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexChangedListener listener;
    private int lastIndex = -1;

    public interface OnIndexChangedListener {
        void onIndexChanged(String word);

        void onUp();
    }

    public QuickIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The height is split evenly: at 520 px each cell is 20 px and the text is 16 px.
        float cellHeight = getHeight() / (float) LETTERS.length;
        paint.setTextSize(cellHeight * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits 0.8 of a cell down, so letter i is drawn at y = 20 * (i + 0.8),
            // for example 16 px for A.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // y times 26 over the height: y = 250 on 520 px gives 12.5, cut to 12, the letter
                // M.
                int index = (int) (event.getY() * LETTERS.length / getHeight());
                // Clamps, so a finger above the top or below the bottom stays at A or Z.
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != lastIndex && listener != null) {
                    listener.onIndexChanged(LETTERS[index]);
                }
                lastIndex = index;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastIndex = -1;
                if (listener != null) {
                    listener.onUp();
                }
                break;
        }
        // Always true, so the view keeps getting the move and up events of the gesture.
        return true;
    }
}
