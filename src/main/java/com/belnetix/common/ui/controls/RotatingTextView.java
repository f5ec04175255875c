/*
 * Draws text turned by a quarter or half turn. For 90 or -90 it measures with the parent's width
 * and height constraints swapped and draws its text layout on a rotated canvas. For 180 or -180 it
 * rotates the normal drawing about the center. Any other angle behaves as a plain text view.
 */
package com.belnetix.common.ui.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RotatingTextView extends AppCompatTextView {

	/**
	 * Only 90 and -90 change measuring; they and 180 or -180 change drawing. Setting it triggers no
	 * layout or redraw.
	 */
	private int rotation = 0;

	public RotatingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (this.rotation == 90 || this.rotation == -90) {
			super.onMeasure(heightMeasureSpec, widthMeasureSpec);
			// Text laid out against the swapped specs measuring 200 wide and 30 tall is reported
			// as 30 by 200.
			this.setMeasuredDimension(this.getMeasuredHeight(), this.getMeasuredWidth());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setRotationAngle(int rotation) {
		this.rotation = rotation;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.rotation == 180 || this.rotation == -180) {
			canvas.save();
			canvas.rotate(180, getWidth() / 2.0f, getHeight() / 2.0f);
		}
		if (this.rotation == 90 || this.rotation == -90) {
			// TextView's own onDraw is bypassed here, so the paint's color and drawable state are
			// set by hand before drawing the layout.
			TextPaint textPaint = this.getPaint();
			textPaint.setColor(this.getCurrentTextColor());
			textPaint.drawableState = this.getDrawableState();

			canvas.save();
			if (this.rotation == 90) {
				// Shifting right by the width and then turning clockwise puts the text's top-left
				// at the view's top-right, reading downward. The -90 branch starts at the
				// bottom-left and reads upward.
				canvas.translate(getWidth(), 0);
				canvas.rotate(90);
			} else if (this.rotation == -90) {
				canvas.translate(0, getHeight());
				canvas.rotate(-90);
			}
			// Offsets by the same paddings TextView uses to place its layout.
			canvas.translate(this.getCompoundPaddingLeft(), this.getExtendedPaddingTop());

			this.getLayout().draw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}

		if (this.rotation == 180 || this.rotation == -180) {
			canvas.restore();
		}

	}
}
