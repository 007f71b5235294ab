/*
 * Provides one process-wide sound manager. The first getInstance call loads every effect into a
 * SoundPool and prepares a looping background track from the asset background.mp3. Effect ids are
 * stored on the shared Type constants, so playSoundEffect needs only the type. Background playback
 * starts and pauses in place on the single MediaPlayer, and release frees both.
 */
package com.IxraRex.game.basic.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.IxraRex.game.KungFu.R;

import java.io.IOException;

public class SoundManagerImpl implements SoundManager {
    private static final String BACKGROUND_MUSIC_NAME = "background.mp3";

    private static SoundManagerImpl INSTANCE;

    public static SoundManagerImpl getInstance(Context ctx) {
        // Double-checked locking means only the first call constructs the manager; later calls
        // ignore ctx.
        if (INSTANCE == null) {
            synchronized (SoundManagerImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SoundManagerImpl(ctx);
                }
            }
        }
        return INSTANCE;
    }
    
    protected SoundPool _soundPool;
    private MediaPlayer player;
    private float streamVolume;

    private SoundManagerImpl(Context ctx) {
        // Up to 8 effects can sound at once on the music stream.
        _soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
        
        int soundId = _soundPool.load(ctx, R.raw.cover_monkey, 1);
        // The pool's id is kept on the enum constant and shared by every caller of
        // playSoundEffect.
        Type.Cover.setSoundId(soundId);

        soundId = _soundPool.load(ctx, R.raw.game_beat, 2);
        Type.Beat.setSoundId(soundId);
        soundId = _soundPool.load(ctx, R.raw.wrong, 3);
        Type.Wrong.setSoundId(soundId);
        
        soundId = _soundPool.load(ctx, R.raw.pick1, 4);
        Type.Pick1.setSoundId(soundId);
        soundId = _soundPool.load(ctx, R.raw.pick2, 5);
        Type.Pick2.setSoundId(soundId);
        soundId = _soundPool.load(ctx, R.raw.pickbig, 6);
        Type.Pickbig.setSoundId(soundId);

        
        streamVolume = 0.7f;
        
        Context context = ctx.getApplicationContext();
        AssetFileDescriptor afd;
        try {
            // If the asset cannot be opened, player stays null and no background music is set up.
            afd = context.getAssets().openFd(BACKGROUND_MUSIC_NAME);
            player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            player.setLooping(true);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setVolume(0.5f, 0.5f);
            // prepare runs synchronously, so construction waits until the track is ready.
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }

    @Override
    public void playSoundEffect(Type type) {
        // Plays once at priority 1 and normal rate, at the 0.7 effect volume on both channels.
        _soundPool.play(type.getSoundId(), streamVolume, streamVolume, 1, 0, 1);
    }

    @Override
    public void release() {
        _soundPool.release();
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    public void playBackground() {
        try {
            // The check keeps a track that is already running from being restarted.
            if (!player.isPlaying()) {
                player.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopBackground() {
        if (player.isPlaying()) {
            player.pause();
        }
    }
}
