package com.ls.bs.android_new_energy_car.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import host.AppCase;

/** What the tests of this package share: the texts a screen shows. */
final class Screens {

	/** The texts the screen shows, once it shows the given one. */
	static List<String> showsOnce(Activity screen, String text) throws InterruptedException {
		// Fails with the awaited text as message; the full list is read only after it appears, so
		// it holds the loaded data.
		assertTrue(text, AppCase.shows(screen, text));
		return AppCase.shows(screen);
	}
}
