package app.match;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.Gdx;
import app.game.GameScreen;

import z0.r_2;

public class ProgressionBar implements r_2 {

    private final Texture cadreTexture;
    private final Texture blackTexture;
    private final Texture orangeTexture;
    private final GameScreen game ;


    public ProgressionBar(GameScreen games) {
        this.game = games;
        cadreTexture = new Texture(Gdx.files.internal("progressionCadre.png"));
        cadreTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        blackTexture = new Texture(Gdx.files.internal("progressionBlack.png"));
        blackTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        orangeTexture = new Texture(Gdx.files.internal("progressionOrange.png"));
        orangeTexture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
    }


    @Override
    public void h(float delta) {

        ScreenUtils.clear(0.1215686f, 0.1215686f, 0.1411764f, 1.0f);

        game.batch.begin();

        // Each texture is centered on a 440×782 area using the frame's size. A 300-pixel frame,
        // for example, starts at x = 70.
        game.batch.draw(blackTexture, (440 - cadreTexture.getWidth()) / 2, (782 - cadreTexture.getHeight()) / 2);

        // The orange layer's width is its own width times game.assets.V(). It is drawn between the
        // black layer and the frame, so the frame stays on top.
        game.batch.draw(orangeTexture, (440 - cadreTexture.getWidth()) / 2,
                (782 - cadreTexture.getHeight()) / 2, orangeTexture.getWidth()*game.assets.getProgress()
                , orangeTexture.getHeight());

        game.batch.draw(cadreTexture, (440 - cadreTexture.getWidth()) / 2, (782 - cadreTexture.getHeight()) / 2);

        game.batch.end();
    }

    @Override
    public void b() {

    }

    @Override
    public void c() {

    }

    @Override
    public void d(int width, int height) {
        game.stage.update(width, height);

    }

    @Override
    public void f() {

    }

    @Override
    public void o() {

    }

    @Override
    public void dispose() {
        cadreTexture.dispose();
        blackTexture.dispose();
        orangeTexture.dispose();
    }
}
