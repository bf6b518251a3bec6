package core;

/** The game's Game: create() runs the subclass's show(). */
public abstract class BaseScreen extends BaseGame {
    @Override
    public void create() {
        show();
    }

    public abstract void show();
}
