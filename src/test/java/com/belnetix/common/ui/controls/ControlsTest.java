/*
 * Robolectric tests that inflate R.layout.controls_example in an activity and check its custom
 * controls. They cover FontTextView's asset font, HighlightingImageButton's pressed filter, and
 * RotatingTextView's swapped measure and rotated drawing. They also check the tint of
 * TintableButton and TintableImageView by pressed state, and that a click on the button reaches
 * the activity's onSave.
 */
package com.belnetix.common.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import o.R;
import o.TypefaceLoader;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    /**
     * Expected tint colours for the pressed and normal states; they must match what the layout or
     * the controls give save and preview.
     */
    private static final int PRESSED = 0xFF1E88E5;
    private static final int NORMAL = 0xFF424242;

    /**
     * onSave must stay public and take a View, since the click on save is expected to reach it;
     * saved lets a test see which view was passed.
     */
    public static class ExampleActivity extends Activity {
        View saved;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.controls_example);
        }

        public void onSave(View view) {
            saved = view;
        }
    }

    private ExampleActivity activity;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so the layout is inflated and
        // laid out before each test.
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    @Test
    public void fontTextViewTakesTheCustomFontAndKeepsTheDefaultWithoutOne() {
        FontTextView title = activity.findViewById(R.id.title);
        // assertSame holds only because TypefaceLoader hands back its cached object, so the view
        // must have loaded its font through that loader.
        assertSame(TypefaceLoader.getTypeface(activity, "DejaVuSans.ttf"), title.getTypeface());

        // An empty customFont must leave the plain TextView typeface in place rather than try to
        // load an asset.
        FontTextView plain = new FontTextView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.customFont, "").build());
        assertEquals(new TextView(activity).getTypeface(), plain.getTypeface());
    }

    @Test
    public void highlightingImageButtonDarkensOnlyWhilePressed() {
        HighlightingImageButton capture = activity.findViewById(R.id.capture);
        capture.setPressed(true);
        assertNotNull(capture.getColorFilter());
        capture.setPressed(false);
        assertNull(capture.getColorFilter());
    }

    @Test
    public void rotatingTextViewSwapsItsMeasureAtNinetyDegrees() {
        RotatingTextView label = activity.findViewById(R.id.side_label);
        // UNSPECIFIED with size 0 lets the view take its natural size in both directions.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        label.measure(unspecified, unspecified);
        int width = label.getMeasuredWidth();
        int height = label.getMeasuredHeight();
        // A square label would let the swap check pass without any swap.
        assertTrue(width != height);

        label.setRotationAngle(90);
        // requestLayout forces the next measure to call onMeasure again even though the specs are
        // unchanged.
        label.requestLayout();
        label.measure(unspecified, unspecified);
        // At 90 degrees the earlier width must become the height, and the earlier height the
        // width.
        assertEquals(height, label.getMeasuredWidth());
        assertEquals(width, label.getMeasuredHeight());
    }

    @Test
    public void rotatingTextViewDrawsItsTextUpsideDownAtOneHundredEighty() {
        RotatingTextView label = activity.findViewById(R.id.side_label);
        label.setRotationAngle(180);
        List<String> calls = new ArrayList<>();
        // The Canvas subclass records rotate and drawText calls in order and still draws; the
        // bitmap takes the size the label got in layout.
        label.draw(new Canvas(Bitmap.createBitmap(label.getWidth(), label.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void rotate(float degrees) {
                calls.add("rotate " + degrees);
                super.rotate(degrees);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                calls.add("text");
                super.drawText(text, start, end, x, y, paint);
            }
        });
        // Exactly one rotate of 180 degrees must come before the single text draw.
        assertEquals(Arrays.asList("rotate 180.0", "text"), calls);
    }

    @Test
    public void tintableButtonTintsItsDrawablesByStateAndRoutesOnClick() {
        TintableButton save = activity.findViewById(R.id.save);
        Drawable left = save.getCompoundDrawables()[0];
        // PorterDuffColorFilter equality compares colour and mode, so the test needs SRC_ATOP with
        // the normal colour, not just any filter.
        assertEquals(new PorterDuffColorFilter(NORMAL, PorterDuff.Mode.SRC_ATOP), left.getColorFilter());
        save.setPressed(true);
        assertEquals(new PorterDuffColorFilter(PRESSED, PorterDuff.Mode.SRC_ATOP), left.getColorFilter());

        // The click must reach onSave with save itself as the argument.
        save.performClick();
        assertSame(save, activity.saved);
    }

    @Test
    public void tintableImageViewFollowsItsTintByState() {
        TintableImageView preview = activity.findViewById(R.id.preview);
        assertEquals(new PorterDuffColorFilter(NORMAL, PorterDuff.Mode.SRC_ATOP), preview.getColorFilter());
        preview.setPressed(true);
        assertEquals(new PorterDuffColorFilter(PRESSED, PorterDuff.Mode.SRC_ATOP), preview.getColorFilter());
    }
}
