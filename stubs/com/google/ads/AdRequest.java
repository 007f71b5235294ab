// Stand-in for the ad service's request (com.google.ads), which cannot be had here: no ads are
// loaded, so its keywords go nowhere.
package com.google.ads;

public class AdRequest {
    public void addKeyword(String keyword) {
    }
}
