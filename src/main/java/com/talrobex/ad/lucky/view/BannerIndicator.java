/*
 * Draws a horizontal row of equal dots, one per cell. The dot at currentPosition is filled with
 * selectedColor and the others with normalColor. The two setters store their value and invalidate
 * to redraw. onMeasure asks for exactly the width and height that the row and padding need.
 */
package com.talrobex.ad.lucky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import unnamed.SystemUtils;

/**
 * 幸运红包的广告数量指示器
 */
public class BannerIndicator extends View {

    public Paint paint;
    public int cellCount;
    public int currentPosition;

    public int selectedColor;
    public int normalColor;

    //圆点的半径
    public int dotRadius;
    //dot间距
    public int dotSpacing;

    public BannerIndicator(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);

        selectedColor = 0xFFFFFFFF;
        normalColor = 0x7a000000;
        dotRadius = SystemUtils.dpToPxWithContext(getContext(), 3);
        dotSpacing = SystemUtils.dpToPxWithContext(getContext(), 5);

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < cellCount; i++) {
            // A position outside 0 to cellCount-1 leaves every dot in normalColor.
            if (i == currentPosition) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }
            //第i个点的x坐标
            int centerX = getPaddingLeft() + 2 * i * dotRadius + i * dotSpacing + dotRadius;
            // Each center lies one diameter plus one gap past the previous one: with radius 3 px
            // and spacing 5 px the dots sit at 3, 14 and 25. The y coordinate is half the height,
            // rounded down.
            canvas.drawCircle(centerX, getHeight() / 2, dotRadius, paint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Counts cellCount diameters and one gap fewer than there are dots: 3 cells at radius 3
        // and spacing 5 give 18 + 10 = 28 px before padding.
        int contentWidth = getPaddingLeft() + getPaddingRight() + 2 * dotRadius * cellCount + (cellCount - 1) * dotSpacing;
        int contentHeight = getPaddingTop() + getPaddingBottom() + 2 * dotRadius;
        // resolveSize keeps this size for wrap content, caps it at an at-most limit, and takes the
        // parent's size when that is exact.
        int width = resolveSize(contentWidth, widthMeasureSpec);
        int height = resolveSize(contentHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);

    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
        invalidate();
    }

    public int getCellCount() {
        return cellCount;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        invalidate();
    }
}
