/*
 * Stand-in for OkGo 2.x's cache mode (com.lzy.okgo.cache.CacheMode). The app only asks for no
 * cache, which is what the stand-in always does.
 */
package com.lzy.okgo.cache;

/**
 * Only NO_CACHE exists here, while OkGo's own enum also has modes that use its cache, such as
 * FIRST_CACHE_THEN_REQUEST.
 */
public enum CacheMode {
    /** Always ask the network; nothing is cached. */
    NO_CACHE
}
