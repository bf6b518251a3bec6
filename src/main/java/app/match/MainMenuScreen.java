/*
 * Builds the main menu and wires each of its buttons. The constructor notifies the platform
 * control, picks a store URL from the platform string, shows the banner, and starts or stops the
 * music according to the stored setting. It then lays out a top button grid, the logo and three
 * mode buttons inside rootTable. Each touch listener plays a click sound when "sound.enabled" is
 * true, then does one of three things: opens a dialog over the menu, opens a URI, or writes
 * play-mode keys to game.store before changing screens. On each frame, renderContent refreshes the
 * coins label, and updateState runs an ad fallback chain when BaseScreen.state is 1.
 */
package app.match;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.buttons.MenuButton;
import app.buttons.ModeButton;
import app.game.GameScreen;
import app.widgets.AdErrorDialog;
import app.widgets.CoinsLabel;
import app.widgets.FriendlyMenu;
import app.widgets.FriendlyScreen;
import app.widgets.LeaguePlayScreen;
import app.widgets.LeagueScreen;
import app.widgets.TourScreen;

public class MainMenuScreen extends StageScreen {
	/**
	 * Built once in the constructor, so every press of the league button reopens this same
	 * TourScreen instance.
	 */
	private final TourScreen tourMenu;
	/**
	 * Created before any layout runs, then refreshed on each frame from the stored coin count in
	 * renderContent.
	 */
	protected CoinsLabel coinsLabel;
	public MainMenuScreen(final GameScreen game) {
		super(game);
		// Every branch of the switch below assigns this, so it is definitely assigned when the
		// rate listener captures it through rateUrl.
		String storeUrl;


		game.control.onMenuShown();

		// Only the default branch initializes ads and records "iosAdsInitialized" as true; the two
		// named platforms only fetch their store URL here.
		switch (game.control.getPlatform()) {

			case "Huawei":
				storeUrl = game.control.getStoreUrl("YOUR_HUAWEI_APP_ID");
				break;

			case "Google":
				storeUrl = game.control.getStoreUrl("YOUR_GOOGLE_APP_ID");
				break;

			default:
				storeUrl = game.control.getStoreUrl("xxxxxxxxxxxxxx");
				game.control.initAds();
				game.store.putBoolean("iosAdsInitialized", true);
		}

		game.control.setBannerVisible(true);

		coinsLabel = new CoinsLabel(this);
		rootTable.top();
		rootTable.background(new TextureRegionDrawable(game.atlas.findRegion("background-menu")));
		// A missing "music.enabled" key counts as enabled. The else branch calls stop so that
		// music already playing from elsewhere halts when the setting is off.
		if (game.store.getBoolean("music.enabled", true)) {
			game.assets.get("audio/game-music.mp3", Music.class).play();
		} else {
			game.assets.get("audio/game-music.mp3", Music.class).stop();
		}
		Table buttonTable = new Table();
		buttonTable.top();
		rootTable.add(buttonTable).width(440f).height(173.77777777777777f);
		MenuButton settingsButton = new MenuButton("settings", "Large");
		buttonTable.add(settingsButton).expand().left();
		MenuButton privacyButton = new MenuButton("privacy", "Large");
		buttonTable.add(privacyButton).expandX().left();
		MenuButton rateButton = new MenuButton("rate", "Large");
		buttonTable.add(rateButton).expand().left();

		// An empty 30-wide spacer that expands to push the coins label to the right edge. Row one
		// holds five cells: settings, privacy, rate, the spacer and the coins label.
		buttonTable.add().width(30f).expand();

		buttonTable.add(coinsLabel).top().right();

		buttonTable.row().padTop(4f);
		MenuButton facebookButton = new MenuButton("facebook", "Large");
		buttonTable.add(facebookButton).expandX().left();
		// An empty cell spanning three columns, so this row also adds up to five: the facebook
		// button, three spanned columns, then share on the right.
		buttonTable.add().colspan(3);
		MenuButton shareButton = new MenuButton("share", "Large");
		buttonTable.add(shareButton).expand().right();

		buttonTable.row().pad(4f);
		MenuButton shopButton = new MenuButton("shop", "Large");
		// The -1 padding pulls the button one unit past the left edge, and the moreApps button
		// mirrors it on the right.
		buttonTable.add(shopButton).expand().left().padLeft(-1f);
		buttonTable.add().colspan(3);
		MenuButton moreAppsButton = new MenuButton("moreApps", "Large");
		buttonTable.add(moreAppsButton).expand().right().padRight(-1f);
		buttonTable.row();
		MenuButton leaderboardButton = new MenuButton("leaderboard", "Large");
		// The leaderboard button is placed in the table only when the platform string equals
		// "Google".
		if (game.control.getPlatform().equals("Google")) {
			buttonTable.add(leaderboardButton).expand().left();
		}
		buttonTable.add().colspan(3);
		rootTable.row();
		Image logoImage = new Image(game.atlas.findRegion("logoGame"));
		// The negative top padding draws the logo 40 units up into the space of the button grid
		// above it.
		rootTable.add(logoImage).padTop(-40f);
		rootTable.row();
		
		Table modeTable = new Table();
		rootTable.add(modeTable).height(260f).padTop(30f);
		ModeButton friendlyButton = new ModeButton("مباراة ودية", game.titleFont, Color.WHITE, "large");
		modeTable.add(friendlyButton).expand();
		modeTable.row();

		ModeButton leagueButton = new ModeButton("الدوري", game.titleFont, Color.WHITE, "large");
		modeTable.add(leagueButton).expand();
		modeTable.row();
		ModeButton penaltiesButton = new ModeButton("ركلات الترجيح", game.titleFont, Color.WHITE, "large");
		modeTable.add(penaltiesButton).expand();
		// Created once and reused, so each press of the settings button shows the same dialog
		// object.
		FriendlyMenu settingsDialog = new FriendlyMenu(this);
		settingsButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				addBackground();
				settingsDialog.show(stage);
				// Returns ClickListener's own touchDown result, which keeps its pressed tracking;
				// the other listeners return true directly.
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		final String rateUrl =  storeUrl;
		shareButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				game.control.shareGame();
				return true;
			}
		});
		rateButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				Gdx.net.openURI(rateUrl);
				return true;
			}

		});


		moreAppsButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				// A new dialog is built on every press, whereas the friendly and tour dialogs are
				// reused. backgroundImage is added to rootTable before the dialog is shown.
				LeagueScreen moreAppsDialog = new LeagueScreen(MainMenuScreen.this);
				rootTable.addActor(backgroundImage);
				moreAppsDialog.show(stage);

				return true;
			}
		});

		shopButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				// Receives game.getScreen(), which is this menu while it is the active screen.
				LeaguePlayScreen shopDialog = new LeaguePlayScreen(game.getScreen());
				rootTable.addActor(backgroundImage);
				shopDialog.open(stage);

				return true;
			}
		});

		facebookButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				Gdx.net.openURI("https://web.facebook.com/ExampleStudio/");

				return true;
			}
		});

		privacyButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}

				Gdx.net.openURI("https://sites.google.com/view/example-studio/privacy-policy");
				return true;
			}
		});


		leaderboardButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}

				game.control.signIn();
				// The calls run in a fixed order: sign in, submit the stored "MatchWins" count as
				// the score, then open the leaderboard.
				game.control.submitScore(game.store.getInt("MatchWins"));
				game.control.showLeaderboard();
				return true;
			}
		});

		final FriendlyScreen friendlyScreen = new FriendlyScreen(this);
		friendlyButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				// A friendly match sets playMode to "Friendly" and clears playPenalties, so a
				// previous penalties choice does not carry over.
				game.store.putString("playMode", "Friendly");
				game.store.putBoolean("playPenalties", false);
				rootTable.addActor(backgroundImage);
				friendlyScreen.show(stage);
				return true;
			}
		});
		penaltiesButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				// Penalties reuses the "Friendly" play mode with playPenalties set to true and
				// component set to "com". It skips any dialog and fades straight from the current
				// screen to a new PenaltyScreen.
				game.store.putBoolean("playPenalties", true);
				game.store.putString("playMode", "Friendly");
				game.store.putString("component", "com");
				game.setScreen(new FadeScreen(game.getScreen(), new PenaltyScreen(game)));
				return true;
			}
		});

		tourMenu = new TourScreen(this);
		leagueButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				// League play records playMode "Tour" with component "com" and playPenalties
				// false, then opens the shared tourMenu.
				game.store.putString("playMode", "Tour");
				game.store.putString("component", "com");
				game.store.putBoolean("playPenalties", false);
				rootTable.addActor(backgroundImage);
				tourMenu.open(stage);
				return true;
			}
		});
	}

	@Override
	public void updateState() {

		// Acts only when the shared state equals 1. It tries a rewarded ad first, then a video ad,
		// and shows the error dialog only when neither has loaded.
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
		// claimReward runs every frame, and the label is then reset from "numberOfCoins", so any
		// change to the stored count shows on the next frame.
		claimReward();
		if (coinsLabel != null) {
			coinsLabel.setCoins(game.store.getInt("numberOfCoins"));
		}
	}

	@Override
	public void show() {
		// Only routes input to the stage; the layout was built once in the constructor and is not
		// rebuilt here.
		Gdx.input.setInputProcessor(stage);
	}
}
