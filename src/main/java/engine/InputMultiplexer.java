package engine;

/** libGDX's InputMultiplexer; a = addProcessor. */
public class InputMultiplexer extends com.badlogic.gdx.InputMultiplexer {
    public void a(com.badlogic.gdx.InputProcessor processor) {
        addProcessor(processor);
    }
}
