/*
 * Sets a typeface named by the customFont attribute on a text view, loading it through
 * TypefaceLoader. The font is read once during construction and is skipped in edit mode, where
 * preview tools render the view.
 */
package com.belnetix.common.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import o.R;
import o.TypefaceLoader;

public class FontTextView extends AppCompatTextView {

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode()) return;
		this.applyFont(context, attrs);
	}

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) return;
		this.applyFont(context, attrs);
	}

	/**
	 * With no attributes there is no font name to read.
	 */
	public FontTextView(Context context) {
		super(context);
	}

	/**
	 * An absent or empty customFont keeps the inherited typeface, and the TypedArray is recycled
	 * in both cases.
	 */
	private void applyFont(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
		String font = a.getString(R.styleable.FontTextView_customFont);
		if (font != null && !font.isEmpty()) {
			setTypeface(TypefaceLoader.getTypeface(context, font));
		}
		a.recycle();
	}

}
