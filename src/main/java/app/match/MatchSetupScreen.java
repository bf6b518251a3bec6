/*
 * The constructor first calls loadOptions, which builds the option lists from unlock flags in the
 * store and reads the save slot from "liga". It then lays out a top row holding a
 * StadiumOptionButton and the coins label, followed by a two-row grid of six selectors. Each
 * selector receives its option list and a store key with the slot appended. On each frame,
 * renderContent runs claimReward and refreshes the coin display. updateState follows the same ad
 * chain as the main menu: a rewarded ad, then a video ad, then an error dialog.
 */
package app.match;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

import app.game.DataStore;
import app.game.GameScreen;
import app.options.MenuOption;
import app.widgets.AdErrorDialog;
import app.widgets.CoinsLabel;
import app.widgets.LevelSelector;
import app.widgets.OptionSelector;
import app.widgets.StadiumOptionButton;
import app.widgets.TimeSelector;

/**
 * Screen for choosing stadium, ball, net, level, end mode and time. Each selector keeps its choice
 * under a store key that ends with the current save slot.
 */
public class MatchSetupScreen extends StageScreen {
	/**
	 * Always holds field1 to field3, plus any of field4 to field8 whose unlock flag is true.
	 */
	private ArrayList<MenuOption> stadiums;
	private ArrayList<MenuOption> balls;
	private ArrayList<MenuOption> nets;
	private ArrayList<MenuOption> levels;
	private ArrayList<MenuOption> dayNightOptions;
	private ArrayList<MenuOption> matchTimes;
	private ArrayList<MenuOption> endMatchModes;
	/**
	 * Read from the "liga" key at the end of loadOptions.
	 */
	private int slot;
	/**
	 * This field initializer runs right after super(gameScreen) returns and before the constructor
	 * body sets up rootTable.
	 */
	private final CoinsLabel coinsLabel = new CoinsLabel(this);

	public MatchSetupScreen(GameScreen gameScreen) {
		super(gameScreen);
		rootTable.top();

		rootTable.background(new TextureRegionDrawable(gameScreen.atlas.findRegion("background-menu")));
		// Must run before the selectors are built. It fills the option lists and sets slot,
		// which the keys below append. Without it the lists would be null and every key would end
		// in 0.
		loadOptions(gameScreen.store);
		Table topTable = new Table();

		topTable.top();
		rootTable.add(topTable).width(440f).height(67f);

		// The stored "modeTable" integer is handed unchanged to the StadiumOptionButton.
		int mode = gameScreen.store.getInt("modeTable");
		topTable.add(new StadiumOptionButton(mode, this)).top().left().expand().width(279f).height(61f);
		topTable.add(coinsLabel).top().right().expand();
		rootTable.row();

		Table optionsTable = new Table();
		rootTable.add(optionsTable).height(595f);
		// Keys are per save slot. With slot 2 the stadium choice goes under "nameStadium2", so
		// each slot keeps its own settings.
		optionsTable.add(new OptionSelector("\u0627\u0644\u0645\u0644\u0639\u0628", stadiums, "nameStadium" + slot)).expand();
		optionsTable.add(new OptionSelector("\u0627\u0644\u0643\u0631\u0629", balls, "nameBall" + slot)).expand();
		optionsTable.add(new OptionSelector("\u0627\u0644\u0634\u0628\u0643\u0629", nets, "nameNet" + slot)).expand();
		optionsTable.row();
		optionsTable.add(new LevelSelector("\u0627\u0644\u0645\u0633\u062a\u0648\u0649", levels, "nameLevel" + slot)).expand();
		optionsTable.add(new LevelSelector("\u0646\u0645\u0637 \u0627\u0644\u0646\u0647\u0627\u064a\u0629", endMatchModes, "endMatchMode" + slot)).expand();
		optionsTable.add(new TimeSelector("\u0627\u0644\u0648\u0642\u062a", dayNightOptions, "nameTime" + slot, matchTimes, "nameMatchTime" + slot)).expand();
	}
	
