/*
 * Runs one timed match, or a penalty shootout, between two players on a top-down Box2D world drawn
 * at 32 pixels per world unit. The constructor reads match settings from the DataStore, builds
 * goals, ball, players and scoreboard, and starts the crowd and anthem audio. Each frame
 * renderContent calls update, which runs the clock, card and goal rules or the shootout turn
 * cycle, then decides when the match ends and when to show the result panel or an ad. Input from
 * show() either forwards drags and touches to the players or, in penalty mode, turns a touch in an
 * active zone into an aimed kick. The screen's paused, started, matchOver and halfTime flags tie
 * these paths together.
 */
package app.match;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import app.game.DataStore;
import app.game.GameScreen;

import entities.AiPlayer;
import entities.Ball;
import entities.Goal;
import entities.HumanPlayer;
import entities.MatchState;
import entities.Player;
import model.Team;
import entities.TeamKit;
import entities.TouchPlayer;
import entities.Zone;

import app.widgets.AdErrorDialog;
import panels.AdPanel;
import panels.PenaltyShootout;

import physics.ContactHandler;

public class MatchScreen extends StageScreen {

    /**
     * Stadium background region named by the stored stadium setting; drawn first each frame so
     * everything else sits on top.
     */
    private TextureRegion stadiumRegion;
    /**
     * Zero-gravity physics world shared by goals, players, ball and kit; stepped in update and
     * disposed with the screen.
     */
    private final World world;
    /**
     * Shader used only for the goal nets, between two batch passes in renderContent.
     */
    private final ShaderProgram shader;
    public ImageButton pauseButton;

    /**
     * Wall-clock time in milliseconds when the current goal was first seen; checkGoal applies the
     * score 3000 ms after it.
     */
    private long goalTime;
    /**
     * Frame deltas gathered until a whole second is reached, so elapsedSeconds advances by exactly
     * one per second of play.
     */
    private float secondFraction;
    private int elapsedSeconds = 0;
    /**
     * Match length in seconds, set by initMatchState from matchTimeName; half time falls at half
     * of it.
     */
    private int matchDuration;

    private TextureRegion lightRegion;
    private String stadiumName;
    private String ballName;
    private String matchTimeName;
    private String timeOfDay;
    private String netName;
    private String levelName;
    private String opponentType;


    /**
     * Competition flags are read only in tour mode; isSpecialCup and isAwayPlayoff combine them to
     * choose how a draw is settled.
     */
    private boolean playCup;
    private boolean playSuperCup;
    private boolean playAfricanCL;

    private boolean awayAfricanCL;
    private boolean playArabCup;
    private boolean playConfederation;
    private boolean awayConfederation;
    private boolean playAfricanSuperCup;

    private boolean awayArabCup;
    private boolean playWorldCup;
    /**
     * Set when leaving while an interstitial shows; update calls exitMatch once the ad reports
     * closed.
     */
    private boolean exitAfterAd;

    /**
     * Stored competition rounds; isSpecialCup compares them with fixed round numbers.
     */
    private int roundAfricanCL;
    private int roundConfederation;
    private int roundArabCup;

    private Goal bottomGoal;
    private Goal topGoal;

    private Player player1;
    private Player player2;
    private Ball ball;
    private TeamKit teamKit;

    /**
     * Kick direction in pixels, from the aim target to the kicker, built by aimAt and consumed by
     * kick.
     */
    private Vector2 aimVector;
    /**
     * World-pixel point where a penalty touch began; null when the touch did not start in an
     * active zone.
     */
    private Vector2 touchPoint;
    private Vector2 aimTarget;

    /**
     * True while the first player kicks in the shootout; flipped each time a kick has settled.
     */
    private boolean firstPlayerTurn = true;
    /**
     * In the shootout this follows the kicker's body, not the ball: set once the kicker moves,
     * cleared when it has stopped again.
     */
    private boolean ballMoving = false;
    private boolean hintHidden;
    private boolean aiming = false;
    /**
     * Makes updatePenalties place bodies and zones for the current turn on its next call; starts
     * true so the first turn is set up.
     */
    private boolean resetPending = true;
    private boolean penaltyMode = false;

    /**
     * Shootout tallies; each side starts with five kicks, and level sides get one more kick each
     * after all are taken.
     */
    private int firstPenaltyGoals;
    private int secondPenaltyGoals;
    private int firstKicksLeft = 5;
    private int secondKicksLeft = 5;

    private TextureRegion yellowCardRegion;
    private TextureRegion redCardRegion;

    private TextureRegion handRegion;
    private TextureRegion zoneRegion;


    /**
     * Position of the animated hand hint; hintWidth and hintHeight give the size of the pulsing
     * marker drawn under it.
     */
    private Vector2 handPosition;
    private int hintWidth;
    private int hintHeight;


    /**
     * Lets checkPenaltyGoal record only one goal per kick; re-armed whenever a turn is reset.
     */
    private boolean goalCheckArmed = true;
    /**
     * Which penalty zone accepts touches; the two are toggled together after each kick, so one is
     * active at a time once the second turn begins.
     */
    private boolean upperZoneActive = true;
    /**
     * Direction of the hand hint's sideways sweep across the active zone.
     */
    private boolean movingRight = false;
    private boolean movingLeft = true;

    /**
     * goalScored stops the clock while a goal is waiting to be applied; goalPending makes goalTime
     * be taken only once per goal.
     */
    private boolean goalScored = false;
    private boolean goalPending = false;


    private Label promptLabel;
    private ContactHandler contactHandler;
    /**
     * First-leg scores read in loadSettings for away legs and used by the aggregate decision in
     * update.
     */
    private int lastScoreTeam1 = 0;
    private int lastScoreTeam2 = 0;
    /**
     * Passed to PenaltyShootout to say whether the result panel should lead into penalties.
     */
    private boolean toPenalties;
    /**
     * Random choice 1 to 3 of the left, centre or right spot used for the computer side of each
     * penalty.
     */
    private int keeperChoice;


    private final AdPanel adPanel;
    private MatchState matchState;
    private Zone upperZone;
    private Zone lowerZone;

    /**
     * Team codes with their own anthem asset at "audio/<code>.mp3"; only the home team's anthem is
     * loaded.
     */
    private final String[] anthemTeams = new String[]{"Al_Ahly", "Zamalek"};
    public Music anthem;
    private boolean lowerZoneActive = false;

    /**
     * Card state: a second booking turns into a sending-off and ends the match.
     */
    private boolean player1Booked;
    private boolean player2Booked;
    private boolean player1SentOff;
    private boolean player2SentOff;
    /**
     * Consecutive whole seconds the ball has spent in the bottom or top half; more than 13 books
     * the player of that half. Both reset on every goal.
     */
    private long bottomHalfSeconds;
    private long topHalfSeconds;
    /**
     * Frames since the match or half ended, capped at 400: whistles at 1 and 30, panel or ad
     * decision at 60, ad shown at 300.
     */
    int endFrames = 0;
    /**
     * resultAfterAd shows the result after an interstitial closes; waitingForAd shows the wait
     * message until the ad is launched.
     */
    private boolean resultAfterAd;
    private boolean waitingForAd;
    private PenaltyShootout penaltyShootout;
    /**
     * Makes the sending-off score change happen only once.
     */
    private boolean cardScoreApplied;
    /**
     * Frames since the current goal was detected; the cheer starts at frame 5 and vibration at
     * frame 8.
     */
    int goalFrames;
    private boolean player1Scored = false;
    private boolean player2Scored = false;
    private boolean tourMode;
    private String endMatchMode;
    /**
     * The hand hint is moved into the lower zone on the first change of turn only.
     */
    private boolean firstSwitch = true;
    /**
     * Set when both sides have used their kicks while level, to add one kick each in the same
     * frame.
     */
    private boolean extraRoundPending = false;


