/*
 * Shows the policy string resource in a single TextView that is the whole content view, with no
 * layout file.
 */
package com.galrovan.creativephoto.commonfile;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galrovan.creativephoto.R;

/**
 * Privacy policy screen.
 */
public class TC extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tvPolicy = new TextView(this);
		tvPolicy.setText(R.string.policy);
		setContentView(tvPolicy);
	}
}
