/*
 * Tints an image button's image while it is pressed and clears the tint otherwise, re-checking
 * each time its drawable state changes.
 */
package com.belnetix.common.ui.controls;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class HighlightingImageButton extends ImageButton {

	public HighlightingImageButton(Context context) {
		super(context);
	}

	public HighlightingImageButton(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public HighlightingImageButton(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	@Override
	protected void drawableStateChanged() {
		// SRC_ATOP keeps the filter color to pixels the image already draws, so transparent areas
		// stay clear.
		if (isPressed()) {
			setColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP); // Darken while pressed
		} else {
			clearColorFilter();
		}
		super.drawableStateChanged();
	}

}
