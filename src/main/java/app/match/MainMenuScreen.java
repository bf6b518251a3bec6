package app.match;

import gfx.Color;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import e2.l_2;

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
import b2.f_2;
import b2.g_2;
import d1.b_2;
import z0.i_2;


/**
 * Main menu with the utility buttons, coin display, logo and the three play mode buttons. Each
 * mode button writes playMode, playPenalties and, for two modes, component to the store before
 * leaving this screen.
 */
public class MainMenuScreen extends StageScreen {
	private final TourScreen tourMenu;
	protected CoinsLabel coinsLabel;
	public MainMenuScreen(final GameScreen game) {
		super(game);
		String unit;


		game.control.onMenuShown();

		// The id passed for the store link depends on the platform. Only the default branch starts
		// ads here, and it records that in "iosAdsInitialized".
		switch (game.control.getPlatform()) {

			case "Huawei":
				unit = game.control.getStoreUrl("YOUR_HUAWEI_APP_ID");
				break;

			case "Google":
				unit = game.control.getStoreUrl("YOUR_GOOGLE_APP_ID");
				break;

			default:
				unit = game.control.getStoreUrl("xxxxxxxxxxxxxx");
				game.control.initAds();
				game.store.putBoolean("iosAdsInitialized", true);
		}

		game.control.setBannerVisible(true);

		coinsLabel = new CoinsLabel(this);
		rootTable.z1();
		rootTable.x1(new l_2(game.atlas.q("background-menu")));
		// Music counts as on when the flag was never saved.
		if (game.store.getBoolean("music.enabled", true)) {
			game.assets.A("audio/game-music.mp3", d1.a_2.class).h();
		} else {
			game.assets.A("audio/game-music.mp3", d1.a_2.class).d();
		}
		c_2 buttonTable = new c_2();
		buttonTable.z1();
		rootTable.W0(buttonTable).B(440f).k(173.77777777777777f);
		MenuButton settingsButton = new MenuButton("settings", "Large");
		buttonTable.W0(settingsButton).f().m();
		MenuButton privacyButton = new MenuButton("privacy", "Large");
		buttonTable.W0(privacyButton).g().m();
		MenuButton rateButton = new MenuButton("rate", "Large");
		buttonTable.W0(rateButton).f().m();

		buttonTable.V0().B(30f).f();

		buttonTable.W0(coinsLabel).A().v();

		buttonTable.w1().u(4f);
		MenuButton facebookButton = new MenuButton("facebook", "Large");
		buttonTable.W0(facebookButton).g().m();
		buttonTable.V0().d(3);
		MenuButton shareButton = new MenuButton("share", "Large");
		buttonTable.W0(shareButton).f().v();

		buttonTable.w1().p(4f);
		MenuButton shopButton = new MenuButton("shop", "Large");
		buttonTable.W0(shopButton).f().m().s(-1f);
		buttonTable.V0().d(3);
		MenuButton moreAppsButton = new MenuButton("moreApps", "Large");
		buttonTable.W0(moreAppsButton).f().v().t(-1f);
		buttonTable.w1();
		MenuButton leaderboardButton = new MenuButton("leaderboard", "Large");
		// The leaderboard cell is added only on this platform, but its listener is attached below
		// in every case.
		if (game.control.getPlatform().equals("Google")) {
			buttonTable.W0(leaderboardButton).f().m();
		}
		buttonTable.V0().d(3);
		rootTable.w1();
		d2.a_2 logoImage = new d2.a_2(game.atlas.q("logoGame"));
		rootTable.W0(logoImage).u(-40f);
		rootTable.w1();
		
		c_2 modeTable = new c_2();
		rootTable.W0(modeTable).k(260f).u(30f);
		ModeButton friendlyButton = new ModeButton("مباراة ودية", game.titleFont, Color.e, "large");
		modeTable.W0(friendlyButton).f();
		modeTable.w1();

		ModeButton leagueButton = new ModeButton("الدوري", game.titleFont, Color.e, "large");
		modeTable.W0(leagueButton).f();
		modeTable.w1();
		ModeButton penaltiesButton = new ModeButton("ركلات الترجيح", game.titleFont, Color.e, "large");
		modeTable.W0(penaltiesButton).f();
		FriendlyMenu friendlyMenu = new FriendlyMenu(this);
		settingsButton.A1(new g_2() {

			public boolean i(f_2 event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", b_2.class).h();
				}
				addBackground();
				friendlyMenu.b(stage);
				return super.i(event, x, y, pointer, button);
			}
		});
		// The rate listener reads the link chosen in the switch above through this copy.
		final String unitId =  unit;
		shareButton.A1(new g_2() {

			public boolean i(f_2 event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", b_2.class).h();
				}
				game.control.shareGame();
				return true;
			}
		});
		rateButton.A1(new g_2() {

			public boolean i(f_2 event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", b_2.class).h();
				}
				i_2.f.a(unitId);
				return true;
			}

		});


		moreAppsButton.A1(new g_2() {

			public boolean i(f_2 event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", b_2.class).h();
				}
				LeagueScreen chanllengeScreen = new LeagueScreen(MainMenuScreen.this);
				rootTable.x0(backgroundImage);
				chanllengeScreen.b(stage);

				return true;
			}
		});

		shopButton.A1(new g_2() {

			public boolean i(f_2 event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", b_2.class).h();
				}
				LeaguePlayScreen chanllengeScreen = new LeaguePlayScreen(game.g());
				rootTable.x0(backgroundImage);
				chanllengeScreen.open(stage);

				return true;
			}
		});

		facebookButton.A1(new g_2() {

			public boolean i(f_2 event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", b_2.class).h();
				}
				i_2.f.a("https://web.facebook.com/ExampleStudio/");

				return true;
			}
		});

		privacyButton.A1(new g_2() {

			public boolean i(f_2 event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", b_2.class).h();
				}

				i_2.f.a("https://sites.google.com/view/example-studio/privacy-policy");
				return true;
			}
		});


		leaderboardButton.A1(new g_2() {

			public boolean i(f_2 event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", b_2.class).h();
				}

				// The stored win count is submitted on every tap, before the board is shown.
				game.control.signIn();
				game.control.submitScore(game.store.getInt("MatchWins"));
				game.control.showLeaderboard();
				return true;
			}
		});

		// Built once with the menu and reused on every tap instead of being created per click.
		final FriendlyScreen friendlyScreen = new FriendlyScreen(this);
		friendlyButton.A1(new g_2() {
			public boolean i(f_2 event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", b_2.class).h();
				}
				// Friendly and penalty play both store playMode "Friendly", and only playPenalties
				// tells them apart. playPenalties is reset here so a former penalty run does not
				// carry over.
				game.store.putString("playMode", "Friendly");
				game.store.putBoolean("playPenalties", false);
				rootTable.x0(backgroundImage);
				friendlyScreen.b(stage);
				return true;
			}
		});
		penaltiesButton.A1(new g_2() {
			public boolean i(f_2 event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", b_2.class).h();
				}
				// Unlike the other modes, this one sets component to "com" and switches screens
				// through a fade instead of opening an overlay on this stage.
				game.store.putBoolean("playPenalties", true);
				game.store.putString("playMode", "Friendly");
				game.store.putString("component", "com");
				game.h(new FadeScreen(game.g(), new PenaltyScreen(game)));
				return true;
			}
		});

		// Created once in the constructor, like friendlyScreen, so the same tour menu opens on
		// every tap.
		tourMenu = new TourScreen(this);
		leagueButton.A1(new g_2() {
			public boolean i(f_2 event, float x, float y, int pointer, int button) {
				if (game.store.getBoolean("sound.enabled", true)) {
					game.assets.A("audio/nextButton.wav", b_2.class).h();
				}
				// Tour play resets playPenalties and fixes component to "com" before the tour menu
				// opens.
				game.store.putString("playMode", "Tour");
				game.store.putString("component", "com");
				game.store.putBoolean("playPenalties", false);
				rootTable.x0(backgroundImage);
				tourMenu.open(stage);
				return true;
			}
		});
	}

	@Override
	public void updateState() {

		// Same ad fallback as the setup screen: rewarded ad, then video ad, then the error dialog.
		if(BaseScreen.state==1){

			if (game.control.isRewardedAdLoaded()) {
				game.control.showRewardedAd();
			} else if(game.control.isVideoAdLoaded()){
				game.control.showVideoAd();
			} else {
				addBackground();
				new AdErrorDialog("\u0625\u0639\u0644\u0627\u0646 \u0641\u064a\u062f\u064a\u0648", "\u0648\u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649!\n\u062a\u062d\u0642\u0642 \u0645\u0646 \u0627\u062a\u0635\u0627\u0644\u0643 \u0628\u0627\u0644\u0625\u0646\u062a\u0631\u0646\u062a", true, this).c(stage);
			}
		}
	}

	@Override
	void renderContent(float delta) {
		// Runs every frame, so the label tracks the stored coin count after a reward is claimed.
		claimReward();
		if (coinsLabel != null) {
			coinsLabel.setCoins(game.store.getInt("numberOfCoins"));
		}
	}

	@Override
	public void f() {
		i_2.d.p(stage);
	}
}
