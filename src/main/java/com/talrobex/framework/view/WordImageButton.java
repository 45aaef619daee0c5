package com.talrobex.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button that writes its description over its image, in black or white, whichever reads
 * better on the image's colour, so that a plain placeholder still says what it does; the image
 * fills the button, which grows to hold the word.
 */
public class WordImageButton extends ImageButton {

    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageButton(Context context, AttributeSet attrs) {
        // No button style: the layout's image and background are the whole look.
        super(context, attrs, 0);
        // Scaled density, so the word follows the user's font size setting.
        wordPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        wordPaint.setTextAlign(Paint.Align.CENTER);
        setScaleType(ScaleType.FIT_XY);
    }

    private String word() {
        // No description gives an empty word, so nothing is drawn.
        return getContentDescription() == null ? "" : getContentDescription().toString();
    }

    /** Black on colours lighter than the point where both have the same contrast, else white. */
    private int wordColor() {
        // The image's colour wins over the background's. Any other kind of drawable counts as
        // white, so the word is black on it.
        Drawable image = getDrawable() != null ? getDrawable() : getBackground();
        int color = Color.WHITE;
        if (image instanceof GradientDrawable && ((GradientDrawable) image).getColor() != null) {
            color = ((GradientDrawable) image).getColor().getDefaultColor();
        } else if (image instanceof ColorDrawable) {
            color = ((ColorDrawable) image).getColor();
        }
        // Pure red has a luminance of about 0.21, so it gets black; pure blue, about 0.07, gets
        // white.
        return Color.luminance(color) > 0.179f ? Color.BLACK : Color.WHITE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // One height more than the word, so the word stays inside a round image too.
        int width = (int) Math.ceil(wordPaint.measureText(word())) + getMeasuredHeight();
        // Never narrower than the image alone measured, and resolveSize keeps to an exact or
        // at-most width from the parent. A word 40 px wide on a button 48 px high asks for 88 px.
        setMeasuredDimension(resolveSize(Math.max(width, getMeasuredWidth()), widthMeasureSpec), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        wordPaint.setColor(wordColor());
        // Ascent is negative, so this centres the text: height 48, ascent -11 and descent 3 put
        // the baseline at 28.
        canvas.drawText(word(), getWidth() / 2f, (getHeight() - wordPaint.ascent() - wordPaint.descent()) / 2f, wordPaint);
    }
}
