package audio;

import com.badlogic.gdx.audio.Sound;

/** A loaded libGDX Sound, as the asset loader creates it (also a d1.b_2 and an app.audio.ClickSound). */
public class ClickSound extends app.audio.ClickSound {
    public ClickSound(Sound sound) {
        super(sound);
    }
}
