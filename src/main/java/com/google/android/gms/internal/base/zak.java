/*
 * Caches up to ten drawables by key, evicting least recently used ones.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import android.util.LruCache;

public final class zak extends LruCache<Object, Drawable> {
  public zak() {
    super(10);
  }
}
