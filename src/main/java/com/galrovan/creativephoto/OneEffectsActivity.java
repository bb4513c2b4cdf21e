/*
 * One photo sits inside a decorative frame chosen from 27 asset frames. The user picks the photo
 * from the gallery or takes it with the camera. The picture is copied into mFileTemp and cropped
 * by CropImage. The cropped file is then decoded into a SandboxView, inside a CustomLayout clip,
 * under the chosen frame image. onCreate loads the frames and thumbnails and fills the thumbnail
 * strip. init() waits for the first layout pass, because the clip polygon is sized from layMain's
 * measured size. A tap on a thumbnail swaps the frame drawable. The save button passes layMain to
 * captureImage.
 */
package com.galrovan.creativephoto;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrovan.creativephoto.commonfile.InternalStorageContentProvider;
import com.galrovan.creativephoto.commonfile.RootActivity;
import com.galrovan.creativephoto.maths.SandboxView;
import com.galrovan.creativephoto.simplecropimage.CropImage;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class OneEffectsActivity extends RootActivity implements
		View.OnClickListener {

	private ImageView add_photo_1;
	private Bitmap bPhoto1;
	private FrameLayout f1;
	private File mFileTemp;
	private int height;
	private List<Point> f1Points;
	private LayoutInflater mInflater;
	private List<Drawable> originalImage = new ArrayList<Drawable>();
	private List<Drawable> pThumb = new ArrayList<Drawable>();
	LinearLayout lineargallery;
	private View vPhoto1;
	private int isPhoto1;
	private int width;
	private int widths;
	private int heights;
	private ImageView img_frame;
	LinearLayout layMain;
	private ImageView imgSave;
	private FrameLayout lsave;
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * These request codes are matched in onActivityResult to tell the gallery, camera and crop
	 * results apart.
	 */
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
	HorizontalScrollView scrollBottom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one_effects);
		findid();
		banner(findViewById(R.id.adview));
		// Asset names run from 1 to 27, and frame i pairs with thumb_frame i, so both lists keep
		// the same order and size.
		for (int i = 1; i <= 27; i++) {
			try (InputStream frame = getResources().getAssets().open("f" + i + ".png");
					InputStream thumb = getResources().getAssets()
							.open("thumb_frame" + i + ".png")) {
				originalImage.add(Drawable.createFromStream(frame, null));
				pThumb.add(Drawable.createFromStream(thumb, null));
			} catch (IOException e) {
				Log.e("error-->>", e.toString());
				// On a failed asset the method returns early. The thumbnail strip, the layout
				// listener and the save handler are then never set up.
				return;
			}
		}
		viewMoreEffect(originalImage, pThumb);
		ViewTreeObserver vto = layMain.getViewTreeObserver();
		// Sizes are only known after the first layout pass. The listener removes itself so that
		// init() runs once, since onGlobalLayout fires on every pass.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT < 16) {
					layMain.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
				} else {
					layMain.getViewTreeObserver().removeOnGlobalLayoutListener(
							this);
				}
				// These measured sizes are the field width and height that init() reads, not the
				// display width from findid().
				height = layMain.getMeasuredHeight();
				width = layMain.getMeasuredWidth();
				init();
			}
		});
		imgSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				captureImage(OneEffectsActivity.this, layMain);

			}
		});
	}

	private void findid() {
		layMain = findViewById(R.id.layMain);
		imgSave = findViewById(R.id.imgSave);
		lsave = findViewById(R.id.layout_root);
		add_photo_1 = findViewById(R.id.add_photo_1);
		add_photo_1.setOnClickListener(this);
		img_frame = findViewById(R.id.img_frame);
		lineargallery = findViewById(R.id.lineargallery);
		scrollBottom = findViewById(R.id.scrollBottom);
		mInflater = LayoutInflater.from(this);
		 // This local width is the raw display width and shadows the field of the same name.
		 int width=getWindowManager().getDefaultDisplay().getWidth();// for
			// Display Screen Width
			ViewGroup.LayoutParams params = layMain.getLayoutParams();

			params.width = width;
			// The height comes from the display width, for example 1080 px wide gives 1080*2-450 =
			// 1710 px. layMain is later measured at this size.
			params.height = (width*2)-450;

			layMain.setLayoutParams(params);

	}

	private void init() {
		widths = width;
		heights = height;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// Both the camera output and the gallery copy go to this one file, and CropImage is
			// given its path.
			mFileTemp = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
		 

		f1Points = new ArrayList<Point>();

		// The four corners are percentages of the measured size. They give a rectangle from (0,0)
		// to (widths, 2.5*heights), for example (0,0), (1080,0), (1080,4275), (0,4275) for
		// 1080x1710, which is taller than the view itself.
		f1Points.add(new Point((int) ((widths * (0 / 100f))),
				(int) ((heights * (0 / 100f)))));

		f1Points.add(new Point((int) ((widths * (100f / 100f))),
				(int) ((heights * (0 / 100f)))));

		f1Points.add(new Point((int) ((widths * (100f / 100f))),
				(int) ((heights * (250f / 100f)))));

		f1Points.add(new Point((int) ((widths * (0 / 100f))),
				(int) ((heights * (250f / 100f)))));

		bPhoto1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.demo_one);
		vPhoto1 = new SandboxView(this, bPhoto1);
		// The four-argument constructor is used, so the polygon is outlined at width 0, a
		// one-pixel hairline, rather than filled.
		f1 = new CustomLayout(this, f1Points, Color.WHITE, 0);

		f1.addView(vPhoto1);
		// Children draw in the order they are added, so img_frame sits on top of the photo layout.
		lsave.removeAllViews();
		lsave.addView(f1);
		lsave.addView(img_frame);
		isPhoto1 = 1;
		// The add-photo dialog opens as soon as the layout is ready, and again on each tap of
		// add_photo_1.
		f1.getChildAt(0).setEnabled(true);
		new AlertDialog.Builder(this)
				.setTitle("ADD PHOTO")
				.setMessage(
						"Choose photo from...")
				.setPositiveButton("GALLERY", new openGallary())
				.setNegativeButton("CAMERA", new openCamera()).show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.add_photo_1:
			isPhoto1 = 1;
			f1.getChildAt(0).setEnabled(true);
			new AlertDialog.Builder(this)
					.setTitle("ADD PHOTO")
					.setMessage(
							"Choose photo from...")
					.setPositiveButton("GALLERY", new openGallary())
					.setNegativeButton("CAMERA", new openCamera()).show();
			break;
		}
	}

	class openGallary implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			Intent i = new Intent(
					Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Aspect extras of 0 ask the picker for no fixed ratio.
			i.putExtra("aspectX", 0);
			i.putExtra("aspectY", 0);
			startActivityForResult(i, REQUEST_CODE_GALLERY);

		}
	}

	class openCamera implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			takePicture();
		}
	}

	private void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			Uri mImageCaptureUri = null;
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mImageCaptureUri = Uri.fromFile(mFileTemp);
			} else {
				// Without mounted external storage, the camera writes through
				// InternalStorageContentProvider's URI instead of a file URI.
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);
			// If no app handles the capture intent, the catch below swallows the
			// ActivityNotFoundException and nothing happens.
			startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
		} catch (ActivityNotFoundException e) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Cancelled results are ignored and never reach super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case REQUEST_CODE_GALLERY:
				try {
					// The gallery image is copied into mFileTemp so that CropImage works on a file
					// path.
					try (InputStream inputStream = getContentResolver()
							.openInputStream(data.getData());
							FileOutputStream fileOutputStream = new FileOutputStream(
									mFileTemp)) {
						copyStream(inputStream, fileOutputStream);
					}
					// isPhoto1 is only ever set to 1 in this class, so the crop step follows here.
					if (isPhoto1 != 100)
						startCropImage();

				} catch (Exception e) {
					Log.e("<>", "Error while creating temp file", e);
				}
				break;
			case REQUEST_CODE_CROP_IMAGE:
				// A crop result without an image-path extra leaves the current photo unchanged.
				if (data.getStringExtra("image-path") == null)
					return;
				// The decoded file is mFileTemp, the same path handed to CropImage as image-path.
				// The old SandboxView is removed before the new one is added, so f1 holds one
				// child.
				bPhoto1 = BitmapFactory.decodeFile(mFileTemp.getPath());
				View v1 = new SandboxView(getBaseContext(), bPhoto1);
				f1.removeAllViews();
				f1.addView(v1);
				break;
			// The camera has already written to mFileTemp through EXTRA_OUTPUT, so the crop can
			// start on that file directly.
			case REQUEST_CODE_TAKE_PICTURE:
				if (isPhoto1 != 100)
					startCropImage();
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		// read returns -1 at the end of the stream, and only bytesRead bytes are written each
		// time. A 2500-byte image is copied in chunks of 1024, 1024 and 452.
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	private void startCropImage() {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", mFileTemp.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 0);
		intent.putExtra("aspectY", 0);
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}
	/**
	 * Each thumbnail's view id is set to its list index. The click handler uses that id to fetch
	 * the matching full frame from obj, so the two lists must line up index for index.
	 */
	private void viewMoreEffect(final List<Drawable> obj,
			List<Drawable> thumbObj) {
		lineargallery.removeAllViews();
		for (int i = 0; i < thumbObj.size(); i++) {
			View view = mInflater.inflate(R.layout.gallary_adp, lineargallery,
					false);
			final RoundedImageView img = view
					.findViewById(R.id.imgThumb);
			img.setImageDrawable(thumbObj.get(i));
			img.setId(i);
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					img_frame.setImageDrawable(obj.get(img.getId()));
					
				}
			});
			lineargallery.addView(view);
		}
		

	}
}
