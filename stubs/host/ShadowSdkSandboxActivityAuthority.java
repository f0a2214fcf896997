// Part of the stand-in phone (Robolectric host): SDK 35's hidden SdkSandboxActivityAuthority fails under Robolectric when
// an ActivityGroup embeds an activity (MineAct embeds LoginMineAct); no intent of this app is an SDK-sandbox activity.
package host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
