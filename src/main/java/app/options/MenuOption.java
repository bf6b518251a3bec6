package app.options;

/** One choice of a setup selector: the id that is stored and the Arabic label that is shown. */
public class MenuOption {
    public final String id;
    public final String label;

    public MenuOption(String id, String label) {
        this.id = id;
        this.label = label;
    }
}
