// Replacement for OkGo (com.lzy.okgo), written from this app's callers: cache modes (no cache is kept).
package com.lzy.okgo.cache;

/**
 * Only NO_CACHE exists here; OkGo defines several other cache modes.
 */
public enum CacheMode {
    NO_CACHE
}
