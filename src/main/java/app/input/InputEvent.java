package app.input;

/** libGDX's InputEvent. The events stages deliver are scene.InputEvent objects, which are all of
 * the game's InputEvent names at once (see scene.Stage). */
public class InputEvent extends input.InputEvent {
}
