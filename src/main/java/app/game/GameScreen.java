/*
 * Runs as the libGDX Game at the root of the app. create builds a camera with a 440 by 782 fit
 * viewport, queues sounds, music, textures and an atlas on an AssetManager, generates eleven
 * bitmap fonts and shows a ProgressionBar. Each render draws the current screen and then polls the
 * asset manager. On the first frame where loading is complete, it fetches the atlas, sets two
 * music tracks to loop and moves to a SplashScreen through a FadeScreen. The batch, fonts, atlas,
 * asset manager, store and control are public fields, and each screen it creates is given this
 * instance.
 */
package app.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;

import app.match.FadeScreen;
import app.match.ProgressionBar;
import app.match.SplashScreen;

import ui.Overlay;
import ui.Translator;

public class GameScreen extends Game {
    public Viewport viewport;
    public DataStore store;
    public GameControl control;

    public Overlay overlay;
    public SpriteBatch batch;
    /**
     * Each font is generated once in createFonts with its own packer texture and is freed in
     * dispose.
     */
    public BitmapFont titleFont, headerFont, bodyFont, captionFont, smallFont, labelFont, buttonFont, hintFont, alertFont, noteFont, tinyFont;

    public OrthographicCamera camera;
    public AssetManager assets;
    /**
     * Stays 0 until the first frame on which loading is complete, then becomes 1, so the atlas
     * fetch and screen change in render happen only once.
     */
    private int loadStep = 0;
    /**
     * Null until that first complete frame.
     */
    public TextureAtlas atlas;

    public GameScreen(DataStore store, GameControl control) {
        this.store = store;
        this.control = control;
    }

    /**
     * This overwrites the size, border and colour fields of the shared parameter on each call.
     * Fields it does not set, such as characters and padBottom, carry over from earlier calls.
     */
    private BitmapFont createFont(FreeTypeFontGenerator generator, FreeTypeFontGenerator.FreeTypeFontParameter parameter, int fontSize,
                                 float borderWidth, Color borderColor, Color color) {
        parameter.size = fontSize;
        parameter.spaceY = -10;
        parameter.borderWidth = borderWidth;
        parameter.color = color;
        parameter.borderColor = borderColor;
        parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.magFilter = Texture.TextureFilter.Linear;
        // libGDX 1.11.0 records each glyph on the packer's last page, but its default skyline packing
        // also fills rows left on earlier pages, and glyphs put there draw blank. The guillotine
        // packer only fills the last page.
        parameter.packer = new PixmapPacker(512, 512, Pixmap.Format.RGBA8888, 1, false);
        // The packer's blank pixels take the outline colour when there is an outline, otherwise
        // the text colour, with alpha then set to 0. Linear filtering then fades glyph edges
        // toward that colour instead of toward black.
        parameter.packer.setTransparentColor(parameter.borderWidth > 0 ? parameter.borderColor : parameter.color);
        parameter.packer.getTransparentColor().a = 0;
        BitmapFont font = generator.generateFont(parameter);
        // Marking the texture as owned lets font.dispose free the texture of this font's own
        // packer, which dispose relies on.
        font.setOwnsTexture(true);
        // Linear filtering is set on the texture of the font's first region.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return font;
    }

    /**
     * Only queues the files. They load a step at a time as render calls assets.update, and each
     * path here is the key assets.get must be given later.
     */
    private void queueAssets() {
        assets = new AssetManager();
        assets.load("audio/referee-whistle.wav", Sound.class);
        assets.load("audio/knee.wav", Sound.class);
        assets.load("audio/nextButton.wav", Sound.class);
        assets.load("audio/backButton.wav", Sound.class);
        assets.load("audio/cheer.mp3", Music.class);
        assets.load("audio/crossbar.mp3", Sound.class);
        assets.load("audio/game-music.mp3", Music.class);
        assets.load("audio/Al_Ahly.mp3", Music.class);
        assets.load("audio/Zamalek.mp3", Music.class);
        assets.load("images/ressources.atlas", TextureAtlas.class);
        assets.load("images/net1.png", Texture.class);
        assets.load("images/net2.png", Texture.class);
        assets.load("images/net3.png", Texture.class);
        assets.load("images/net4.png", Texture.class);
        assets.load("images/net5.png", Texture.class);
        assets.load("audio/stadium-crowd.mp3", Music.class);
    }

