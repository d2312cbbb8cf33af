// Stand-in for Meta Audience Network: Ad (com.facebook.ads), what its listeners are told about.
package com.facebook.ads;

public interface Ad {
}
