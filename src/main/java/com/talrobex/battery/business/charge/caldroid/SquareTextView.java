/*
 * A text view that is always as tall as it is wide: both the measure and the size-change callbacks
 * are given the width in place of the height, so any height the layout asks for is ignored.
 */
package com.talrobex.battery.business.charge.caldroid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SquareTextView
  extends AppCompatTextView
{
  public SquareTextView(Context context)
  {
    super(context);
  }
  
  public SquareTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  // The width spec is used for both dimensions so the view stays square
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
  
  @Override
  public void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    // The base class gets the width as the new height too, which matches the square measurement
    // above.
    super.onSizeChanged(width, width, oldWidth, oldHeight);
  }
}
