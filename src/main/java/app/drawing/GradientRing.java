package app.drawing;

import androidx.core.graphics.ColorUtils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Holds the paints, the path and the gradient color/stop arrays used to draw a ring.
 */
public final class GradientRing {

	// ---- Gradient stop positions ----
	public static final float[] ringStops = {0f, 0.5f, 1f};
	/**
	 * Four stops to match the four entries of sweepColors; gradient shaders need one position per
	 * color, and this array starts with a repeated 0.
	 */
	public static final float[] sweepStops = {0f, 0f, 0.5f, 1f};

	// ---- Reusable color arrays ----
	public static final int[] ringColors = new int[3];
	/**
	 * Static and shared by every instance, so each length must stay equal to its stops array.
	 */
	public static final int[] sweepColors = new int[4];

	// ---- Drawing resources (owned by this class) ----
	public final Path ringPath = new Path();

	public final Paint strokePaint = new Paint();
	public final Paint fillPaint = new Paint();
	public final Paint bitmapPaint;
	public final Paint bitmapPaintCopy;

	// ---- Colors derived from setBaseColor() ----
	public int mainColor;
	public int highlightColor;
	public int shadowColor;

	public GradientRing() {
		// Field initializers have already run, so fillPaint exists here.
		setBaseColor(0xFF000000);

		strokePaint.setColor(Color.TRANSPARENT);

		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		bitmapPaint.setStyle(Paint.Style.FILL);
		// Copied after setStyle, so the copy also has FILL and the dither flag.
		bitmapPaintCopy = new Paint(bitmapPaint);
	}

	/**
	 * Only mainColor reaches fillPaint; the other two are kept for callers.
	 */
	public final void setBaseColor(int baseColor) {
		mainColor = ColorUtils.setAlphaComponent(baseColor, 68);
		highlightColor = ColorUtils.setAlphaComponent(baseColor, 20);
		shadowColor = ColorUtils.setAlphaComponent(baseColor, 0);
		fillPaint.setColor(mainColor);
	}
}
