// Stand-in for the JPush SDK, which can't be had here: the outcome of setting the push alias and
// tags (0 success, 6002 timeout).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
