/*
 * Declares the sound operations the game uses and its effect types. Each Type constant carries a
 * sound id that an implementation assigns after loading the clip.
 */
package com.IxraRex.game.basic.sound;

public interface SoundManager {
    public static enum Type {
        Cover,
        
        //game sound
        Beat, Wrong, Pick1, Pick2, Pickbig;

        
        private int _soundId;
        public void setSoundId(int id) {
            _soundId = id;
        }

        public int getSoundId() {
            return _soundId;
        }
    }

    void playSoundEffect(Type type);
    void release();
    
    void playBackground();

    void stopBackground();

}
