/*
 * Hands out the SoundManager by delegating to SoundManagerImpl.getInstance.
 */
package com.IxraRex.game.basic.sound;

import android.content.Context;

public class SoundManagerFactory {
    public static SoundManager getInstance(Context context) {
        return SoundManagerImpl.getInstance(context);
    }
}
