// Stand-in for the phone (Robolectric is the host here): starts the app from its launcher with the stand-in backend
// running, starts each activity the app asks for (the desktop's tab activities included) and prints what each shows.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.widget.TabHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class PhoneHost {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(PhoneHost.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		StandInBackend backend = StandInBackend.start(0);
		try {
			Phone.useBackend(backend);
			Phone.locate(39.915, 116.404, "北京市", "北京市东城区东长安街");
			Activity splash = Phone.start(Phone.launcher());
			print(splash);
			Phone.pass(2000);
			Activity desktop = Phone.start(Phone.nextStarted(splash));
			Phone.pass(1000);
			print(desktop);
			for (TabHost.TabSpec tab : Phone.tabs((TabActivity) desktop)) {
				System.out.println("  [tab] " + Phone.shows(shadowOf(tab).getIndicatorAsView()));
			}
			// Each tab's content activity is started here, one after another, whereas on a phone a
			// TabHost starts a tab's activity only when that tab is selected.
			for (TabHost.TabSpec tab : Phone.tabs((TabActivity) desktop)) {
				Activity content = Phone.start(Phone.content(tab));
				Phone.waitFor(() -> false == Phone.shows(content.getWindow().getDecorView()).isEmpty());
				Phone.pass(1000);
				print(content);
			}
		} finally {
			backend.stop();
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		print(Phone.shows(activity.getWindow().getDecorView()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  [dialog]");
			print(Phone.shows(dialog.getWindow().getDecorView()));
		}
	}

	private static void print(List<String> texts) {
		for (String text : texts) {
			System.out.println("  " + text.replace('\n', ' '));
		}
	}
}
