/*
 * Tests two Android helpers under Robolectric. The first fills a zak with ten drawables and uses
 * its get and size results to check that it keeps ten entries and drops the least recently used
 * one on the next put. The second calls each callback of a recording NodeProviderCompat's platform
 * provider. It checks that the matching hook gets the same arguments in the same order, and that
 * results come back as the unwrapped platform objects or null.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.google.android.gms.internal.base.zak;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelpersTest {

    @Test
    public void drawableCacheKeepsTenAndEvictsLeastRecentlyUsed() {
        zak cache = new zak();
        // Ten keys of mixed types fill the cache to exactly ten entries before the eviction
        // checks.
        Object[] keys = {"a", 1, 2L, new Object(), "e", 'f', 7.0, "h", "i", "j"};
        Drawable first = new ColorDrawable(0xFF112233);
        cache.put(keys[0], first);
        for (int i = 1; i < keys.length; i++) {
            cache.put(keys[i], new ColorDrawable(i));
        }
        assertSame(first, cache.get(keys[0])); // refreshes "a"
        // The get above made "a" the most recent, so this eleventh put evicts keys[1], the oldest
        // untouched key, and the size stays 10.
        cache.put("k", new ColorDrawable(0));
        assertEquals(10, cache.size());
        assertSame(first, cache.get(keys[0]));
        assertNull(cache.get(keys[1]));
        // Next in line is keys[2], since keys[1] is gone and "a" was just read again.
        cache.put("l", new ColorDrawable(0));
        assertNull(cache.get(keys[2]));
        assertEquals(10, cache.size());
    }

    /** Records what each hook received and hands back the prepared nodes. */
    static class RecordingProvider extends NodeProviderCompat {
        final List<Object> calls = new ArrayList<>();
        /**
         * Returned by both createNodeInfo and findFocus; setting it to null makes both return
         * null.
         */
        NodeInfoCompat node;
        List<NodeInfoCompat> found;
        NodeInfoCompat extraInfo;

        @Override
        public NodeInfoCompat createNodeInfo(int virtualViewId) {
            calls.add(Arrays.asList("create", virtualViewId));
            return node;
        }

        @Override
        public List<NodeInfoCompat> findNodeInfosByText(String text, int virtualViewId) {
            calls.add(Arrays.asList("find", text, virtualViewId));
            return found;
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            calls.add(Arrays.asList("perform", virtualViewId, action, arguments));
            // Only action 16 reports success, so the test can see both true and false reach the
            // platform caller.
            return action == 16;
        }

        @Override
        public NodeInfoCompat findFocus(int focus) {
            calls.add(Arrays.asList("focus", focus));
            return node;
        }

        @Override
        public void addExtraData(int virtualViewId, NodeInfoCompat info, String extraDataKey, Bundle arguments) {
            calls.add(Arrays.asList("extra", virtualViewId, extraDataKey, arguments));
            extraInfo = info;
        }
    }

    @Test
    public void platformProviderForwardsEveryCallbackToTheCompatHooks() {
        RecordingProvider compat = new RecordingProvider();
        // The cast below relies on getProvider returning a platform AccessibilityNodeProvider,
        // here of the ExtraDataProvider kind.
        assertTrue(compat.getProvider() instanceof NodeProviderCompat.ExtraDataProvider);
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) compat.getProvider();
        AccessibilityNodeInfo platform = AccessibilityNodeInfo.obtain();
        Bundle args = new Bundle();

        compat.node = NodeInfoCompat.wrap(platform);
        compat.found = Collections.singletonList(compat.node);
        // The compat node wraps platform, and the provider hands back that same platform object,
        // unwrapped.
        assertSame(platform, provider.createAccessibilityNodeInfo(3));
        assertSame(platform, provider.findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
        // A one-element compat list comes back as a list holding the unwrapped platform node.
        assertEquals(Collections.singletonList(platform), provider.findAccessibilityNodeInfosByText("ok", 4));
        assertTrue(provider.performAction(5, 16, args));
        assertFalse(provider.performAction(6, 32, null));
        // The hook gets the platform node wrapped; the last assertion checks that it unwraps to
        // the same object.
        provider.addExtraDataToAccessibilityNodeInfo(7, platform, "key", args);
        // A null compat node or list reaches the platform as null.
        compat.node = null;
        compat.found = null;
        assertNull(provider.createAccessibilityNodeInfo(8));
        assertNull(provider.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY));
        assertNull(provider.findAccessibilityNodeInfosByText("no", 9));

        // The recorded order matches the call order above, so each platform callback reached
        // exactly one hook.
        assertEquals(Arrays.asList(
                Arrays.asList("create", 3),
                Arrays.asList("focus", AccessibilityNodeInfo.FOCUS_INPUT),
                Arrays.asList("find", "ok", 4),
                Arrays.asList("perform", 5, 16, args),
                Arrays.asList("perform", 6, 32, null),
                Arrays.asList("extra", 7, "key", args),
                Arrays.asList("create", 8),
                Arrays.asList("focus", AccessibilityNodeInfo.FOCUS_ACCESSIBILITY),
                Arrays.asList("find", "no", 9)), compat.calls);
        assertSame(platform, compat.extraInfo.unwrap());
    }
}
