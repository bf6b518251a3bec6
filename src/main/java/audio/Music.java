package audio;

import d1.a_2;

/** A loaded libGDX Music, as the asset loader creates it; b = pause, N = setVolume. */
public class Music extends a_2 {
    public Music(com.badlogic.gdx.audio.Music music) {
        super(music);
    }

    public void setLooping(boolean looping) {
        music.setLooping(looping);
    }

    public void b() {
        music.pause();
    }

    public void N(float volume) {
        music.setVolume(volume);
    }
}
