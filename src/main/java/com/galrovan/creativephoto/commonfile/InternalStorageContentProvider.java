/*
 * Maps every URI to one file, the temp photo in the app's files dir. openFile opens that file in
 * the caller's mode, while query, insert, delete and update return null or zero, and getType
 * reports image/jpeg for any URI.
 */
package com.galrovan.creativephoto.commonfile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.galrovan.creativephoto.OneEffectsActivity;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera app write to the temp file in the files dir when external storage is not mounted.
 */
public class InternalStorageContentProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.galrovan.creativephoto.provider/");

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The uri argument is not read, so every URI opens this same path.
		File file = new File(getContext().getFilesDir(), OneEffectsActivity.TEMP_PHOTO_FILE_NAME);
		// parseMode turns a mode string such as "r" or "w" into ParcelFileDescriptor flags, so a
		// writer can create the file.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