    /**
     * Setup order matters: loadSettings supplies the names that createPitch and createPlayers use,
     * createPitch builds the kit that createPlayers needs, and initMatchState needs both players.
     */
    public MatchScreen(final GameScreen game) {
        super(game);
        if (game.store.getBoolean("sound.enabled", true)) {
            game.assets.get("audio/stadium-crowd.mp3", Music.class).play();
        }
        game.assets.get("audio/game-music.mp3", Music.class).stop();
        loadSettings(game.store);
        game.control.setBannerVisible(false);
        // Net shader loaded from internal vertex and fragment files; a_color is set to opaque
        // white.
        shader = new ShaderProgram(Gdx.files.internal("vertex.glsl"), Gdx.files.internal("fragment.glsl"));
        shader.setAttributef("a_color", 1.0F, 1.0F, 1.0F, 1.0F);
        // Zero gravity because the pitch is seen from above; bodies move only by impulses and
        // velocities set here and in the players.
        this.world = new World(new Vector2(0.0F, 0.0F), false);

        createPitch(game.atlas);
        createPlayers(game.atlas);
        initMatchState();

        pauseButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("pause")));
        pauseButton.setVisible(false);
        stage.addActor(pauseButton);

        // Places the button at the right edge of a 440-pixel-wide screen, centred in its 782-pixel
        // height.
        float x = 440.0F - pauseButton.getWidth();
        float y = (782.0F - pauseButton.getHeight()) / 2.0F;
        pauseButton.setPosition(x, y);

        pauseButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.store.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                pauseGame();
                return true;
            }
        });

        // With the stored playPenalties flag the screen goes straight into the shootout instead of
        // waiting for a start touch.
        if (game.store.getBoolean("playPenalties", false)) {
            setUpPenalties();
        } else {
            showStartPrompt();
        }
        // Created after the prompt, so update and pauseGame can open and refresh it.
        adPanel = new AdPanel(this);


        // Only a listed team that is playing at home gets an anthem; with none, anthem stays null
        // and every use checks for that.
        for (int i = 0; i < anthemTeams.length; i++) {
            if (anthemTeams[i].equals(player1.team.code) && player1.team.isHome) {
                anthem = game.assets.get("audio/" + player1.team.code + ".mp3", Music.class);
                anthem.setLooping(true);
            } else if (anthemTeams[i].equals(player2.team.code) && player2.team.isHome) {
                anthem = game.assets.get("audio/" + player2.team.code + ".mp3", Music.class);
                anthem.setLooping(true);
            }
        }
        if (game.store.getBoolean("sound.enabled", true)) {
            if (anthem != null) {
                anthem.play();
            }
        }
    }

    /**
     * Shows the start prompt and keeps the screen paused until the first touch, which show's
     * touchDown handles by clearing paused and hiding the table.
     */
    private void showStartPrompt() {
        promptLabel = new Label(game.overlay.get("لبدأ المباراة." +
                "\n" +
                "اضغط على الشاشة"),
                new Label.LabelStyle(game.bodyFont, new Color(254.0F / 255.0F, 236.0F / 255.0F, 6.0F / 255.0F, 1)));
        promptLabel.setAlignment(Align.center);
        addBackground();
        rootTable.add(promptLabel).center();
        paused = true;
        rootTable.setVisible(true);

    }

    /**
     * Clears the table first because renderContent calls this every frame while waitingForAd, so
     * the label is never stacked.
     */
    private void showWaitMessage() {
        rootTable.clear();
        addBackground();
        rootTable.add(new Label(game.overlay.get("المرجو الإنتظار قليلا..."),
                new Label.LabelStyle(game.bodyFont, new Color(254.0F / 255.0F, 236.0F / 255.0F, 6.0F / 255.0F, 1))));
        rootTable.setVisible(true);

    }

    /**
     * Switches the screen to shootout rules; called from the constructor or from playPenalties
     * after the match.
     */
    private void setUpPenalties() {
        aimVector = new Vector2();
        handRegion = game.atlas.findRegion("hand");
        zoneRegion = game.atlas.findRegion("zoneClicked");
        hintWidth = zoneRegion.getRegionWidth();
        hintHeight = zoneRegion.getRegionHeight();

        penaltyMode = true;
        matchState.setPenaltyMode(true);
        // High linear damping makes a kicked player slow down and stop, which updatePenalties uses
        // to end each turn.
        player1.setLinearDamping(5.0F);
        player2.setLinearDamping(5.0F);

        player1.setAngularDamping(0.0F);
        player2.setAngularDamping(0.0F);
        // Destroys any mouse joints so the players are no longer dragged by touch during the
        // shootout.
        if (world != null && player2.mouseJoint != null) {
            world.destroyJoint(player2.mouseJoint);
        }
        if (world != null && player1.mouseJoint != null) {
            world.destroyJoint(player1.mouseJoint);
        }

        // Both zones are reset in updatePenalties for each turn; these values apply until the
        // first reset.
        lowerZone = new Zone(182.0F, 419.0F, 76.0F, 76.0F);

        upperZone = new Zone(125.0F, 694.0F, 182.40001F, 76.0F);

        handPosition = new Vector2(upperZone.x, upperZone.y);
    }

    /**
     * Reuses promptLabel from showStartPrompt, so that must have run first; a touch in show's
     * touchDown starts the second half.
     */
    private void showSecondHalfPrompt() {
        rootTable.clear();
        addBackground();
        promptLabel.setText(game.overlay.get("لبدأ الشوط الثاني." +
                "\n" +
                "اضغط على الشاشة"));
        rootTable.add(promptLabel).center();
        rootTable.setVisible(true);
    }

    /**
     * Reacts to BaseScreen.state: 2 leaves the match, 0 and 1 ask for a rewarded or video ad.
     */
    @Override
    public void updateState() {
        if (BaseScreen.state == 2) {
            if (anthem != null) {
                anthem.stop();
            }
            if (game.store.getBoolean("sound.enabled", true)) {
                game.assets.get("audio/stadium-crowd.mp3", Music.class).stop();
            }
            if (game.store.getBoolean("music.enabled", true)) {
                game.assets.get("audio/game-music.mp3", Music.class).play();
            }
            // With an interstitial ready the exit waits until update sees it closed; otherwise the
            // screen leaves at once.
            if (game.control.isInterstitialLoaded()) {
                exitAfterAd = true;
                game.control.showInterstitial(2000);
            } else {
                exitMatch();
            }
        } else if (BaseScreen.state == 1 || BaseScreen.state == 0) {
            // Rewarded ad first, then video ad; with neither loaded an error dialog is shown in
            // place of the panel currently in use.
            if (game.control.isRewardedAdLoaded()) {
                game.control.showRewardedAd();
            } else if (game.control.isVideoAdLoaded()) {
                game.control.showVideoAd();
            } else {
                AdErrorDialog dialog = null;
                // While paused the dialog replaces the ad panel; otherwise it replaces the penalty
                // result panel if there is one, and with neither nothing is shown.
                if (paused) {
                    if (adPanel != null) {
                        adPanel.hide();
                        dialog = new AdErrorDialog("إعلان فيديو",
                                "وحاول مرة أخرى!" +
                                        "\n" +
                                        "تحقق من اتصالك بالإنترنت",
                                true, adPanel);
                    }
                } else if (penaltyShootout != null) {
                    penaltyShootout.hide();
                    dialog = new AdErrorDialog("إعلان فيديو",
                            "وحاول مرة أخرى!" +
                                    "\n" +
                                    "تحقق من اتصالك بالإنترنت",
                            true, penaltyShootout);
                }
                if (dialog != null) {
                    dialog.show(stage);
                }
            }
        }
    }

    /**
     * Per-frame logic, called from renderContent before drawing. In penalty mode updatePenalties
     * replaces the clock, card and goal rules; the end-of-match sequence and physics step run in
     * both modes.
     */
    public void update(float delta) {
        // The exit is deferred to here so the screen changes only after the interstitial has been
        // dismissed.
        if (exitAfterAd && game.control.isInterstitialClosed()) {
            exitAfterAd = false;
            exitMatch();
        }
        if (paused) {
            adPanel.refresh(game);
        }
        if (matchOver && penaltyShootout != null) {
            penaltyShootout.update(game);
        }


        if (penaltyMode) {
            updatePenalties();
        } else {
            // Half time when the clock hits exactly half; for 90 seconds that is 45. touchDown
            // adds one second when the second half starts, so this no longer matches.
            if (elapsedSeconds == matchDuration / 2) {
                halfTime = true;
            } else if (elapsedSeconds > matchDuration) {
                if (endMatchMode.equals("goldGoal")) {
                    elapsedSeconds = matchDuration;
                }
                switch (player1.playMode) {
                    case "Tour":
                        // In special cups a draw ends the match only in PK mode, going to
                        // penalties; a decided score ends it.
                        if (isSpecialCup()) {

                            if (player1.team.score == player2.team.score) {
                                if (endMatchMode.equals("PK")) {
                                    toPenalties = true;
                                    matchOver = true;
                                }
                            } else {
                                matchOver = true;
                                toPenalties = false;
                            }
                        } else {
                            if (isAwayPlayoff()) {

                                // Builds both legs per team: this leg's score goes to the side
                                // each team plays now, the first-leg score to the other. Player1
                                // at home scoring 2 after 1 in the first leg gets homeGoals 2 and
                                // awayGoals 1.
                                if (player1.team.isHome) {
                                    Team savedTeam1 = player1.team;
                                    Team savedTeam2 = player2.team;

                                    savedTeam1.homeGoals = savedTeam1.score;
                                    savedTeam2.awayGoals = savedTeam2.score;

                                    savedTeam1.awayGoals = lastScoreTeam1;
                                    savedTeam2.homeGoals = lastScoreTeam2;
                                } else {
                                    Team savedTeam1 = player1.team;
                                    Team savedTeam2 = player2.team;

                                    savedTeam1.awayGoals = savedTeam1.score;
                                    savedTeam2.homeGoals = savedTeam2.score;

                                    savedTeam1.homeGoals = lastScoreTeam1;
                                    savedTeam2.awayGoals = lastScoreTeam2;
                                }

                                // pickBetterTarget returns a team with an empty code when the tie
                                // cannot be split; then PK mode goes to penalties and other modes
                                // keep playing.
                                Team betterTeam = pickBetterTarget(player1.team, player2.team);
                                if (betterTeam.code.equals("")) {
                                    if (endMatchMode.equals("PK")) {
                                        toPenalties = true;
                                        matchOver = true;
                                    }
                                } else {
                                    matchOver = true;
                                    toPenalties = false;
                                }
                            } else {
                                // Other tour matches end at full time whatever the score.
                                matchOver = true;
                                toPenalties = false;
                            }
                        }
                        break;
                    case "Friendly":
                        // Friendly draws end in normal mode, go to penalties in PK mode, and play
                        // on in any other mode.
                        if (player1.team.score == player2.team.score) {
                            if (endMatchMode.equals("normal")) {
                                matchOver = true;
                            } else {
                                if (endMatchMode.equals("PK")) {
                                    matchOver = true;
                                    toPenalties = true;
                                }
                            }
                        } else {
                            matchOver = true;
                            toPenalties = false;
                        }
                        break;
                }

            }

            // Booking rule: more than 13 seconds with the ball in one half books that half's
            // player, and a second booking sends off and ends the match. The first player is
            // exempt once the stored unlock is set.
            if (bottomHalfSeconds > 13 && !game.store.getBoolean("isRemoveCardsUnlocked", false)) {
                if (game.store.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/referee-whistle.wav", Sound.class).play();
                }
                bottomHalfSeconds = 0;
                if (player1Booked) {
                    player1SentOff = true;
                    player1Booked = false;
                    matchOver = true;
                } else {
                    player1Booked = true;
                }
            }
            if (topHalfSeconds > 13) {
                if (game.store.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/referee-whistle.wav", Sound.class).play();
                }
                topHalfSeconds = 0;
                if (player2Booked) {
                    player2Booked = false;
                    player2SentOff = true;
                    matchOver = true;
                } else {
                    player2Booked = true;
                }
            }
            // A sending-off awards the opponent the sent-off side's score plus three; with player1
            // sent off at 1–0, player2's score becomes 4.
            if (player1SentOff && !cardScoreApplied) {
                player2.team.score = player1.team.score + 3;
                cardScoreApplied = true;
            }
            if (player2SentOff && !cardScoreApplied) {
                player1.team.score = player2.team.score + 3;
                cardScoreApplied = true;
            }

            // Runs after the checks above, so a second reaching full time is acted on in the next
            // frame.
            updateClock();

            if (!paused && !matchOver && !halfTime) {
                checkGoal();

                // The computer opponent stops chasing the ball while the first player's goal is
                // waiting to be applied.
                if (player2 instanceof AiPlayer && !player1Scored) {
                    ((AiPlayer) player2).follow(ball);
                }
            }
        }
        // End sequence for full time and half time, driven by endFrames.
        if (matchOver || halfTime) {
            if (endFrames == 1 || endFrames == 30) {
                pauseButton.setVisible(false);
                if (game.store.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/referee-whistle.wav", Sound.class).play();
                }
            }
            if (endFrames < 400) {
                endFrames++;
            }
            if (endFrames == 60) {
                // With an interstitial ready the result waits: the wait message shows from frame
                // 60, the ad opens at frame 300 and the result follows once it closes.
                if (game.control.isInterstitialLoaded()) {
                    waitingForAd = true;
                } else {
                    if (matchOver) {
                        penaltyShootout = new PenaltyShootout(this, player1.team, player2.team, opponentType, toPenalties, tourMode);
                        penaltyShootout.show(stage);
                        adPanel.close();
                    } else if (halfTime) {
                        showSecondHalfPrompt();
                    }
                }
            }


            // After the ad the result panel or second-half prompt is shown once, then
            // resultAfterAd is cleared.
            if (game.control.isInterstitialClosed() && resultAfterAd) {
                if (matchOver) {
                    rootTable.clear();

                    penaltyShootout = new PenaltyShootout(this, player1.team, player2.team, opponentType, toPenalties, tourMode);
                    removeBackground();
                    penaltyShootout.show(stage);
                    adPanel.close();
                } else if (halfTime) {
                    showSecondHalfPrompt();
                }
                resultAfterAd = false;
            }
        }

        if (endFrames == 300 && waitingForAd) {
            waitingForAd = false;
            game.control.showInterstitial(2000);
            resultAfterAd = true;
        }


        // During play endFrames is kept at 0, so physics runs whenever not paused; after an end it
        // stops at frame 60 so bodies freeze under the panel.
        if (!paused && (endFrames < 60)) {
            world.step(delta, 6, 2);
            world.clearForces();
        }
        // Any frame of active play resets the end counter, so the next end starts its sequence
        // from zero.
        if (!(paused || matchOver || halfTime)) {
            endFrames = 0;
        }

    }

    /**
     * Draw order sets the layering: stadium, scoreboard, night light under the players, players
     * and ball, day light over them, cards, nets, then goal frames and overlays.
     */
    @Override
    void renderContent(float delta) {
        update(delta);

        game.batch.begin();


        game.batch.draw(stadiumRegion, 0.0F, 0.0F);
        matchState.draw(game.batch);
        if (timeOfDay.equals("night")) {
            game.batch.draw(lightRegion, 0.0F, 0.0F);
        }
        player1.draw(game.batch);
        ball.draw(game.batch);
        player2.draw(game.batch);

        if (timeOfDay.equals("day")) {
            game.batch.draw(lightRegion, 0.0F, 0.0F);
        }


        if (player1Booked) {
            // Card icons follow the player: world position times 32 gives pixels, plus a 20-pixel
            // offset.
            game.batch.draw(yellowCardRegion, player1.getPosition().x * 32F + 20F, player1.getPosition().y * 32F + 20F);
        }
        if (player1SentOff) {
            game.batch.draw(redCardRegion, player1.getPosition().x * 32F + 20F, player1.getPosition().y * 32F + 20F);
        }
        if (player2Booked) {
            game.batch.draw(yellowCardRegion, player2.getPosition().x * 32F + 20F, player2.getPosition().y * 32F + 20F);
        }
        if (player2SentOff) {
            game.batch.draw(redCardRegion, player2.getPosition().x * 32F + 20F, player2.getPosition().y * 32F + 20F);
        }

        game.batch.end();
        shader.begin();
        // The projection is scaled by the same factor of 32 used for body positions, for the net
        // geometry.
        shader.setUniformMatrix("u_projTrans", game.camera.combined.scl(32.0F));
        shader.setUniformi("u_texture", 0);
        bottomGoal.renderNet(shader);
        topGoal.renderNet(shader);
        shader.end();

        game.batch.begin();
        topGoal.draw(game.batch);
        bottomGoal.draw(game.batch);
        // handRegion is only loaded by setUpPenalties, so the hint exists only in the shootout.
        if (handRegion != null) {
            if (!hintHidden) {
                if ((upperZone.contains(handPosition) && upperZoneActive) || (lowerZoneActive && lowerZone.contains(handPosition))) {
                    // The hand is shown only outside the middle band of the screen, 260.67 to
                    // 521.33 pixels, which is one third to two thirds of 782.
                    if (handPosition.y > 521.3333F || handPosition.y < 260.66666F) {
                        // shrinking tap marker drawn under the hand
                        float boxWidth = 26;
                        float boxHeight = 26;
                        game.batch.draw(zoneRegion, handPosition.x + (boxWidth - hintWidth) / 2, handPosition.y + handRegion.getRegionHeight() - (zoneRegion.getRegionHeight() / 1.8F) + (boxHeight - hintHeight) / 2 - 20, hintWidth, hintHeight);
                        game.batch.draw(handRegion, handPosition.x, handPosition.y - 15);
                    }
                }

                // Shrinks the marker by one pixel per frame and restarts it at 26 once both sides
                // are below 2, giving a repeating pulse.
                if (hintWidth < 2 && hintHeight < 2) {
                    hintWidth = 26;
                    hintHeight = 26;
                } else {
                    hintWidth -= 1;
                    hintHeight -= 1;
                }
            }
        }


        // Drawn straight to the batch only during live play after the start touch.
        if (!(paused) && !matchOver && started && !halfTime) {
            pauseButton.draw(game.batch, 1.0F);
        }


        if (timeOfDay.equals("day")) {
            game.batch.draw(lightRegion, 0.0F, 0.0F);
        }
        game.batch.end();

        // Set in update at frame 60 of the end sequence and cleared when the ad is launched at
        // frame 300.
        if (waitingForAd) {
            showWaitMessage();
        }


    }

    @Override
    public void resume() {
        super.resume();
        game.control.setBannerVisible(false);
    }

    /**
     * Releases the physics world, shader and goal resources this screen created, after the base
     * class cleanup.
     */
    @Override
    public void dispose() {
        super.dispose();
        world.dispose();
        shader.dispose();
        bottomGoal.dispose();
        topGoal.dispose();
    }

    public void pauseSounds() {
        game.assets.get("audio/stadium-crowd.mp3", Music.class).pause();
        if (anthem != null) {
            anthem.pause();
        }
    }

    /**
     * Pausing opens the ad panel, which update refreshes each frame while paused.
     */
    public void pauseGame() {
        paused = true;
        pauseButton.setVisible(false);
        adPanel.open(stage);
    }

    public void resumeSounds() {
        game.assets.get("audio/stadium-crowd.mp3", Music.class).play();
        if (anthem != null) {
            anthem.play();
        }
    }

    /**
     * Turns the finished match into a shootout: setUpPenalties changes the rules, and clearing
     * matchOver lets update run updatePenalties again.
     */
    public void playPenalties() {
        pauseButton.setVisible(true);
        if (game.store.getBoolean("music.enabled", true)) {
            game.assets.get("audio/game-music.mp3", Music.class).stop();
        }
        setUpPenalties();
        paused = false;
        matchOver = false;
    }

    public void resumeGame() {
        paused = false;
        pauseButton.setVisible(true);
        if (game.store.getBoolean("music.enabled", true)) {
            game.assets.get("audio/game-music.mp3", Music.class).stop();
        }
    }

    /**
     * Saves both teams and marks the season's match complete, using the "liga" number as key
     * suffix. For home legs of two-leg cups it also stores this score, which loadSettings reads
     * back for the away leg.
     */
    public void saveResult(DataStore store) {
        int numSeasonLeague = store.getInt("liga");
        store.putValue("teamSelected" + numSeasonLeague, player1.team);
        store.putValue("team_2" + numSeasonLeague, player2.team);
        store.putInt("modeTable" + numSeasonLeague, 2);
        store.putBoolean("isMatchCompleted" + numSeasonLeague, true);


        if (playAfricanCL) {
            if (!awayAfricanCL) {
                store.putInt("lastScoreTeam1AfricanCL" + numSeasonLeague, player1.team.score);
                store.putInt("lastScoreTeam2AfricanCL" + numSeasonLeague, player2.team.score);
            }
        }
        if (playConfederation) {
            if (!awayConfederation) {
                store.putInt("lastScoreTeam1Confederation" + numSeasonLeague, player1.team.score);
                store.putInt("lastScoreTeam2Confederation" + numSeasonLeague, player2.team.score);
            }
        }
        if (playArabCup) {
            if (!awayArabCup) {
                store.putInt("lastScoreTeam1ArabCup" + numSeasonLeague, player1.team.score);
                store.putInt("lastScoreTeam2ArabCup" + numSeasonLeague, player2.team.score);
            }
        }
    }

    /**
     * Stage first, so UI buttons take touches before the game handler; the game handler returns
     * true for every touch, so the last processor only ever sees keys.
     */
    @Override
    public void show() {
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                // player1 is always built as a HumanPlayer, so the cast holds; player2 only gets
                // touches when it is a second human.
                if (!penaltyMode) {
                    ((HumanPlayer) player1).touchDragged(x, y, pointer);
                    if (player2 instanceof TouchPlayer) {
                        ((TouchPlayer) player2).touchDragged(x, y, pointer);
                    }
                }
                return true;
            }

            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                // The first touch starts play and removes the start prompt; it is still passed on
                // to the players below.
                if (!started) {
                    started = true;
                    pauseButton.setVisible(true);
                    rootTable.removeActor(promptLabel);
                    rootTable.setVisible(false);
                    paused = false;
                }
                // A touch at half time restarts play from kick-off positions with a random small
                // vertical push on the ball.
                if (halfTime) {
                    halfTime = false;
                    pauseButton.setVisible(true);
                    rootTable.removeActor(promptLabel);
                    rootTable.setVisible(false);
                    player1.setTransform(6.875F, 4.8875F, 0F);
                    player2.setTransform(6.875F, 20.364582F, 0F);
                    ball.setTransform(6.875F, 12.21875F, 0F);
                    ball.setVelocity(0.0F, 0.0F);
                    ball.setAngularVelocity(0.0F);
                    if (MathUtils.random(0, 1) == 0) {
                        ball.setVelocity(0.0F, 2F);
                    } else {
                        ball.setVelocity(0.0F, -2F);
                    }

                    paused = false;
                    endFrames = 0;
                    // Moving past the halfway second stops update from setting halfTime again on
                    // the next frame.
                    elapsedSeconds += 1;
                }


                if (!penaltyMode) {
                    ((HumanPlayer) player1).touchDown(x, y, pointer, button);
                    if (player2 instanceof TouchPlayer) {
                        ((TouchPlayer) player2).touchDown(x, y, pointer, button);
                    }
                } else {
                    // Aiming starts only when the touch begins inside an active zone. A second
                    // touch while aiming cancels the aim: no release kicks, the next touch aims.
                    if (!aiming) {
                        // Converts screen pixels to world pixels so the point can be tested
                        // against the zones.
                        touchPoint = game.viewport.unproject(new Vector2(x, y));
                        if ((lowerZone.contains(touchPoint) && lowerZoneActive) || (upperZone.contains(touchPoint) && upperZoneActive)) {
                            aiming = true;
                        } else {
                            touchPoint = null;
                        }
                    } else {
                        touchPoint = null;
                        aiming = false;
                    }
                }


                return true;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                if (!penaltyMode) {
                    ((HumanPlayer) player1).touchUp(x, y, pointer, button);
                    if (player2 instanceof TouchPlayer) {
                        ((TouchPlayer) player2).touchUp(x, y, pointer, button);
                    }
                } else {
                    // A kick happens on release, using the point where the touch began, not where
                    // it ended.
                    if (touchPoint != null) {
                        if ((lowerZone.contains(touchPoint) && lowerZoneActive) || (upperZone.contains(touchPoint) && upperZoneActive)) {
                            // Touches left of 209.52 px aim 80 px further left, those up to 231.58
                            // px keep their x and the rest aim 80 px further right. For example,
                            // x 200 becomes 120, x 220 stays and x 250 becomes 330.
                            if (firstPlayerTurn) {
                                // The first player kicks down towards y 65.17 near the bottom of
                                // the screen while the computer keeper moves to one of three
                                // random spots in the upper zone.
                                float shift = 80.0F;
                                float aimX = touchPoint.x - 80.0F;

                                if (touchPoint.x > 209.52382F && touchPoint.x < 231.57895F) {
                                    aimX = touchPoint.x;
                                } else if (touchPoint.x > 209.52382F) {
                                    aimX = touchPoint.x + shift;
                                }
                                aimAt(player1, new Vector2(aimX, 65.166664F), lowerZone);
                                kick(player1);
                                keeperChoice = MathUtils.random(1, 3);
                                if (keeperChoice == 1) {
                                    moveKeeper(player2, new Vector2(upperZone.x + 38.0F, 0));
                                } else if (keeperChoice == 2) {
                                    moveKeeper(player2, new Vector2(220, 0));
                                } else {
                                    moveKeeper(player2, new Vector2(upperZone.x + upperZone.width - 38.0F, 0));
                                }
                            } else {
                                // On the second turn the computer kicks at one of three random
                                // points on the top edge of the upper zone and the first player's
                                // keeper moves to the touched x.
                                keeperChoice = MathUtils.random(1, 3);
                                if (keeperChoice == 1) {
                                    aimAt(player2, new Vector2(upperZone.x + MathUtils.random(19, 20), upperZone.y + upperZone.height), upperZone);
                                } else if (keeperChoice == 2) {
                                    aimAt(player2, new Vector2(220, upperZone.y + upperZone.height), upperZone);
                                } else {
                                    aimAt(player2, new Vector2(upperZone.x + upperZone.width - MathUtils.random(19, 20), upperZone.y + upperZone.height), upperZone);
                                }
                                kick(player2);
                                moveKeeper(player1, touchPoint);

                                hintHidden = true;

                            }

                            ballMoving = true;


                            // Swapping the active zones after each kick hands the touch area to
                            // the other side's zone for the next turn.
                            upperZoneActive = !upperZoneActive;
                            lowerZoneActive = !lowerZoneActive;

                        } else {
                            ballMoving = false;
                            firstPlayerTurn = false;
                        }

                        aiming = false;
                    }
                }


                return true;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }

            @Override
            public boolean mouseMoved(int x, int y) {
                return false;
            }
        });
        multiplexer.addProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                // isCatchBackKey returns the flag set at the end of show(), so any key reaching
                // this processor pauses the game.
                if (Gdx.input.isCatchBackKey()) {
                    pauseGame();
                }
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }

            @Override
            public boolean mouseMoved(int x, int y) {
                return false;
            }
        });
        // Back-key catching keeps the platform from closing the screen so keyDown above can pause
        // instead.
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Creates the scoreboard and sets the match length from the chosen time name.
     */
    private void initMatchState() {
        matchState = new MatchState(player1, player2);
        // Any other time name leaves matchDuration at 0.
        if (matchTimeName.equals("150sec")) {
            matchDuration = 150;
        } else if (matchTimeName.equals("120sec")) {
            matchDuration = 120;
        } else if (matchTimeName.equals("90sec")) {
            matchDuration = 90;
        }
    }

    /**
     * Ball and players are placed in pixels, then the ball is moved in world units: 6.875 × 32 =
     * 220 and 12.21875 × 32 = 391, the centre spot.
     */
    private void createPlayers(TextureAtlas atlas) {
        this.ball = new Ball(this.world, this.ballName, 220.0F, 391.0F, this.timeOfDay);
        this.ball.setTransform(6.875F, 12.21875F, 0.0F);
        this.player1 = new HumanPlayer(this.world, 220.0F, 195.0F, this.teamKit, this.timeOfDay);


        // A "player2" setting gives a second touch player and "com" a computer player; other
        // values leave player2 unset.
        switch (opponentType) {
            case "player2":
                this.player2 = new TouchPlayer(this.world, 220.0F, 651.6666F, this.teamKit, this.timeOfDay);
                break;
            case "com":
                this.player2 = new AiPlayer(this.world, 220.0F, 651.6666F, this.timeOfDay);
                ((AiPlayer) this.player2).level = this.levelName;
                ((AiPlayer) this.player2).adaptive = !isSpecialCup();
                ((AiPlayer) this.player2).setKit(this.teamKit);
                break;
        }


        // One contact listener for the whole world, set after all bodies exist.
        contactHandler = new ContactHandler();
        world.setContactListener(contactHandler);
        yellowCardRegion = atlas.findRegion("yellowCard");
        redCardRegion = atlas.findRegion("redCard");
    }

    /**
     * Goals sit at y 10 and y 726 pixels; the top one is built with false and the bottom one with
     * true.
     */
    private void createPitch(TextureAtlas atlas) {
        this.bottomGoal = new Goal(this.world, 120.0F, 10.0F, true, this.netName);
        this.topGoal = new Goal(this.world, 120.0F, 726.0F, false, this.netName);
        this.teamKit = new TeamKit(this.world, this.timeOfDay);

        this.stadiumRegion = atlas.findRegion(stadiumName);
        // Linear filtering smooths the stadium and light textures when scaled.
        this.stadiumRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The light overlay's region name is "light" followed by the time of day, matching the
        // "day" or "night" checks in renderContent.
        this.lightRegion = atlas.findRegion("light" + timeOfDay);
        this.lightRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    /**
     * A goal is seen when the ball passes either goal line; the score changes only 3000 ms later,
     * so celebration and resets happen once per goal.
     */
    private void checkGoal() {
        if ((ball.getPosition().y < bottomGoal.getLineY() + 1.375F) || ball.getPosition().y > topGoal.getLineY()) {
            goalScored = true;
            if (game.store.getBoolean("vibration.enabled", true)) {
                if (goalFrames == 8) {
                    Gdx.input.vibrate(100);
                }
            }

            // The ball at the bottom line means the second player scored; past the top line, the
            // first.
            if (ball.getPosition().y < bottomGoal.getLineY() + 1.75F) {
                player2Scored = true;
            }
            if (ball.getPosition().y > topGoal.getLineY()) {
                player1Scored = true;
            }

            // In ordinary tour matches the cheer is loud for a home goal and quiet for an away
            // goal; elsewhere it is always loud.
            if (!isSpecialCup() && game.store.getString2("playMode").equals("Tour")) {
                if (player1.team.isHome) {
                    if (player1Scored) {
                        game.assets.get("audio/cheer.mp3", Music.class).setVolume(1.0F);
                    }
                    if (player2Scored) {
                        game.assets.get("audio/cheer.mp3", Music.class).setVolume(0.3F);
                    }
                } else {
                    if (player1Scored) {
                        game.assets.get("audio/cheer.mp3", Music.class).setVolume(0.3F);
                    }
                    if (player2Scored) {
                        game.assets.get("audio/cheer.mp3", Music.class).setVolume(1.0F);
                    }
                }
            } else {
                game.assets.get("audio/cheer.mp3", Music.class).setVolume(1.0F);
            }

            if (game.store.getBoolean("sound.enabled", true)) {
                if (goalFrames == 5) {
                    game.assets.get("audio/cheer.mp3", Music.class).play();
                }
            }
            goalFrames++;

            if (!goalPending) {
                // Wall-clock time, so time spent paused still counts toward the 3000 ms delay.
                goalTime = System.currentTimeMillis();
                goalPending = true;
            }

            // A goal clears both half timers, so nobody is booked for the restart.
            bottomHalfSeconds = 0;
            topHalfSeconds = 0;

        }
        long now = System.currentTimeMillis();
        if (goalPending && now > goalTime + 3000L) {
            // The ball restarts in the conceding side's half: at y 7.11 for a second-player goal,
            // at 17.29 for a first-player goal.
            if (player2Scored) {
                player2.team.score++;
                player2Scored = false;
                ball.setTransform(6.875F, 7.109375F, 0.0F);
            }
            if (player1Scored) {
                player1.team.score++;
                player1Scored = false;
                ball.setTransform(6.875F, 17.291666F, 0.0F);
            }

            player1.setTransform(6.875F, 4.8875F, 0F);
            player2.setTransform(6.875F, 20.364582F, 0F);
            ball.setVelocity(0.0F, 0.0F);
            ball.setAngularVelocity(0.0F);
            goalFrames = 0;
            if (game.store.getBoolean("sound.enabled", true)) {
                game.assets.get("audio/referee-whistle.wav", Sound.class).play();
            }
            goalPending = false;
            goalScored = false;
        }
    }

    /**
     * Flags which side scored the penalty; goalCheckArmed keeps later frames of the same kick from
     * triggering the cheer again.
     */
    private void checkPenaltyGoal() {
        if((ball.getPosition().y < bottomGoal.getLineY() + 1.75F) || ball.getPosition().y > topGoal.getLineY()){
            if(goalCheckArmed){
                if (game.store.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/cheer.mp3", Music.class).play();
                }
                if (game.store.getBoolean("vibration.enabled", true)) {
                    Gdx.input.vibrate(100);
                }
                if(ball.getPosition().y < bottomGoal.getLineY() + 1.75F){
                    player2Scored = true;

                }
                if(ball.getPosition().y > topGoal.getLineY()){
                    player1Scored = true;
                }
                goalCheckArmed = false;
            }
        }
    }

    /**
     * Per-frame shootout logic: set up the current turn, end it when the kicker has stopped,
     * record the kick, decide the result, then move the hand hint.
     */
    private void updatePenalties() {
        // First turn: the first player kicks from y 14.28 below the ball at 17.56 towards the
        // keeper at 22.875; the lower zone surrounds the kicker and the upper zone covers the top
        // goal.
        if (firstPlayerTurn) {
            if (resetPending) {
                player2.setTransform(6.875F, 22.875F, 0.0F);
                ball.setTransform(6.875F, 17.5625F, 0.0F);
                ball.setVelocity(0.0F, 0.0F);
                ball.setAngularVelocity(0.0F);
                player1.setTransform(6.875F, 14.28125F, 0.0F);
                player1.setVelocity(0.0F, 0.0F);
                player2.setVelocity(0.0F, 0.0F);

                lowerZone.set(182.0F, 419.0F, 76.0F, 76.0F);
                upperZone.set(109.799995F, 694.0F, 212.8F, 76.0F);
                resetPending = false;
                aiming = false;
                goalCheckArmed = true;
            }

            if (ballMoving) {
                // The kick is over when both velocity parts of the kicker are within ±0.01; a goal
                // seen by checkPenaltyGoal counts, anything else records a miss.
                if (player1.getVelocity().x >= -0.01f && player1.getVelocity().x <= 0.01f && player1.getVelocity().y >= -0.01f && player1.getVelocity().y <= 0.01f) {
                    firstPlayerTurn ^= true;
                    ballMoving = false;
                    resetPending = true;
                    if (!player1Scored) {
                        matchState.addFirstKick(0);
                    } else {
                        matchState.addFirstKick(1);
                        player1.team.score++;

                        firstPenaltyGoals++;
                        player1Scored = false;
                        player2Scored = false;
                    }
                    firstKicksLeft--;
                }
            }
            // Marks the kick as under way once the kicker moves, so the stop test above only ends
            // a turn after a real kick.
            if (player1.getVelocity().x < -0.01f || player1.getVelocity().x > 0.01f || player1.getVelocity().y < -0.01f || player1.getVelocity().y > 0.01f) {
                ballMoving = true;
            }
        } else {
            // Second turn mirrors the first: the second player kicks downwards, the upper zone
            // surrounds it and the lower zone covers the bottom goal.
            if (resetPending) {
                player2.setTransform(6.875F, 10.15625F, 0.0F);
                ball.setTransform(6.875F, 6.875F, 0.0F);
                ball.setVelocity(0.0F, 0.0F);
                ball.setAngularVelocity(0.0F);
                player1.setTransform(6.875F, 1.5625F, 0.0F);
                player1.setVelocity(0.0F, 0.0F);
                player2.setVelocity(0.0F, 0.0F);
                lowerZone.set(125.0F, 12.0F, 182.40001F, 76.0F);
                upperZone.set(182.0F, 287.0F, 76.0F, 76.0F);
                resetPending = false;
                aiming = false;
                goalCheckArmed = true;
                if (firstSwitch) {
                    lowerZoneActive = true;
                    firstSwitch = false;
                    handPosition.set(lowerZone.x + lowerZone.width / 2.0F, lowerZone.y + 38.0F);
                }
            }

            if (ballMoving) {
                if (player2.getVelocity().x >= -0.01f && player2.getVelocity().x <= 0.01f && player2.getVelocity().y >= -0.01f && player2.getVelocity().y <= 0.01f) {
                    firstPlayerTurn ^= true;
                    ballMoving = false;
                    resetPending = true;
                    if (!player2Scored) {
                        matchState.addSecondKick(0);
                    } else {
                        matchState.addSecondKick(1);

                        player2.team.score++;

                        secondPenaltyGoals++;
                        player2Scored = false;
                        player1Scored = false;
                    }
                    secondKicksLeft--;
                }
            }
            if (player2.getVelocity().x < -0.01f || player2.getVelocity().x > 0.01f || player2.getVelocity().y < -0.01f || player2.getVelocity().y > 0.01f) {
                ballMoving = true;
            }
        }


        // The shootout ends when one side cannot catch up even by scoring every kick left; first 4
        // goals with 1 left against second 2 with 1 left fails 2 + 1 >= 4, so it ends.
        if (!(firstPenaltyGoals + firstKicksLeft >= secondPenaltyGoals && secondPenaltyGoals + secondKicksLeft >= firstPenaltyGoals)) {
            matchOver = true;
            toPenalties = false;
        } else {
            // both sides took all five kicks while level: one more round each
            if (firstKicksLeft == 0 && secondKicksLeft == 0) {
                extraRoundPending = true;
                matchState.extraRound = true;
                // Once both kick lists hold six entries each is cut back to five, so the display
                // keeps five kicks per side during extra rounds.
                if (matchState.secondKicks.size() == 6 && matchState.firstKicks.size() == 6) {
                    matchState.firstKicks.remove(matchState.firstKicks.get(5));
                    matchState.secondKicks.remove(matchState.secondKicks.get(5));
                }
            }
        }
        // Gives each side one more kick, turning a level shootout into sudden death one round at a
        // time.
        if (extraRoundPending) {


            firstKicksLeft++;
            secondKicksLeft++;
            extraRoundPending = false;
        }

        // Checked every frame so a goal is recorded whenever the ball crosses a line during the
        // kick.
        checkPenaltyGoal();

        Zone zone = upperZone;
        if (lowerZoneActive) {
            zone = lowerZone;
        }
        if (zone != null) {
            if (handRegion != null) {
                // The hand sits at the bottom edge of the upper zone or 48 pixels into the lower
                // zone, moving one pixel per frame and turning at the zone edges.
                float y = zone.y + 38.0F + 10.0F;
                if (upperZoneActive) {
                    y = zone.y;
                }
                if (movingRight) {
                    handPosition.set(handPosition.x + 1, y);
                }
                if (movingLeft) {
                    handPosition.set(handPosition.x - 1, y);
                }

                if (handPosition.x < zone.x) {
                    movingRight = true;
                    movingLeft = false;
                } else if (handPosition.x > zone.x + zone.width - handRegion.getRegionWidth()) {
                    movingRight = false;
                    movingLeft = true;
                }
            }
        }

    }

    /**
     * Stops counting while paused, after the end, at half time and while a goal waits, so those
     * moments add no match time.
     */
    private void updateClock() {
        if (paused || matchOver || goalScored || halfTime) {
            return;
        }

        secondFraction += Gdx.graphics.getDeltaTime(); // add the duration of one frame
        if (secondFraction >= 1.0f) {
            elapsedSeconds++; // one second
            secondFraction -= 1.0f;

            // 12.21875 units is 391 pixels, the centre line; only the half holding the ball keeps
            // counting and the other timer resets.
            if (ball.getPosition().y * 32 < 32 * 12.21875F) { // pixels
                bottomHalfSeconds++;
                topHalfSeconds = 0;
            } else {
                topHalfSeconds++;
                bottomHalfSeconds = 0;
            }
        }

        matchState.setTime(elapsedSeconds);
    }

    /**
     * Tour matches return to the league screen, others to the main menu, both through a fade.
     */
    private void exitMatch() {
        if (tourMode) {
            game.setScreen(new FadeScreen(this, new LeagueScreen(game)));
        } else {
            game.setScreen(new FadeScreen(this, new MainMenuScreen(game)));
        }
    }

    /**
     * True for the away leg of any of the three two-leg competitions.
     */
    private boolean isAwayPlayoff() {
        return ((playAfricanCL && awayAfricanCL) || (playArabCup && awayArabCup) || (playConfederation && awayConfederation));
    }

    /**
     * True for finals and single-match cups; these settle draws by PK instead of aggregate and
     * turn off the computer's adaptive play.
     */
    private boolean isSpecialCup() {
        return ((playArabCup && roundArabCup == 11) || (playAfricanCL && roundAfricanCL == 12) || (playConfederation && roundConfederation == 14) || playWorldCup || playSuperCup || playCup || playAfricanSuperCup);
    }

    /**
     * Aggregate winner over two legs; a Team with an empty code means no winner. The first branch
     * covers legs where each side's home goals equal the other's away goals and decides on home
     * goals alone.
     */
    private Team pickBetterTarget(Team team1, Team team2) {
        if (team1.homeGoals == team2.awayGoals && team1.awayGoals == team2.homeGoals) {
            if (team1.homeGoals > team2.homeGoals) {
                return team2;
            } else if (team1.homeGoals < team2.homeGoals) {
                return team1;
            } else
                return new Team("", "", 0, 0.0F);
        } else {
            // Otherwise the higher goal difference wins: team1 home 2 and away 1 against team2
            // home 0 and away 1 gives 2 against −2, so team1.
            if ((team1.homeGoals + team1.awayGoals - team2.awayGoals - team2.homeGoals) > (team2.homeGoals + team2.awayGoals - team1.awayGoals - team1.homeGoals))
                return team1;
            else if ((team1.homeGoals + team1.awayGoals - team2.awayGoals - team2.homeGoals) < (team2.homeGoals + team2.awayGoals - team1.awayGoals - team1.homeGoals))
                return team2;
            else {
                if (team1.homeGoals == team2.homeGoals && team1.awayGoals == team2.awayGoals)
                    return new Team("", "", 0, 0.0F);
                else {
                    // Away goals count double for the final tie-break; the teams keep their
                    // goals. Team1 with home 3 and away 0 against team2 with home 2 and away 1
                    // compares 3 against 4, so team2 wins.
                    if (team1.homeGoals + team1.awayGoals * 2 > team2.homeGoals + team2.awayGoals * 2)
                        return team1;
                    else return team2;
                }
            }
        }
    }

    /**
     * A point outside the zone is replaced by zone.clipTarget using the kicker's pixel position.
     * The vector then points from the target to the kicker: first player at y 457 aiming at y 65
     * gives about +392, pushing it up into the ball.
     */
    private void aimAt(Player player, Vector2 point, Zone zone) {
        if (zone.contains(point)) {
            aimTarget = point;
        } else {
            aimTarget = zone.clipTarget(point, player.getPosition().scl(32.0f));
        }

        if (aimTarget != null) {
            aimVector.set(new Vector2(player.getPosition().x * 32 - aimTarget.x, player.getPosition().y * 32 - aimTarget.y));
        }
    }

    /**
     * Horizontal velocity five times the distance in world units: a keeper at 6.875 sent to x 252
     * (7.875 units) moves at 5 units/s, and damping then slows it.
     */
    private void moveKeeper(Player player, Vector2 point) {
        if (Math.abs(player.getPosition().x * 32 - point.x) > 0.01F) {
            player.setVelocity((point.x / 32 - player.getPosition().x) * 5, 0);
        } else {
            player.setVelocity(0.0f, 0.0f);
        }
    }

    private void kick(Player player) {
        player.setPower(1);
        // Scaling by 0.8 and then by 1.25 gives a factor of 1, so aimVector is back to its
        // computed length after the kick.
        player.applyImpulse(aimVector.scl(0.8f));

        aimVector.scl(1.25f);
        aimTarget = null;
    }

    /**
     * Friendly matches read plain keys; tour matches read keys suffixed with the season's "liga"
     * number and also load competition flags and rounds.
     */
    private void loadSettings(DataStore store) {
        opponentType = store.getString2("component");
        if (store.getString2("playMode").equals("Friendly")) {
            stadiumName = store.getString2("nameStadium");
            ballName = store.getString2("nameBall");
            matchTimeName = store.getString2("nameMatchTime");
            timeOfDay = store.getString2("nameTime");
            levelName = store.getString2("nameLevel");

            netName = store.getString2("nameNet");
            endMatchMode = store.getString2("endMatchMode");
            tourMode = false;
        } else {
            int numSeasonLeague = store.getInt("liga");
            stadiumName = store.getString2("nameStadium" + numSeasonLeague);
            ballName = store.getString2("nameBall" + numSeasonLeague);
            matchTimeName = store.getString2("nameMatchTime" + numSeasonLeague);
            timeOfDay = store.getString2("nameTime" + numSeasonLeague);
            levelName = store.getString2("nameLevel" + numSeasonLeague);

            netName = store.getString2("nameNet" + numSeasonLeague);
            endMatchMode = store.getString2("endMatchMode" + numSeasonLeague);

            tourMode = true;

            playCup = store.getBoolean("playCup" + numSeasonLeague, false);
            playSuperCup = store.getBoolean("playSuperCup" + numSeasonLeague, false);

            playAfricanCL = store.getBoolean("playAfricanCL" + numSeasonLeague, false);
            awayAfricanCL = store.getBoolean("isAwayAfricanCL" + numSeasonLeague, false);
            roundAfricanCL = store.getInt("roundAfricanCL" + numSeasonLeague);

            roundArabCup = store.getInt("roundArabCup" + numSeasonLeague);
            playArabCup = store.getBoolean("playArabCup" + numSeasonLeague, false);
            awayArabCup = store.getBoolean("isAwayArabCup" + numSeasonLeague, false);

            playWorldCup = store.getBoolean("playWorldCup" + numSeasonLeague, false);

            playAfricanSuperCup = store.getBoolean("playAfricanSuperCup" + numSeasonLeague, false);

            playConfederation = store.getBoolean("playConfederation" + numSeasonLeague, false);
            awayConfederation = store.getBoolean("isAwayConfederation" + numSeasonLeague, false);
            roundConfederation = store.getInt("roundConfederation" + numSeasonLeague);

            // Home legs store 0 and 3 as the first-leg scores until saveResult writes the real
            // score at the end.
            if (playAfricanCL && !awayAfricanCL) {
                store.putInt("lastScoreTeam1AfricanCL" + numSeasonLeague, 0);
                store.putInt("lastScoreTeam2AfricanCL" + numSeasonLeague, 3);
            }

            if (playConfederation && !awayConfederation) {
                store.putInt("lastScoreTeam1Confederation" + numSeasonLeague, 0);
                store.putInt("lastScoreTeam2Confederation" + numSeasonLeague, 3);
            }

            if (playArabCup && !awayArabCup) {
                store.putInt("lastScoreTeam1ArabCup" + numSeasonLeague, 0);
                store.putInt("lastScoreTeam2ArabCup" + numSeasonLeague, 3);
            }

            // Away legs read back the scores saveResult stored for the home leg.
            if (playAfricanCL && awayAfricanCL) {
                lastScoreTeam1 = store.getInt("lastScoreTeam1AfricanCL" + numSeasonLeague);
                lastScoreTeam2 = store.getInt("lastScoreTeam2AfricanCL" + numSeasonLeague);
            }


            if (playConfederation && awayConfederation) {
                lastScoreTeam1 = store.getInt("lastScoreTeam1Confederation" + numSeasonLeague);
                lastScoreTeam2 = store.getInt("lastScoreTeam2Confederation" + numSeasonLeague);
            }

            if (playArabCup && awayArabCup) {
                lastScoreTeam1 = store.getInt("lastScoreTeam1ArabCup" + numSeasonLeague);
                lastScoreTeam2 = store.getInt("lastScoreTeam2ArabCup" + numSeasonLeague);
            }


            // Marks the season's fixture as started but not completed; saveResult sets it to
            // completed.
            store.putInt("modeTable" + numSeasonLeague, 2);
            store.putBoolean("isMatchCompleted" + numSeasonLeague, false);

            store.putInt("scoreTeam1" + numSeasonLeague, 0);
            store.putInt("scoreTeam2" + numSeasonLeague, lastScoreTeam1 + 3);
        }

    }
}
