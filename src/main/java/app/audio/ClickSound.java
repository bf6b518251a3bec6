package app.audio;

import com.badlogic.gdx.audio.Sound;

import d1.b_2;

/** A loaded libGDX Sound. */
public class ClickSound extends b_2 {
    public ClickSound(Sound sound) {
        super(sound);
    }

    public long play() {
        return sound.play();
    }
}
