/*
 * The start screen wires six tappable rows to actions and loads one interstitial ad while it is
 * created. The creative-photo, creative-frame, gallery and terms rows each open an activity, but
 * only when permissionRequest() returns true. The more-apps and rate-us rows call helpers on
 * RootActivity. Navigation runs through gotoNextScreen. It records the target in destinationClass
 * and shows the ad if one has loaded, and the ad's close callback then starts that target. If no
 * ad has loaded, the target starts at once.
 */
package com.galrovan.creativephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovan.creativephoto.commonfile.RootActivity;
import com.galrovan.creativephoto.commonfile.TC;
import com.galrovan.creativephoto.commonfile.myimage.MyAlbumActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Home extends RootActivity {
	LinearLayout layCreativePhoto;
	LinearLayout layCreativeFrame;
	LinearLayout layMyGallery;
	LinearLayout layMoreApp;
	LinearLayout layRateUs;
	LinearLayout layPrivacyPolicy;
	TextView tvCreativePhoto;
	TextView tvCreativeFrame;
	TextView tvMyGallery;
	InterstitialAd fullScreenAd;
	Class destinationClass;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		findid();
		// The banner is attached before any listener is set, right after findid() has bound the
		// views.
		banner(findViewById(R.id.adview));
		layCreativePhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap does nothing when permissionRequest() returns false, so the user taps
				// again once the permission is granted.
				if(permissionRequest())gotoNextScreen(OneEffectsActivity.class);
			}
		});
		layCreativeFrame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(permissionRequest())gotoNextScreen(TwoEffectsActivity.class);
			}
		});
		layMyGallery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(permissionRequest())gotoNextScreen(MyAlbumActivity.class);
			}
		});
		layMoreApp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				moreApp();
					
			}
		});
		 layRateUs.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					rateUs();
					
				}
			});
		 layPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(permissionRequest())gotoNextScreen(TC.class);
				}
			});
		 // The ad is requested only here, in onCreate. gotoNextScreen checks isLoaded() on each
		 // tap, so taps made before loading finishes skip the ad.
		 fullScreenAd=new InterstitialAd(this);
			fullScreenAd.setAdUnitId(getResources().getString(R.string.full));
			AdRequest.Builder builder = new AdRequest.Builder();
			  builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			fullScreenAd.loadAd(builder.build());
			fullScreenAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// This depends on gotoNextScreen having set destinationClass before calling
					// show(). The ad only appears from there, so the field is never null here.
					startActivity(new Intent(Home.this,destinationClass));
				}
				
			});
	}

	private void findid() {
		layCreativePhoto = findViewById(R.id.layCreativePhoto);
		layCreativeFrame = findViewById(R.id.layCreativeFrame);
		layMyGallery = findViewById(R.id.layMyGallery);
		layMoreApp=findViewById(R.id.layMoreApp);
		layRateUs=findViewById(R.id.layRateUs);
		layPrivacyPolicy=findViewById(R.id.layPrivacyPolicy);
		tvCreativePhoto = findViewById(R.id.tvCreativePhoto);
		// A TextView scrolls a marquee ellipsis only while it is selected, so selecting the three
		// titles lets long labels scroll if the layout asks for a marquee.
		tvCreativePhoto.setSelected(true);
		tvCreativeFrame = findViewById(R.id.tvCreativeFrame);
		tvCreativeFrame.setSelected(true);
		tvMyGallery = findViewById(R.id.tvMyGallery);
		tvMyGallery.setSelected(true);
	}

	@Override
	public void onBackPressed() {
		// finish() closes this screen without the default back behaviour.
		finish();
	}
	/**
	 * destinationClass must be assigned before show(), because onAdClosed reads it after the ad is
	 * dismissed.
	 */
	void gotoNextScreen(Class activity){
		destinationClass=activity;
		if(fullScreenAd.isLoaded())fullScreenAd.show();
		 else startActivity(new Intent(Home.this,activity));
		
	}
}
