// Stand-in for JPush's TagAliasCallback (the JPush SDK can't be had here): told the outcome of setting an alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
