package events;

/** libGDX's InputEvent. The events stages deliver are scene.InputEvent objects, which are all of
 * the game's InputEvent names at once (see scene.Stage). */
public class InputEvent extends app.ui.InputEvent {
}
