// Stand-in for Meta Audience Network: CacheFlag (com.facebook.ads), what a load caches ahead.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
