/*
 * Collects helpers that the screens inherit; none keeps state between calls. captureImage renders
 * a view into an ARGB bitmap, writes it as a PNG in getAlbumDir and reports the outcome in a
 * toast. getAlbumDir is static so MyAlbumActivity and the tests reach the folder without an
 * instance.
 */
package com.galrovan.creativephoto.commonfile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the screens: banner, storage permission, store links and saving to the album folder.
 */
public class RootActivity extends Activity {

	/** Where captureImage writes and MyAlbumActivity reads. */
	public static File getAlbumDir() {
		return new File(Environment.getExternalStorageDirectory(), "CreativePhoto");
	}

	public void banner(AdView adView) {
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Returns true only when the permission is already granted. Otherwise it starts the request
	 * (code 1) and returns false, so the caller must act again after the grant.
	 */
	public boolean permissionRequest() {
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
			return true;
		requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
		return false;
	}

	public void moreApp() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Galrovan")));
	}

	public void rateUs() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	public void captureImage(Activity activity, View view) {
		// The size is the view's current layout size, so the view must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = getAlbumDir();
		dir.mkdirs();
		// Millisecond names have equal length, so name order is save order. Two saves in one
		// millisecond would use the same name.
		File file = new File(dir, System.currentTimeMillis() + ".png");
		String message = "Saved to " + file.getPath();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			message = "Not saved: " + e.getMessage();
		}
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
