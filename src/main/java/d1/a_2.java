package d1;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Disposable;

/** A loaded libGDX Music under its obfuscated name; h = play, d = stop. */
public class a_2 implements Disposable {
    protected final Music music;

    public a_2(Music music) {
        this.music = music;
    }

    public void h() {
        music.play();
    }

    public void d() {
        music.stop();
    }

    @Override
    public void dispose() {
        music.dispose();
    }
}
