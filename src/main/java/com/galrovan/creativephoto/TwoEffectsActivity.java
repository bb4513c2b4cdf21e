/*
 * Builds a screen with two photo slots side by side under a chosen frame, and can save the whole
 * area as a PNG. onCreate fills the frame strip, then waits for the first layout, when init
 * measures layMain and inserts two half-width CustomLayouts, each holding a movable SandboxView of
 * the demo bitmap. An add-photo tap records the target slot in fPhoto and opens a
 * gallery-or-camera dialog. Either source ends in mFileTemp, which passes through CropImage and
 * then replaces that slot's view.
 */
package com.galrovan.creativephoto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrovan.creativephoto.commonfile.InternalStorageContentProvider;
import com.galrovan.creativephoto.commonfile.RootActivity;
import com.galrovan.creativephoto.maths.SandboxView;
import com.galrovan.creativephoto.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two-photo screen: each half of the frame area holds a SandboxView in a CustomLayout.
 */
public class TwoEffectsActivity extends RootActivity implements
		View.OnClickListener, DialogInterface.OnClickListener {

	private FrameLayout f1;
	private FrameLayout f2;
	/**
	 * Slot picked by the last add-photo tap; onActivityResult fills it when the crop comes back.
	 */
	private FrameLayout fPhoto;
	/**
	 * One file serves as gallery copy, camera output, crop input and crop output; it is null until
	 * init runs.
	 */
	private File mFileTemp;
	/**
	 * Index i holds asset f(i+1).png, matching the id given to thumbnail i.
	 */
	private List<Drawable> originalImage = new ArrayList<Drawable>();
	LinearLayout layMain;
	private ImageView img_frame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_effects);
		layMain = findViewById(R.id.layMain);
		img_frame = findViewById(R.id.img_frame);
		findViewById(R.id.add_photo_1).setOnClickListener(this);
		findViewById(R.id.add_photo_2).setOnClickListener(this);
		findViewById(R.id.imgSave).setOnClickListener(this);
		banner(findViewById(R.id.adview));
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Height follows from the display width: 1080 wide gives 1080 * 2 - 450 = 1710.
		layMain.setLayoutParams(new LinearLayout.LayoutParams(width, (width * 2) - 450));
		// As on the one-photo screen, a thumbnail's view id is the index of its frame.
		LinearLayout lineargallery = findViewById(R.id.lineargallery);
		for (int i = 0; i < 27; i++) {
			ImageView img = (ImageView) getLayoutInflater().inflate(R.layout.gallary_adp, lineargallery, false);
			try (InputStream frame = getAssets().open("f" + (i + 1) + ".png");
					InputStream thumb = getAssets().open("thumb_frame" + (i + 1) + ".png")) {
				originalImage.add(Drawable.createFromStream(frame, null));
				img.setImageDrawable(Drawable.createFromStream(thumb, null));
			} catch (IOException e) {
				// If either asset fails to open, onCreate stops here, so later thumbnails are not
				// added and the layout listener is never registered, which means init does not
				// run.
				return;
			}
			img.setId(i);
			img.setOnClickListener(this);
			lineargallery.addView(img);
		}
		layMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Measured sizes exist only after layout. Removing the listener first keeps init
				// to one run, since each run adds two more slots.
				layMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				init();
			}
		});
	}

	private void init() {
		// Uses the same mounted test as the camera output URI, so the camera writes exactly the
		// file read later. When storage is not mounted, InternalStorageContentProvider opens this
		// files-dir path.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(), OneEffectsActivity.TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), OneEffectsActivity.TEMP_PHOTO_FILE_NAME);
		}
		// Each slot is the half of the frame area, with its corners in its own coordinates.
		int width = layMain.getMeasuredWidth() / 2;
		int height = layMain.getMeasuredHeight();
		List<Point> points = Arrays.asList(new Point(0, 0), new Point(width, 0), new Point(width, height),
				new Point(0, height));
		f1 = new CustomLayout(this, points, Color.WHITE, 0);
		f2 = new CustomLayout(this, points, Color.WHITE, 0);
		// Both views share one decoded bitmap, but each keeps its own matrix, so they move
		// independently.
		Bitmap demo = BitmapFactory.decodeResource(getResources(), R.drawable.demo_one);
		f1.addView(new SandboxView(this, demo));
		f2.addView(new SandboxView(this, demo));
		ViewGroup lsave = (ViewGroup) img_frame.getParent();
		// Inserting at 0 and 1 puts the slots ahead of the parent's existing children, img_frame
		// included, so they are drawn beneath the frame; the gravities place them left and right.
		lsave.addView(f1, 0, new FrameLayout.LayoutParams(width, height, Gravity.LEFT));
		lsave.addView(f2, 1, new FrameLayout.LayoutParams(width, height, Gravity.RIGHT));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_photo_1:
		case R.id.add_photo_2:
			fPhoto = v.getId() == R.id.add_photo_1 ? f1 : f2;
			new AlertDialog.Builder(this)
					.setTitle("ADD PHOTO")
					.setMessage("Choose photo from...")
					.setPositiveButton("GALLERY", this)
					.setNegativeButton("CAMERA", this).show();
			break;
		case R.id.imgSave:
			captureImage(this, layMain);
			break;
		default:
			// Any other click comes from a thumbnail, whose id is its index: the fifth has id 4
			// and shows f5.png.
			img_frame.setImageDrawable(originalImage.get(v.getId()));
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Positive is GALLERY and negative is CAMERA in the dialog built above.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					OneEffectsActivity.REQUEST_CODE_GALLERY);
			return;
		}
		Uri output = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Uri.fromFile(mFileTemp) : InternalStorageContentProvider.CONTENT_URI;
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output),
				OneEffectsActivity.REQUEST_CODE_TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel at any stage leaves the slot as it was.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == OneEffectsActivity.REQUEST_CODE_CROP_IMAGE) {
			// CropImage wrote the crop back over mFileTemp. The old photo view is dropped, and the
			// new one fits itself on its first size change.
			fPhoto.removeAllViews();
			fPhoto.addView(new SandboxView(this, BitmapFactory.decodeFile(mFileTemp.getPath())));
			return;
		}
		try {
			if (requestCode == OneEffectsActivity.REQUEST_CODE_GALLERY) {
				// A gallery pick is copied into mFileTemp so the crop screen gets a file path. A
				// camera result is already there, so both paths meet at the crop request.
				try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
					OneEffectsActivity.copyStream(inputStream, fileOutputStream);
				}
			}
			startActivityForResult(new Intent(this, CropImage.class).putExtra("image-path", mFileTemp.getPath()),
					OneEffectsActivity.REQUEST_CODE_CROP_IMAGE);
		} catch (IOException e) {
		}
	}
}
