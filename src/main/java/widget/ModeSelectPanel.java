/*
 * Pages through a list of KnockoutPanels, showing one at a time after setting it to the mode
 * through setStage. showModeButtons needs setModeTable to have been called first. It takes a new
 * list and mode, fills the mode table with back and forward buttons around a page label, and shows
 * the panel again at the kept index current.
 */
package widget;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.game.GameScreen;
import app.widgets.MenuDialog;
import app.tournament.KnockoutPanel;

/**
 * The season hub's panel: shows one competition panel at a time in the view of the season step
 * (KnockoutPanel.setStage(mode)); the buttons put into the mode table page through the panels.
 */
public class ModeSelectPanel extends Table {
    private final GameScreen game;
    private ArrayList<KnockoutPanel> panels;
    private int mode;
    private int current;
    private Table modeTable;
    private Label pageLabel;

    /**
     * panels must not be empty, because showPanel(0) reads its first element; no page label exists
     * yet, so none is updated here.
     */
    public ModeSelectPanel(GameScreen game, ArrayList<KnockoutPanel> panels, int mode) {
        this.game = game;
        this.panels = panels;
        this.mode = mode;
        showPanel(0);
    }

    public void setModeTable(Table modeTable) {
        this.modeTable = modeTable;
    }

    public void showModeButtons(ArrayList<KnockoutPanel> panels, int mode) {
        this.panels = panels;
        this.mode = mode;
        // Clearing first stops repeated calls from stacking extra buttons and labels.
        modeTable.clearChildren();
        modeTable.add(pageButton("backTable", -1));
        pageLabel = new Label("", new Label.LabelStyle(game.labelFont, Color.WHITE));
        modeTable.add(pageLabel).width(80f).center();
        modeTable.add(pageButton("arrowTable", 1));
        showPanel(current);
    }

    private ImageButton pageButton(String region, final int step) {
        ImageButton button = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion(region)));
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MenuDialog.playSound("nextButton");
                // Adding panels.size() keeps the result non-negative: with 4 panels, back from
                // index 0 gives (0 - 1 + 4) % 4 = 3, the last page.
                showPanel((current + step + panels.size()) % panels.size());
            }
        });
        return button;
    }

    private void showPanel(int index) {
        current = index;
        clearChildren();
        KnockoutPanel panel = panels.get(current);
        panel.setStage(mode);
        add(panel);
        if (pageLabel != null) {
            // The label is one-based, so index 2 of four panels reads "3 / 4".
            pageLabel.setText((current + 1) + " / " + panels.size());
        }
    }
}
