package host;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.ServiceConfig;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.services.HttpServices;
import com.ls.bs.android.xiex.vo.AcctInfoListVO;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.selmenix.android_new_energy_car.domain.AccessTokenResultInfo;
import com.selmenix.android_new_energy_car.domain.UserResultInfo;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.StandInBackend;
import backend.Store;

/** What the app's tests share: a fresh stand-in backend on a free port the phone points the app at, and the ways in. */
public abstract class AppCase {

	protected StandInBackend backend;

	@Before
	public void startBackend() throws Exception {
		// Port 0 so that each test gets its own free port and never meets the backend of an
		// earlier test.
		backend = StandInBackend.start(0);
		// This is done before any screen starts, so the app's first request already goes to this
		// backend.
		Phone.useBackend(backend);
	}

	@After
	public void stopBackend() throws InterruptedException {
		// the app's threads end with the test, as with its process: else a request's answer or a countdown's tick
		// reaches the main thread of the next test before that test's application is there
		assertTrue(Phone.waitFor(() -> {
			boolean working = false;
			for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
				// The test's own thread is the one waiting here, so it is left out.
				if (thread.getKey() != Thread.currentThread() && ofApp(thread.getValue())) {
					working = true;
					// Only a thread resting in a sleep is interrupted; a thread busy in a request
					// is waited for. Both names are checked because the top frame of Thread.sleep
					// differs between JDKs.
					if ("sleep".equals(thread.getValue()[0].getMethodName()) || "sleep0".equals(thread.getValue()[0].getMethodName())) {
						thread.getKey().interrupt();// the countdowns stop when interrupted
					}
				}
			}
			// This runs again on each poll, so a countdown that sleeps again is interrupted again.
			return !working;
		}));
		// The backend stops only once the app's threads are gone, so no request still in flight
		// gets cut off.
		backend.stop();
		XXApplication.location = null;// the app's static fix would outlive the test
	}

	private static boolean ofApp(StackTraceElement[] stack) {
		for (StackTraceElement frame : stack) {
			// Any frame counts, not only the top one, so a library thread running the app's code
			// is caught too.
			if (frame.getClassName().startsWith("com.ls.bs.") || frame.getClassName().startsWith("com.selmenix.")) {
				return true;
			}
		}
		return false;
	}

	/** A plain screen of the app's, with the settings the launcher loads (ServiceConfig), to start the screens from. */
	public static Activity caller() {
		Activity caller = Robolectric.setupActivity(Activity.class);
		ServiceConfig.getInstant().initData(caller);
		return caller;
	}

	/** Starts the activity the given one asked for. */
	public static Activity next(Activity from) throws Exception {
		return Phone.start(Phone.nextStarted(from));
	}

	/** The launcher, then the desktop it starts. */
	public static TabActivity desktop() throws Exception {
		Activity splash = Phone.start(Phone.launcher());
		// Lets the phone's time pass so the splash gets to ask for the desktop.
		Phone.pass(2000);
		return (TabActivity) next(splash);
	}

	/** The content of the desktop's tab, started as the host starts it when the user taps the tab. */
	public static Activity tab(TabActivity desktop, int index) throws Exception {
		return Phone.start(Phone.content(Phone.tabs(desktop).get(index)));
	}

	/** Types the phone and password into a login form and taps "登录"; returns the toast it shows, once through or refused. */
	public static String typeLogIn(Activity login, String phone, String password) throws InterruptedException {
		// Clears older toasts, so the wait below sees only a toast from this click.
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.login_name_edit)).setText(phone);
		((EditText) login.findViewById(R.id.login_password_edit)).setText(password);
		login.findViewById(R.id.login_login_btn).performClick();
		assertTrue(Phone.waitFor(() -> ShadowToast.getLatestToast() != null));
		return ShadowToast.getTextOfLatestToast();
	}

	/** Logs in on the login screen, which closes once logged in. */
	public static void signIn(Activity login, String phone, String password) throws InterruptedException {
		typeLogIn(login, phone, password);
		assertTrue(Phone.waitFor(login::isFinishing));
	}

	/** The account (made if not there yet) logged in as LoginAct leaves the app: the session's tokens, phone, user, account info. */
	public static Store.Account logIn(StandInBackend backend, Context context, String phone) {
		Store.Account account = backend.getStore().account(phone);
		if (account == null) {
			// A new account gets a fixed password; an account already there keeps its own.
			account = backend.getStore().addAccount(phone, "0123456789abcdef");
		}
		Store.Session session = backend.getStore().openSession(phone);
		XXApplication app = (XXApplication) context.getApplicationContext();
		app.setAccessTokenResultInfo(new AccessTokenResultInfo(session.accessToken, session.refreshToken));
		app.setPhoneNumber(phone);
		// The user and account info are set as empty objects.
		app.setUserResultInfo(new UserResultInfo());
		app.setAcctInfoListVO(new AcctInfoListVO());
		return account;
	}

	/** What the backend answers to a request the app's own client posts, as the screens post it. */
	public static String ask(Context context, String url, String json) throws InterruptedException {
		// An array, because the listener cannot assign a local.
		final String[] content = new String[1];
		HttpServices.getIntsant(context).getWebService(url, json, new LSHttpListener() {
			public void onSuccess(int statusCode, String answer) {
				content[0] = answer;
			}

			public void onFailure(int statusCode, String answer, Throwable error) {
				// A failure with no body still gives "null", which ends the wait; a success with
				// null would never end it.
				content[0] = String.valueOf(answer);
			}
		});
		assertTrue(Phone.waitFor(() -> content[0] != null));
		return content[0];
	}

	/** The view the list's adapter makes for the row at the position. */
	public static View row(AbsListView list, int position) {
		// With no view to reuse, the adapter builds a new row.
		return list.getAdapter().getView(position, null, list);
	}

	/** The text of the screen's text view. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The texts the screen shows, in order. */
	public static List<String> shows(Activity screen) {
		return Phone.shows(screen.getWindow().getDecorView());
	}

	/** The texts the dialog shows, in order. */
	public static List<String> shows(Dialog dialog) {
		return Phone.shows(dialog.getWindow().getDecorView());
	}

	/** Whether the screen shows the text (waiting for it). */
	public static boolean shows(Activity screen, String text) throws InterruptedException {
		return Phone.waitFor(() -> shows(screen).contains(text));
	}
}
