// Stand-in for the phone (Robolectric is the host here): what the phone does for the app — starting the activities the app
// asks for, letting time pass, giving a position fix — and reading back what a screen shows.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import backend.StandInBackend;

public class Phone {

	static {
		// as on Android, URLConnection.getContent() hands back the response's stream (the JVM's own handlers turn an image into an AWT source)
		try {
			URLConnection.setContentHandlerFactory(mimeType -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
			// set once a JVM: another sandbox of this run did it
		}
	}

	/** Points the app at the stand-in backend (the app's own setting "servletUrl"). */
	public static void useBackend(StandInBackend backend) {
		// a fresh phone: the app keeps its SharedPreferences in a static field that would outlive the test before
		ReflectionHelpers.setStaticField(SharedPreferencesUtils.class, "mSP", null);
		SharedPreferencesUtils.getInstent(RuntimeEnvironment.getApplication()).setSP("servletUrl", backend.getBaseUrl());
	}

	/** Location on, and a position fix for the location SDK. */
	public static void locate(double latitude, double longitude, String city, String address) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		BDLocation location = new BDLocation();
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setCity(city);
		location.setAddrStr(address);
		LocationClient.setLocation(location);
	}

	/** The manifest's launcher. */
	public static Intent launcher() {
		Context app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/** Creates, starts and resumes the activity the intent names. */
	public static Activity start(Intent intent) throws ClassNotFoundException {
		// view animations run on the clock, so that an endless one (the loading spinner) lets time pass
		ShadowView.setUseRealViewAnimations(true);
		// the app's own services (UpdateService) are created and bound as the phone does
		System.setProperty("robolectric.bindRealServices", "true");
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets the main thread run for the given time, answering what comes back from other threads. */
	public static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main thread until the condition holds (at most 20 s). */
	public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			pass(100);
			Thread.sleep(20);
		}
		return done.getAsBoolean();
	}

	/** The next activity the given one asked for, waiting for it. */
	public static Intent nextStarted(final Activity activity) throws InterruptedException {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A TabActivity's tabs (the host starts their content; Robolectric's TabHost only records them). */
	public static List<TabHost.TabSpec> tabs(TabActivity activity) {
		return ReflectionHelpers.getField(shadowOf(activity.getTabHost()), "tabSpecs");
	}

	/** The content intent of a tab. */
	public static Intent content(TabHost.TabSpec tab) {
		return shadowOf(tab).getContentAsIntent();
	}

	/** The texts a view (a screen's window, a dialog's, a tab's indicator) shows, in order. */
	public static List<String> shows(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
			if (shown != null && shown.toString().trim().length() > 0) {
				texts.add(shown.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
