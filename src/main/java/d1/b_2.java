package d1;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

/** A loaded libGDX Sound under its obfuscated name; h = play. */
public class b_2 implements Disposable {
    protected final Sound sound;

    public b_2(Sound sound) {
        this.sound = sound;
    }

    public long h() {
        return sound.play();
    }

    @Override
    public void dispose() {
        sound.dispose();
    }
}
