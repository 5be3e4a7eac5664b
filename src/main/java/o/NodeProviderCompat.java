/*
 * Connects Android's AccessibilityNodeProvider to overridable callbacks that work with
 * NodeInfoCompat. Subclasses override createNodeInfo, findNodeInfosByText, performAction,
 * findFocus and addExtraData. The nested platform providers forward each framework call to these
 * methods, converting between NodeInfoCompat and AccessibilityNodeInfo. getProvider returns the
 * platform object that a view should hand to the framework.
 */
package o;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

public class NodeProviderCompat {
    private final Object provider;

    // Picks the platform provider that supports the most callbacks on this API level.
    public NodeProviderCompat() {
        // API 26 added addExtraDataToAccessibilityNodeInfo, so only from that level is the
        // provider that forwards it used.
        if (Build.VERSION.SDK_INT >= 26) {
            this.provider = new ExtraDataProvider(this);
        } else {
            this.provider = new FocusProvider(this);
        }
    }

    /**
     * Holds the given object as is, and the compat callbacks below are not wired to it.
     */
    public NodeProviderCompat(Object provider) {
        this.provider = provider;
    }

    /**
     * The defaults report no node, no handled action and no extra data; subclasses override the
     * ones they need.
     */
    public NodeInfoCompat findFocus(int focus) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public NodeInfoCompat createNodeInfo(int virtualViewId) {
        return null;
    }

    public List<NodeInfoCompat> findNodeInfosByText(String text, int virtualViewId) {
        return null;
    }

    public void addExtraData(int virtualViewId, NodeInfoCompat info, String extraDataKey, Bundle arguments) {
    }

    public Object getProvider() {
        return this.provider;
    }

    /**
     * Keeps a back reference to the compat object, to which every platform callback delegates.
     */
    static class BaseProvider extends AccessibilityNodeProvider {
        final NodeProviderCompat compat;

        BaseProvider(NodeProviderCompat compat) {
            this.compat = compat;
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            NodeInfoCompat info = this.compat.createNodeInfo(virtualViewId);
            // A null from the compat callback passes through as null.
            if (info == null) {
                return null;
            }
            return info.unwrap();
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
            List<NodeInfoCompat> compatInfos = this.compat.findNodeInfosByText(text, virtualViewId);
            // A null list stays null rather than becoming empty; otherwise each element is
            // unwrapped in order.
            if (compatInfos == null) {
                return null;
            }
            List<AccessibilityNodeInfo> infos = new ArrayList<>();
            int size = compatInfos.size();
            for (int index = 0; index < size; index++) {
                infos.add(compatInfos.get(index).unwrap());
            }
            return infos;
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return this.compat.performAction(virtualViewId, action, arguments);
        }
    }

    static class FocusProvider extends BaseProvider {
        FocusProvider(NodeProviderCompat compat) {
            super(compat);
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public AccessibilityNodeInfo findFocus(int focus) {
            NodeInfoCompat info = this.compat.findFocus(focus);
            if (info == null) {
                return null;
            }
            return info.unwrap();
        }
    }

    /**
     * Extends FocusProvider so it keeps focus lookup while adding extra-data forwarding.
     */
    static class ExtraDataProvider extends FocusProvider {
        ExtraDataProvider(NodeProviderCompat compat) {
            super(compat);
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
            // Wraps the framework's node before passing it on, so the callback sees only
            // NodeInfoCompat.
            this.compat.addExtraData(virtualViewId, NodeInfoCompat.wrap(info), extraDataKey, arguments);
        }
    }
}
