package app.match;

import com.badlogic.gdx.Gdx;
import app.game.GameScreen;

import h1.l_2;

import z0.r_2;

public class ProgressionBar implements r_2 {

    private final l_2 cadreTexture;
    private final l_2 blackTexture;
    private final l_2 orangeTexture;
    private final GameScreen game ;


    public ProgressionBar(GameScreen games) {
        this.game = games;
        cadreTexture = new l_2(Gdx.files.internal("progressionCadre.png"));
        cadreTexture.M(l_2.b_2.Linear,
                l_2.b_2.Linear);
        blackTexture = new l_2(Gdx.files.internal("progressionBlack.png"));
        blackTexture.M(l_2.b_2.Linear,
                l_2.b_2.Linear);
        orangeTexture = new l_2(Gdx.files.internal("progressionOrange.png"));
        orangeTexture.M(l_2.b_2.Linear,
                l_2.b_2.Linear);
    }


    @Override
    public void h(float delta) {

        f2.r_2.a(0.1215686f, 0.1215686f, 0.1411764f, 1.0f);

        game.batch.F();

        // Each texture is centered on a 440×782 area using the frame's size. A 300-pixel frame,
        // for example, starts at x = 70.
        game.batch.r(blackTexture, (440 - cadreTexture.c0()) / 2, (782 - cadreTexture.Z()) / 2);

        // The orange layer's width is its own width times game.assets.V(). It is drawn between the
        // black layer and the frame, so the frame stays on top.
        game.batch.w(orangeTexture, (440 - cadreTexture.c0()) / 2,
                (782 - cadreTexture.Z()) / 2, orangeTexture.c0()*game.assets.V()
                , orangeTexture.Z());

        game.batch.r(cadreTexture, (440 - cadreTexture.c0()) / 2, (782 - cadreTexture.Z()) / 2);

        game.batch.k();
    }

    @Override
    public void b() {

    }

    @Override
    public void c() {

    }

    @Override
    public void d(int width, int height) {
        game.stage.p(width, height);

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
