/*
 * Contract with a method returning a list of strings and one taking a Context, ComponentName and
 * int that may throw SearchView$SavedState$1.
 */
package o;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface setQueryHint {
    List<String> onMessageChannelReady();
    void ICustomTabsCallback(Context context, ComponentName componentName, int i) throws SearchView$SavedState$1;
}
