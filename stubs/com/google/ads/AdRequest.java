// Stand-in for the ad service's request (com.google.ads), which cannot be had here: it only keeps
// the keywords it is given.
package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
    private final Set<String> _keywords = new LinkedHashSet<String>();

    public void addKeyword(String keyword) {
        _keywords.add(keyword);
    }
}
