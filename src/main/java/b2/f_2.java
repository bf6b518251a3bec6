package b2;

/** libGDX's InputEvent. The events stages deliver are scene.InputEvent objects, which are all of
 * the game's InputEvent names at once (see scene.Stage). */
public class f_2 extends com.badlogic.gdx.scenes.scene2d.InputEvent {
}
