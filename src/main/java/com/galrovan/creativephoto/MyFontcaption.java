/*
 * A TextView whose every constructor swaps in the LobsterTwo bold italic font loaded from the
 * app's assets.
 */
package com.galrovan.creativephoto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyFontcaption extends TextView {

	public MyFontcaption(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setType(context);
	}

	public MyFontcaption(Context context, AttributeSet attrs) {
		super(context, attrs);
		setType(context);
	}

	public MyFontcaption(Context context) {
		super(context);
		setType(context);
	}

	private void setType(Context context) {
		// The font is loaded again for each instance. createFromAsset throws if the asset file is
		// missing.
		Typeface tf = Typeface.createFromAsset(context.getAssets(),"LobsterTwo-BoldItalic.otf");
		setTypeface(tf, Typeface.NORMAL);
	}
}
