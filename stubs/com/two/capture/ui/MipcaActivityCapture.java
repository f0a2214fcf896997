// Stand-in for the QR-code scanner Activity com.two.capture.ui.MipcaActivityCapture (its camera and
// decoder library can't be had here). It can't scan: it shows nothing and at once finishes with
// RESULT_CANCELED.
package com.two.capture.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MipcaActivityCapture extends Activity {

	public static Intent createIntent(Context context) {
		return new Intent(context, MipcaActivityCapture.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
