/*
 * Holds one platform node; wrap and unwrap move between the two types, and unwrap returns the same
 * instance that wrap received.
 */
package o;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * A compat wrapper around a platform accessibility node.
 */
public class NodeInfoCompat {
    private final AccessibilityNodeInfo info;

    private NodeInfoCompat(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public static NodeInfoCompat wrap(AccessibilityNodeInfo info) {
        return new NodeInfoCompat(info);
    }

    public AccessibilityNodeInfo unwrap() {
        return info;
    }
}
