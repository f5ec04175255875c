/*
 * Sets the image's color filter from a color state list, taken from the tint attribute or from
 * setColorFilter(ColorStateList). Each constructor that reads attributes applies the color for the
 * current drawable state. drawableStateChanged reapplies it when the list is stateful, so states
 * such as pressed can recolor the image.
 */
package com.belnetix.common.ui.controls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import o.R;

public class TintableImageView extends AppCompatImageView {

	private ColorStateList tint;

	public TintableImageView(Context context) {
		super(context);
	}

	public TintableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, 0, 0);

		this.tint = a.getColorStateList(R.styleable.TintableImageView_tint);
		a.recycle();

		// A transparent fallback under SRC_ATOP, as ImageView applies it, leaves the image
		// unchanged.
		if (tint != null)
			this.setColorFilter(tint.getColorForState(getDrawableState(), Color.TRANSPARENT));
	}

	public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// defStyle is passed as the default style attribute, so a theme style it names can supply
		// a tint that the XML leaves out.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyle, 0);

		this.tint = a.getColorStateList(R.styleable.TintableImageView_tint);
		a.recycle();

		if (tint != null)
			this.setColorFilter(tint.getColorForState(getDrawableState(), Color.TRANSPARENT));
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();

		// A list that is not stateful has a single color, which is already applied, so it is not
		// set again.
		if (tint != null && tint.isStateful())
			this.setColorFilter(this.tint.getColorForState(getDrawableState(), Color.TRANSPARENT));
	}

	public void setColorFilter(ColorStateList colorStateList) {
		this.tint = colorStateList;
		// This goes to the superclass's int overload. The list stored here is also the one
		// drawableStateChanged uses afterward.
		super.setColorFilter(this.tint.getColorForState(getDrawableState(), Color.TRANSPARENT));
	}
}
