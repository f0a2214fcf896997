// Stand-in for JPush's JPushInterface (the JPush SDK can't be had here).
// There is no push service behind it: init and onResume/onPause have nothing to start or stop, and
// setting an alias (with or without tags) answers the callback at once with code 0 (success), the
// alias and the tags.
package cn.jpush.android.api;

import java.util.Set;

import android.content.Context;

public class JPushInterface {

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		setAliasAndTags(context, alias, null, callback);
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		// Runs before this method returns, on the caller's thread; JPush answers later.
		callback.gotResult(0, alias, tags);
	}
}
