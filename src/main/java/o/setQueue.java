/*
 * Package-private contract with one method that maps a ViewGroup to a setMetadata.
 */
package o;

import android.view.ViewGroup;

interface setQueue {
    setMetadata extraCallbackWithResult(ViewGroup viewGroup);
}
