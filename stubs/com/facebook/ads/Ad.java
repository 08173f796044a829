// Stand-in for the ad SDK, which can't be had here: an ad that the listeners are told about.
package com.facebook.ads;

public interface Ad {
}
