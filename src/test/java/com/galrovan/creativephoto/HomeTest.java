/*
 * Robolectric tests of the launcher screen: what it shows, which screen each entry starts, and the
 * store links. tap clicks a view and returns the next intent the activity started, and opens
 * checks that intent's target class.
 */
package com.galrovan.creativephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import com.galrovan.creativephoto.commonfile.TC;
import com.galrovan.creativephoto.commonfile.myimage.MyAlbumActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private final Home home = Robolectric.setupActivity(Home.class);

	private Intent tap(int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	private void opens(int id, Class<?> screen) {
		assertEquals(screen.getName(), tap(id).getComponent().getClassName());
	}

	/** The start: the manifest's launcher activity, drawn to target/start.png. */
	@Test
	public void start() throws Exception {
		// The manifest's launch intent is used, so the test also checks that Home is the launcher
		// activity.
		Intent launch = home.getPackageManager().getLaunchIntentForPackage(home.getPackageName());
		View screen = Robolectric.buildActivity(Home.class, launch).setup().get().getWindow().getDecorView();
		for (int id : new int[] { R.id.layCreativePhoto, R.id.layCreativeFrame, R.id.layMyGallery, R.id.layMoreApp,
				R.id.layRateUs, R.id.layPrivacyPolicy, R.id.adview })
			assertTrue(screen.findViewById(id).isShown());
		TextView caption = screen.findViewById(R.id.tvMyGallery);
		assertTrue(caption instanceof MyFontcaption);
		assertEquals("My Gallery", caption.getText().toString());
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, so target must already exist or the
		// stream cannot open.
		picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
	}

	@Test
	public void storageEntriesAskForPermissionThenOpenPastTheInterstitial() {
		// Before the grant, tapping a storage entry starts the permission request instead of the
		// screen.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tap(R.id.layCreativePhoto).getAction());
		shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// InterstitialAd.loadAd marks the ad loaded at once, and show clears that flag, so the
		// first open is expected to show the ad.
		assertTrue(home.fullScreenAd.isLoaded());
		opens(R.id.layCreativePhoto, OneEffectsActivity.class);
		assertFalse(home.fullScreenAd.isLoaded());
		// Later entries still open their screens once the ad is no longer loaded.
		opens(R.id.layCreativeFrame, TwoEffectsActivity.class);
		opens(R.id.layMyGallery, MyAlbumActivity.class);
		opens(R.id.layPrivacyPolicy, TC.class);
	}

	@Test
	public void storeLinksOpenThePublishersAppsAndThisAppsPage() {
		assertEquals("market://search?q=pub:Galrovan", tap(R.id.layMoreApp).getDataString());
		// The rate link is built from the package name.
		Intent rate = tap(R.id.layRateUs);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.galrovan.creativephoto", rate.getDataString());
	}

	@Test
	public void privacyPolicyShowsItsText() {
		ViewGroup content = Robolectric.setupActivity(TC.class).findViewById(android.R.id.content);
		// TC's content view is the single TextView holding the policy.
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("Privacy Policy"));
	}
}
