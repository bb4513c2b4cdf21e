/*
 * onCreate decodes the file at the path extra, sets CropView's image rectangle to the bitmap
 * bounds and starts the crop inset by an eighth on each side. CropView edits crop through touches,
 * and save cuts the rounded crop from the same decoded bitmap.
 */
package com.galrovan.creativephoto.simplecropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galrovan.creativephoto.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Free crop of the image at the image-path extra. Save writes the crop back to that path and
 * returns it; Cancel and back return nothing.
 */
public class CropImage extends Activity {
	private String imagePath;
	private Bitmap bitmap;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);
		imagePath = getIntent().getStringExtra("image-path");
		bitmap = BitmapFactory.decodeFile(imagePath);
		cropView = findViewById(R.id.image);
		cropView.setImageBitmap(bitmap);
		cropView.image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		cropView.crop.set(cropView.image);
		// An 80x80 image starts with crop 10..70 each way; a 40x80 one starts with 5..35 by
		// 10..70, giving 30x60.
		cropView.crop.inset(bitmap.getWidth() / 8f, bitmap.getHeight() / 8f);
	}

	public void save(View v) {
		Rect r = new Rect();
		cropView.crop.round(r);
		// createBitmap needs the rectangle inside the bitmap, which the touch code keeps by
		// holding crop within image.
		Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
		try {
			FileOutputStream out = new FileOutputStream(imagePath);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// The result is set only after the write succeeds. On IOException the activity
			// finishes without one, so the caller sees RESULT_CANCELED.
			setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
		} catch (IOException e) {
		}
		finish();
	}

	public void cancel(View v) {
		finish();
	}

	/**
	 * The image with the crop rectangle, both in image pixels. A touch near the bottom right corner
	 * resizes the rectangle, one elsewhere moves it.
	 */
	public static class CropView extends ImageView {
		final RectF image = new RectF();
		final RectF crop = new RectF();
		private final Paint paint = new Paint();
		/**
		 * Previous touch point in image pixels, the base for each move's delta; it is updated on
		 * every event, the down event included.
		 */
		private final float[] last = new float[2];
		private boolean resize;

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			paint.setColor(Color.YELLOW);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			RectF shown = new RectF();
			getImageMatrix().mapRect(shown, crop);
			canvas.drawRect(shown, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			Matrix toImage = new Matrix();
			getImageMatrix().invert(toImage);
			float[] p = { event.getX(), event.getY() };
			toImage.mapPoints(p);
			// The 40 px touch radius converted to image pixels: if the image is shown at half
			// size, near is 80.
			float near = toImage.mapRadius(40);
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				// Resize or move is decided once, at the down event, for the whole gesture.
				resize = Math.hypot(p[0] - crop.right, p[1] - crop.bottom) < near;
			} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				float dx = p[0] - last[0], dy = p[1] - last[1];
				if (resize) {
					crop.right += dx;
					crop.bottom += dy;
					// sort swaps edges dragged past the opposite ones, and intersect then clips
					// the rectangle to the image.
					crop.sort();
					crop.intersect(image);
				} else {
					// Each delta is clamped so the rectangle stays inside: with left at 10 and dx
					// -40, max(-10, -40) moves it 10, to 0.
					crop.offset(Math.max(-crop.left, Math.min(dx, image.right - crop.right)),
							Math.max(-crop.top, Math.min(dy, image.bottom - crop.bottom)));
				}
				invalidate();
			}
			last[0] = p[0];
			last[1] = p[1];
			return true;
		}
	}
}
