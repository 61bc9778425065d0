/*
 * Reacts to a USB connection by showing a toast and closing at once; when the application's core
 * does not exist yet, it also starts Activity_Vorlauf in a new task.
 */
package com.sytavik.sytavik;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_USB extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);

		Toast.makeText (this, getResources ().getString (R.string.USB_Connect), Toast.LENGTH_LONG).show ();

		// finish only marks the activity to close, and the rest of onCreate still runs.
		finish ();
		// intent for the start activity when the core is not running
		if (((Application_Main) getApplicationContext ()).getCore () == null) {
			Intent intent = new Intent (this, Activity_Vorlauf.class);
			intent.addFlags (Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			intent.addFlags (Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity (intent);
		}
	}

	@Override
	public void onStart() {
		super.onStart ();
		setContentView (R.layout.activity__usb);

	}

	@Override
	public void onDestroy() {
		super.onDestroy ();
	}

	@Override
	public void onRestart() {
		super.onRestart ();
	}
}
