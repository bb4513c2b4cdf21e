/*
 * Fills layAlbum with one ImageView per file in the album folder, each decoded from its path as
 * the list is built.
 */
package com.galrovan.creativephoto.commonfile.myimage;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrovan.creativephoto.R;
import com.galrovan.creativephoto.commonfile.RootActivity;

import java.io.File;
import java.util.Arrays;

/**
 * The saved images, newest first: their names are the save times.
 */
public class MyAlbumActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_album);
		LinearLayout layAlbum = findViewById(R.id.layAlbum);
		File[] files = RootActivity.getAlbumDir().listFiles();
		// listFiles gives null when the folder does not exist yet, as before the first save,
		// leaving the list empty.
		if (files == null)
			return;
		// Ascending name order is save order, so walking backwards puts the newest at the top.
		Arrays.sort(files);
		for (int i = files.length - 1; i >= 0; i--) {
			ImageView img = new ImageView(this);
			img.setAdjustViewBounds(true);
			img.setImageBitmap(BitmapFactory.decodeFile(files[i].getPath()));
			layAlbum.addView(img);
		}
	}
}
