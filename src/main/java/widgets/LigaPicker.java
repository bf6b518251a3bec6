/*
 * Offers three save slots and a back button as dialog buttons, each carrying its slot number as
 * the result object, with 0 for back. Labels come from the store: a slot with a stored
 * teamSelected<n> shows that team's name key and its stored week. On a pick, result() either makes
 * the slot the active league and fades from the menu to LeagueScreen, or records it in
 * selectedSlot and moves the menu to state 3.
 */
package widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.utils.Align;

import app.buttons.ModeButton;
import app.game.GameScreen;
import app.match.BaseScreen;
import app.match.FadeScreen;
import app.match.LeagueMenuScreen;
import app.match.LeagueScreen;
import app.widgets.MenuDialog;
import model.Team;

/**
 * Save slots ("liga" 1 to 3) of the league menu, shown by open(). A used slot (one with a saved
 * team) continues where it was; an empty one becomes selectedSlot and the menu starts a new league
 * in it (state 3).
 */
public class LigaPicker extends Dialog {
    private static final int SLOTS = 3;

    public int selectedSlot = 1;
    private final BaseScreen owner;
    private final LeagueMenuScreen menu;
    private final GameScreen game;

    public LigaPicker(BaseScreen owner, LeagueMenuScreen menu) {
        super("", MenuDialog.style());
        this.owner = owner;
        this.menu = menu;
        game = (GameScreen) Gdx.app.getApplicationListener();
        getTitleLabel().setText(game.overlay.get("اختر الدوري"));
        getTitleLabel().setAlignment(Align.center);
        // Slot numbers start at 1 because 0 is the back button's result, which result() ignores.
        for (int slot = 1; slot <= SLOTS; slot++) {
            Team team = game.store.getValue("teamSelected" + slot);
            String text = team == null ? "دوري جديد"
                    : team.nameKey + " - الأسبوع " + game.store.getInt("week" + slot);
            button(new ModeButton(text, game.labelFont, Color.WHITE, "large"), slot);
            getButtonTable().row();
        }
        button(new ModeButton("رجوع", game.labelFont, Color.WHITE, "small"), 0);
    }

    public void open() {
        owner.addBackground();
        show(owner.stage);
    }

    @Override
    protected void result(Object object) {
        // This runs for every result, back included, and undoes the addBackground done in open().
        owner.removeBackground();
        int slot = (Integer) object;
        if (slot == 0) {
            return;
        }
        if (game.store.getValue("teamSelected" + slot) != null) {
            game.store.putInt("liga", slot);
            game.setScreen(new FadeScreen(menu, new LeagueScreen(game)));
        } else {
            selectedSlot = slot;
            BaseScreen.state = 3;
            menu.updateState();
        }
    }
}
