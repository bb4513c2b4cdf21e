/*
 * Robolectric tests that drive the photo screens through their real views and read back drawn
 * pixels. pixel draws a view into a bitmap, drag sends one-finger touches, choose clicks a dialog
 * button and returns the started intent, and pickAndCrop runs a gallery pick, the crop screen and
 * the crop result back into the caller. Every test gets a fresh OneEffectsActivity, and DEMO is
 * the colour expected where the demo photo is drawn.
 */
package com.galrovan.creativephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;

import com.galrovan.creativephoto.commonfile.*;
import com.galrovan.creativephoto.commonfile.myimage.MyAlbumActivity;
import com.galrovan.creativephoto.simplecropimage.CropImage;

import java.io.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class EffectsActivityTest {
	private static final int DEMO = 0xFF9EC8E8;

	/**
	 * Draws the whole view at its current size; 0 at a point means nothing was drawn there.
	 */
	static int pixel(View view, int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	static void drag(View view, float fromX, float toX, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// The move is a single step, so the whole displacement lands in one ACTION_MOVE.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, y, 0));
	}

	static Intent choose(Activity activity, int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Running the main looper lets the button's click reach the activity before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	static String image(Activity activity, int width, int height) throws Exception {
		File file = new File(activity.getCacheDir(), "picked.png");
		// Only the size is set; the tests check sizes, and that the photo no longer shows the
		// demo.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
		return file.getPath();
	}

	/** Picks a 40x80 image in the gallery and saves the crop screen's first crop, 30x60. */
	static void pickAndCrop(Activity activity) throws Exception {
		Intent pick = choose(activity, DialogInterface.BUTTON_POSITIVE);
		// The gallery result carries a file URI of that image. The activity copies it to its temp
		// file and starts the crop screen.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file://" + image(activity, 40, 80))));
		Intent crop = shadowOf(activity).getNextStartedActivity();
		CropImage cropImage = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		// save does not read its view argument, so null works.
		cropImage.save(null);
		// Handing the crop's result back makes the activity replace the chosen slot's photo.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropImage).getResultIntent());
		// 30 comes from the eighth inset: 40 - 2 * 5.
		assertEquals(30, BitmapFactory.decodeFile(crop.getStringExtra("image-path")).getWidth());
	}

	static int frameColour(Activity activity, int n) throws Exception {
		return BitmapFactory.decodeStream(activity.getAssets().open("f" + n + ".png")).getPixel(0, 0);
	}

	/**
	 * Thumbnail n - 1 shows frame n.
	 */
	static void saveWithFrame(Activity activity, int n) {
		((ViewGroup) activity.findViewById(R.id.lineargallery)).getChildAt(n - 1).performClick();
		activity.findViewById(R.id.imgSave).performClick();
	}

	private final OneEffectsActivity one = Robolectric.setupActivity(OneEffectsActivity.class);

	@Test
	public void opensWithDemoPhotoDialogAndFrames() throws Exception {
		View frameArea = one.findViewById(R.id.layout_root);
		assertEquals(DEMO, pixel(frameArea, 160, 95));
		assertEquals("CAMERA", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		ViewGroup strip = one.findViewById(R.id.lineargallery);
		assertEquals(27, strip.getChildCount());
		strip.getChildAt(4).performClick();
		// The fifth thumbnail puts frame 5 over the photo, so the corner shows that frame's first
		// pixel.
		assertEquals(frameColour(one, 5), pixel(frameArea, 1, 1));
	}

	@Test
	public void photoMovesByTouch() {
		View frameArea = one.findViewById(R.id.layout_root);
		assertEquals(0, pixel(frameArea, 90, 95));
		// Dragging 60 px left moves the photo by the same amount: what was drawn at 150 now
		// appears at 90, and 200 now shows what lay at 260.
		drag(frameArea, 160, 100, 95);
		assertEquals(DEMO, pixel(frameArea, 90, 95));
		assertEquals(0, pixel(frameArea, 200, 95));
	}

	@Test
	public void galleryPhotoIsCroppedIntoTheFrame() throws Exception {
		pickAndCrop(one);
		assertNotEquals(DEMO, pixel(one.findViewById(R.id.layout_root), 160, 95));
	}

	@Test
	public void cropMovesAndResizesThenSavesOrCancels() throws Exception {
		String path = image(one, 80, 80);
		CropImage cropImage = Robolectric.buildActivity(CropImage.class, new Intent().putExtra("image-path", path)).setup().get();
		CropImage.CropView cropView = cropImage.findViewById(R.id.image);
		// The first crop is 10..70 each way; a move left stops at 0, then its corner goes right to 80.
		float[] p = { 40, 40, 60, 70, 90, 0 };
		// The points are in image pixels: (40,40) inside the crop, (60,70) its corner after the
		// move, and x 90 past the right edge. Mapping them gives view coordinates for the touches.
		cropView.getImageMatrix().mapPoints(p);
		drag(cropView, p[0], 0, p[1]);
		// This drag keeps y, so only the right edge moves, to 90 and then clipped to 80, leaving
		// 80x60.
		drag(cropView, p[2], p[4], p[3]);
		cropImage.save(null);
		assertEquals(path, shadowOf(cropImage).getResultIntent().getStringExtra("image-path"));
		Bitmap cropped = BitmapFactory.decodeFile(path);
		assertEquals(80, cropped.getWidth());
		assertEquals(60, cropped.getHeight());

		cropImage = Robolectric.buildActivity(CropImage.class, new Intent().putExtra("image-path", path)).setup().get();
		cropImage.cancel(null);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cropImage).getResultCode());
		assertNull(shadowOf(cropImage).getResultIntent());
	}

	@Test
	public void cameraWritesToTheTempFileThenCrops() throws Exception {
		Intent capture = choose(one, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The provider URI means the branch where external storage is not mounted.
		assertEquals(InternalStorageContentProvider.CONTENT_URI, output);
		OutputStream out = one.getContentResolver().openOutputStream(output);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		File temp = new File(one.getFilesDir(), OneEffectsActivity.TEMP_PHOTO_FILE_NAME);
		// Writing through the provider lands in the files-dir temp file, so three bytes appear
		// there.
		assertEquals(3, temp.length());
		// A camera result has no data, but it still leads to the crop screen with the temp file's
		// path.
		shadowOf(one).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(temp.getPath(), shadowOf(one).getNextStartedActivity().getStringExtra("image-path"));
	}

	@Test
	public void saveWritesPhotoUnderFrameAndMyGalleryShowsNewestFirst() throws Exception {
		ViewGroup album = Robolectric.setupActivity(MyAlbumActivity.class).findViewById(R.id.layAlbum);
		assertEquals(0, album.getChildCount());
		saveWithFrame(one, 1);
		// The pause puts the two saves in different milliseconds, so their names order them.
		Thread.sleep(2);
		saveWithFrame(one, 10);
		assertTrue(ShadowToast.getTextOfLatestToast().contains(RootActivity.getAlbumDir().getPath()));
		album = Robolectric.setupActivity(MyAlbumActivity.class).findViewById(R.id.layAlbum);
		assertEquals(2, album.getChildCount());
		// Child 0 is the newest save, made with frame 10.
		assertEquals(frameColour(one, 10), pixel(album.getChildAt(0), 1, 1));
		assertEquals(DEMO, pixel(album.getChildAt(0), 160, 95));
		assertEquals(frameColour(one, 1), pixel(album.getChildAt(1), 1, 1));
	}

	@Test
	public void creativeFrameHasTwoPhotosEachChosenForItsOwnSlot() throws Exception {
		TwoEffectsActivity two = Robolectric.setupActivity(TwoEffectsActivity.class);
		View frameArea = two.findViewById(R.id.layout_root);
		assertEquals(DEMO, pixel(frameArea, 80, 95));
		assertEquals(DEMO, pixel(frameArea, 240, 95));
		two.findViewById(R.id.add_photo_2).performClick();
		pickAndCrop(two);
		// Only the right slot, chosen by add_photo_2, has changed.
		assertEquals(DEMO, pixel(frameArea, 80, 95));
		assertNotEquals(DEMO, pixel(frameArea, 240, 95));
		saveWithFrame(two, 3);
		assertEquals(frameColour(two, 3), pixel(frameArea, 318, 1));
		assertEquals(1, RootActivity.getAlbumDir().list().length);
	}
}
