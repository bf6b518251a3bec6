package scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/**
 * libGDX's Stage. The input events stages hand to listeners are scene.InputEvent objects, so
 * every listener shim can take them as its own InputEvent type.
 */
public class Stage extends com.badlogic.gdx.scenes.scene2d.Stage {
    static {
        Pools.set(com.badlogic.gdx.scenes.scene2d.InputEvent.class, new Pool<com.badlogic.gdx.scenes.scene2d.InputEvent>() {
            @Override
            protected com.badlogic.gdx.scenes.scene2d.InputEvent newObject() {
                return new InputEvent();
            }
        });
    }

    public void T(Actor actor) {
        addActor(actor);
    }
}
