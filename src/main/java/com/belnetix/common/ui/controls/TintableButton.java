/*
 * Tints a button's compound drawables from a color state list and can replace a handler declared
 * with android:onClick. The list comes from the drawableTint attribute or from
 * setColorFilter(ColorStateList). Whenever the drawable state changes, that state's color is
 * applied with SRC_ATOP to every non-null compound drawable.
 */
package com.belnetix.common.ui.controls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import o.OnClickAttributeListener;
import o.R;

public class TintableButton extends AppCompatButton {

	private ColorStateList tint;
	/**
	 * This field has no initializer, so a value that setOnClickListener sets while the superclass
	 * constructor runs is kept.
	 */
	private boolean defaultClickListener;

	public TintableButton(Context context) {
		super(context);
	}

	public TintableButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.applyAttributes(context, attrs, 0);
	}

	public TintableButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.applyAttributes(context, attrs, defStyle);
	}

	private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintableButton, defStyle, 0);
		this.tint = a.getColorStateList(R.styleable.TintableButton_drawableTint);
		a.recycle();

		// Transparent is used when the list has no color for the current state.
		if (tint != null)
			this.setColorFilter(tint.getColorForState(getDrawableState(), Color.TRANSPARENT));

		// The onClick attribute is read by its platform id. Its handler is replaced only if
		// defaultClickListener is already true, and only setOnClickListener sets that flag.
		TypedArray b = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.onClick}, defStyle, 0);
		String onClickMethodName = b.getString(0);
		b.recycle();
		if (onClickMethodName != null) {
			if (this.defaultClickListener) {
				super.setOnClickListener(new OnClickAttributeListener(this, onClickMethodName));
			}
		}
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();

		if (tint != null && tint.isStateful())
			this.setColorFilter(this.tint.getColorForState(getDrawableState(), Color.TRANSPARENT));
	}

	public void setColorFilter(ColorStateList tint) {
		this.tint = tint;

		this.setColorFilter(tint.getColorForState(getDrawableState(), Color.TRANSPARENT));
	}

	public void setColorFilter(int color) {
		for (Drawable drawable : this.getCompoundDrawables()) {
			if (drawable != null)
				drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// Only a listener whose class name starts with android.view.View, including classes nested
		// in View, counts as the default listener.
		if (l != null && l.getClass().getName().startsWith("android.view.View")) {
			this.defaultClickListener = true;
		}
		super.setOnClickListener(l);
	}
}
