// Stand-in for Meta Audience Network: AdSettings (com.facebook.ads). There is no ad network here;
// test devices are only kept.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    public static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