    /**
     * All fonts share one parameter object, so anything set on it stays for every font generated
     * after.
     */
    private void createFonts() {
        overlay = new Overlay();

        // Generate Font
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/hacen-egypt.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // This appends to whatever parameter.characters already holds. Every font below is generated with
        // this one parameter, so the added text applies to all of them.
        parameter.characters =
            parameter.characters + Translator.getInstance().appendArabicForms("");  // Arabic presentation forms and punctuation
        parameter.characters =
            parameter.characters + "\u061f\u0621";  // Arabic question mark and hamza

        // The font sizes derive from this: title 2 × 20 = 40, header 20 + 8 = 28, hint 20 − 2 =
        // 18, small 17, tiny 16, and the other six 20.
        int primaryFontSize = 20;
        // This is the outline width for title and caption; the other fonts pass their own widths
        // of 0, 0.5 or 1.5.
        int primaryFontBorderWidth = 1;

        titleFont = this.createFont(
            generator,
            parameter,
            2 * primaryFontSize,
            primaryFontBorderWidth,
            new Color(1f, 0.91764706f, 0f, 1f),
            new Color(0.20392157f, 0.09019608f, 0.09019608f, 1f));

        // The text colour (0.99607843, 0.9254902, 0.023529412) is 254, 236, 6 on a 0 to 255
        // scale.
        headerFont = this.createFont(
            generator,
            parameter,
            primaryFontSize + 8,
            0f,
            Color.WHITE,
            new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f));
        bodyFont =
            this.createFont(
                generator, parameter, primaryFontSize, 0f, Color.WHITE, Color.WHITE);
        captionFont = this.createFont(
            generator,
            parameter,
            primaryFontSize,
            primaryFontBorderWidth,
            new Color(1f, 0.91764706f, 0f, 1f),
            new Color(0.20392157f, 0.09019608f, 0.09019608f, 1f));

        // Set after caption, so the extra pixel of bottom padding applies to smallFont and every
        // later font but not to the first four.
        parameter.padBottom = 1;
        smallFont = this.createFont(
            generator,
            parameter,
            primaryFontSize - 3,
            0f,
            Color.WHITE,
            new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f));
        labelFont = this.createFont(
            generator,
            parameter,
            primaryFontSize,
            0f,
            Color.WHITE,
            new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f));
        buttonFont = this.createFont(
            generator,
            parameter,
            primaryFontSize,
            0.5f,
            new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f),
            new Color(0.20392157f, 0.09019608f, 0.09019608f, 1f));
        hintFont = this.createFont(
            generator,
            parameter,
            primaryFontSize - 2,
            1.5f,
            new Color(0.20392157f, 0.09019608f, 0.09019608f, 1f),
            Color.WHITE);
        alertFont = this.createFont(generator, parameter, primaryFontSize, 1.5f,
            new Color(0.20392157f, 0.09019608f, 0.09019608f, 1f),
            new Color(0.99607843f, 0.9254902f, 0.023529412f, 1f));
        noteFont = this.createFont(generator, parameter, primaryFontSize, 0f,
            Color.WHITE,
            new Color(0.20392157f, 0.09019608f, 0.09019608f, 1f));
        tinyFont = this.createFont(
            generator, parameter, primaryFontSize - 4, 0f, Color.WHITE,
            Color.WHITE);

        // Disposed only after the last generateFont call, since every font is made from this
        // generator.
        generator.dispose();
    }

    /**
     * This assumes create has already run, since the batch, fonts and loader released here are all
     * created there.
     */
    @Override
    public void dispose() {
        // Game.dispose hides the current screen before the batch, fonts and asset manager are
        // released below.
        super.dispose();

        batch.dispose();
        titleFont.dispose();
        headerFont.dispose();
        bodyFont.dispose();
        captionFont.dispose();
        smallFont.dispose();
        labelFont.dispose();
        buttonFont.dispose();
        hintFont.dispose();
        alertFont.dispose();
        noteFont.dispose();
        tinyFont.dispose();
        // Unloads every loaded asset, the atlas included, so the atlas field must not be used
        // after this.
        assets.dispose();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // Called without centring, so the camera keeps the position set in create. FitViewport
        // scales the 440 by 782 world to the largest size that fits and letterboxes the rest.
        viewport.update(width, height);
    }

    @Override
    public void create() {
        camera = new OrthographicCamera();
        viewport = new FitViewport(440.0f, 782.0f, camera);
        viewport.apply();
        // The y axis points up, so world y = 0 is the bottom edge.
        camera.setToOrtho(false);
        // The camera sits at half the viewport size, 440/2 and 782/2, so it looks at the centre of
        // the viewport.
        camera.position.set(220.0f, 391.0f, 0f);
        batch = new SpriteBatch();
        // Assets are queued and fonts built before the first screen is set, so both fields are
        // filled when ProgressionBar is constructed.
        queueAssets();
        createFonts();
        setScreen(new ProgressionBar(this));
    }

    @Override
    public void render() {
        // Draws the current screen first; the camera and projection updates below come after it in
        // the frame.
        super.render();

        camera.update();

        viewport.apply();

        batch.setProjectionMatrix(camera.combined);

        // This is polled every frame, after the camera update and the projection setup, so loading
        // advances while the progress screen is shown.
        if (assets.update()) {
            // assets.update keeps returning true once everything is loaded, so loadStep limits
            // this block to the first such frame.
            if (assets.isFinished() && loadStep == 0) {
                assets.finishLoading();
                loadStep++;
                atlas = assets.get("images/ressources.atlas", TextureAtlas.class);
                // Looping is set once on the shared Music instances, so every later play of either
                // track repeats.
                assets.get("audio/game-music.mp3", Music.class).setLooping(true);
                assets.get("audio/stadium-crowd.mp3", Music.class).setLooping(true);
                // The progress screen returned by getScreen and a new SplashScreen go to a
                // FadeScreen, which becomes the current screen.
                setScreen(new FadeScreen( getScreen(), new SplashScreen(this)));
            }
        }
    }
}
