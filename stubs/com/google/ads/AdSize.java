// Stand-in for the ad service's banner sizes (com.google.ads), which cannot be had here.
package com.google.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
