/*
 * A LinearLayout that, on its first draw, copies the canvas's maximum bitmap width and height into
 * TextureLimits when the canvas is hardware accelerated, then stops drawing itself.
 */
package com.RenlaRia.HEA;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Without this, a LinearLayout with no background skips onDraw, and the limits would never
		// be read.
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
	    super.onDraw(canvas);   

		// getMaximumBitmapWidth needs API 14; a software canvas leaves TextureLimits unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (canvas.isHardwareAccelerated()) {
				TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
				TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
			}
		}

	    // Turns off further onDraw calls, so the limits are read on one draw only.
	    setWillNotDraw(true);
	}
}
