/*
 * Draws its bitmap through a single matrix. onSizeChanged resets the matrix to fit the view, and
 * each touch move appends a translation, plus scale and rotation with two fingers. The deltas come
 * from the previous event's state, kept in the last fields.
 */
package com.galrovan.creativephoto.maths;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap, fitted at first. While enabled, one finger moves it, two scale and rotate it.
 */
public class SandboxView extends View {
	private final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private float lastX, lastY, lastDistance, lastAngle;
	private int lastCount;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A 400x200 bitmap in a 300x300 view scales by 0.75 to 300x150, centred 75 px down; a
		// resize also discards earlier gestures.
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;
		float x = event.getX(0), y = event.getY(0), distance = 0, angle = 0;
		int count = Math.min(event.getPointerCount(), 2);
		if (count == 2) {
			float dx = event.getX(1) - x, dy = event.getY(1) - y;
			distance = (float) Math.hypot(dx, dy);
			angle = (float) Math.toDegrees(Math.atan2(dy, dx));
			// With two fingers, the anchor is their midpoint.
			x += dx / 2;
			y += dy / 2;
		}
		// Only a move with the same fingers as the last event applies, so none jumps.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastCount) {
			matrix.postTranslate(x - lastX, y - lastY);
			if (count == 2) {
				// Fingers going from 100 to 150 px apart scale by 1.5 about the midpoint.
				matrix.postScale(distance / lastDistance, distance / lastDistance, x, y);
				matrix.postRotate(angle - lastAngle, x, y);
			}
			invalidate();
		}
		lastX = x;
		lastY = y;
		lastDistance = distance;
		lastAngle = angle;
		// After a finger lifts, 0 makes the next move only reset the baseline, so the photo does
		// not jump from the midpoint to the remaining finger.
		lastCount = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : count;
		return true;
	}
}