	private void loadOptions(DataStore store) {
		stadiums = new ArrayList<MenuOption>();
		// i is incremented inside the add call. On the first pass ++i makes i equal 1, so the id
		// is "field1" and the label also ends in 1. The loop stops once i reaches 3.
		for (int i=0; i<3; ) {
			stadiums.add(new MenuOption("field" + (++i), "\u0645\u0644\u0639\u0628 " + i));
		}

		// Each unlock is checked on its own. With field4 locked and field5 unlocked, the list
		// becomes field1, field2, field3, field5, so list positions do not match field numbers.
		if (store.getBoolean("isField4Unlocked", false)) {
			stadiums.add(new MenuOption("field4", "\u0645\u0644\u0639\u0628 4"));
		}
		if (store.getBoolean("isField5Unlocked", false)) {
			stadiums.add(new MenuOption("field5", "\u0645\u0644\u0639\u0628 5"));
		}
		if (store.getBoolean("isField6Unlocked", false)) {
			stadiums.add(new MenuOption("field6", "\u0645\u0644\u0639\u0628 6"));
		}
		if (store.getBoolean("isField7Unlocked", false)) {
			stadiums.add(new MenuOption("field7", "\u0645\u0644\u0639\u0628 7"));
		}
		if (store.getBoolean("isField8Unlocked", false)) {
			stadiums.add(new MenuOption("field8", "\u0645\u0644\u0639\u0628 8"));
		}
		// Balls and nets always begin with item 1; items 2 to 5 are appended only when their
		// unlock flag is true.
		balls = new ArrayList<MenuOption>();
		balls.add(new MenuOption("ball1", "\u0643\u0631\u0629 1"));
		if (store.getBoolean("isBall2Unlocked", false)) {
			balls.add(new MenuOption("ball2", "\u0643\u0631\u0629 2"));
		}
		if (store.getBoolean("isBall3Unlocked", false)) {
			balls.add(new MenuOption("ball3", "\u0643\u0631\u0629 3"));
		}
		if (store.getBoolean("isBall4Unlocked", false)) {
			balls.add(new MenuOption("ball4", "\u0643\u0631\u0629 4"));
		}
		if (store.getBoolean("isBall5Unlocked", false)) {
			balls.add(new MenuOption("ball5", "\u0643\u0631\u0629 5"));
		}
		nets = new ArrayList<MenuOption>();
		nets.add(new MenuOption("net1", "\u0634\u0628\u0643\u0629 1"));
		if (store.getBoolean("isNet2Unlocked", false)) {
			nets.add(new MenuOption("net2", "\u0634\u0628\u0643\u0629 2"));
		}
		if (store.getBoolean("isNet3Unlocked", false)) {
			nets.add(new MenuOption("net3", "\u0634\u0628\u0643\u0629 3"));
		}
		if (store.getBoolean("isNet4Unlocked", false)) {
			nets.add(new MenuOption("net4", "\u0634\u0628\u0643\u0629 4"));
		}
		if (store.getBoolean("isNet5Unlocked", false)) {
			nets.add(new MenuOption("net5", "\u0634\u0628\u0643\u0629 5"));
		}
		// These levels, like the times, day/night and end-mode lists below, are fixed and do not
		// depend on store flags.
		levels = new ArrayList<MenuOption>();
		levels.add(new MenuOption("easy", "\u0633\u0647\u0644"));
		levels.add(new MenuOption("medium", "\u0645\u062a\u0648\u0633\u0637"));
		levels.add(new MenuOption("hard", "\u0635\u0639\u0628"));
		matchTimes = new ArrayList<MenuOption>();
		matchTimes.add(new MenuOption("90sec", "90 \u062b\u0627\u0646\u064a\u0629"));
		matchTimes.add(new MenuOption("120sec", "120 \u062b\u0627\u0646\u064a\u0629"));
		matchTimes.add(new MenuOption("150sec", "150 \u062b\u0627\u0646\u064a\u0629"));
		dayNightOptions = new ArrayList<MenuOption>();
		dayNightOptions.add(new MenuOption("night", "\u0627\u0644\u0644\u064a\u0644"));
		dayNightOptions.add(new MenuOption("day", "\u0627\u0644\u0646\u0647\u0627\u0631"));
		endMatchModes = new ArrayList<MenuOption>();
		endMatchModes.add(new MenuOption("PK", "\u0627\u0644\u0631\u0643\u0644\u0627\u062a"));
		endMatchModes.add(new MenuOption("goldGoal", "\u0647\u062f\u0641 \u0630."));
		// Read after all the lists are built; the constructor appends this value to every selector
		// key.
		slot = store.getInt("liga");
	}

	@Override
	public void updateState() {
		
		// Same fallback order as the main menu: a rewarded ad first, then a video ad, then the
		// error dialog when neither has loaded.
		if(BaseScreen.state==1){
			
			if (game.control.isRewardedAdLoaded()) {
				game.control.showRewardedAd();
			} else if(game.control.isVideoAdLoaded()){
				game.control.showVideoAd();
			} else {
				addBackground();
				new AdErrorDialog("\u0625\u0639\u0644\u0627\u0646 \u0641\u064a\u062f\u064a\u0648", "\u0648\u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649!\n\u062a\u062d\u0642\u0642 \u0645\u0646 \u0627\u062a\u0635\u0627\u0644\u0643 \u0628\u0627\u0644\u0625\u0646\u062a\u0631\u0646\u062a", true, this).show(stage);
			}
		}
	}

	@Override
	void renderContent(float delta) {
		// The coin label is refreshed from "numberOfCoins" on every frame after claimReward runs.
		claimReward();
		if (coinsLabel != null) {
			coinsLabel.setCoins(game.store.getInt("numberOfCoins"));
		}
	}

	@Override
	public void show() {
		// Only routes input to the stage, because the selectors were built once in the
		// constructor.
		Gdx.input.setInputProcessor(stage);
	}
}
