/*
 * Runs the libGDX game inside an Android activity and acts as its platform bridge. It is the
 * game's DataStore, serializing Team arrays and Fixtures into a libGDX Preferences store, and its
 * GameControl for ads, sharing, leaderboards and sign-in. onCreate lays out the game view above a
 * hidden banner, then starts the consent check and Play Games sign-in. Ads load only after consent
 * allows them. Each full-screen ad sits in one field that is cleared after it shows or fails and
 * refilled by its load method, while the rewardEarned and interstitialClosed flags carry outcomes
 * back to the game.
 */
package com.belmerio.egyptleaguegame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import ads.AdsSdk;
import ads.BannerSize;
import ads.BannerView;
import ads.FullScreenCallback;
import ads.LoadError;
import ads.LoadRequest;
import ads.RewardListener;
import ads.ShowError;

import app.consent.ConsentInformation;
import app.consent.FormError;
import app.consent.RequestParameters;
import app.consent.UserMessagingPlatform;

import app.game.DataStore;
import app.game.GameControl;
import app.game.GameScreen;

import initialization.InitStatus;
import initialization.InitializationListener;

import interstitial.Interstitial;
import interstitial.InterstitialLoadCallback;

import model.Fixtures;
import model.Team;

import playgames.GamesClients;
import playgames.GamesSdk;
import playgames.SignInClient;
import playgames.SignInResult;

import rewarded.RewardedLoadCallback;
import rewarded.RewardedVideo;

import rewardedinterstitial.Reward;
import rewardedinterstitial.RewardedInterstitial;
import rewardedinterstitial.RewardedInterstitialLoadCallback;

import tasks.SuccessListener;
import tasks.TaskHandle;

import com.badlogic.gdx.utils.Json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

public class AndroidLauncher extends AndroidApplication implements DataStore, GameControl {
    /**
     * Rewarded video ready to show, or null. loadRewardedAd fills it, showVideoAd clears it after
     * dismissal or a failed show, and isVideoAdLoaded tests it.
     */
    protected RewardedVideo rewardedAd;
    /**
     * Interstitial ready to show, or null. loadInterstitialAd fills it, showInterstitial clears it
     * after it closes or fails, and isInterstitialLoaded tests it.
     */
    protected Interstitial interstitialAd;
    /**
     * Outcome flags read by the game. showInterstitial sets interstitialClosed true in every path,
     * and either rewarded-ad reward callback sets rewardEarned. Only their setters turn them back
     * to false.
     */
    private boolean interstitialClosed, rewardEarned;
    /**
     * Message codes for visibilityHandler: setBannerVisible sends showMessage for true and
     * hideMessage for false.
     */
    private final int showMessage = 1;
    private final int hideMessage = 0;
    // Shows (1) or hides (0) the banner ad view
    Handler visibilityHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The no-argument Handler binds to the looper of the thread that builds the activity,
            // which is the main thread. Banner visibility therefore changes on the UI thread
            // whichever thread sends the message. Codes other than hideMessage and showMessage are
            // ignored.
            int what = message.what;
            if (what != hideMessage) {
                if (what == showMessage) {
                    adView.setVisibility(View.VISIBLE);
                }
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Created by initializeBannerAd during onCreate but given an ad only by loadBannerAd, once the
     * ads SDK has started. The lifecycle methods null-check it.
     */
    protected BannerView adView;
    protected View gameView;
    /**
     * Null until onMenuShown assigns it, and every DataStore method reads it.
     */
    private Preferences preferences;
    /**
     * Rewarded interstitial ready to show, or null. showRewardedAd uses it, and isRewardedAdLoaded
     * reports this field rather than rewardedAd.
     */
    private RewardedInterstitial rewardedInterstitialAd;
    /**
     * Assigned by initSignIn at the end of onCreate; signIn() calls it directly, so signIn must
     * not run before onCreate completes.
     */
    private SignInClient signInClient;
    private boolean signedIn;

    /**
     * Both initConsent and onConsentFormComplete can reach initAdsAfterConsent; this flag lets
     * only the first call initialize the SDK.
     */
    private final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    /**
     * Assigned by initConsent before it requests the update, so it is already set when
     * onConsentFormComplete reads it again after the form.
     */
    private ConsentInformation consentInformation;

    static {
        // Loads the native libGDX library once, when the class is initialized, before any instance
        // runs onCreate.
        System.loadLibrary("gdx");
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown; the null check covers an
        // activity whose onCreate never created it.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner resumes after super.onResume and pauses before super.onPause, so it runs only
        // while the activity is active.
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void shareGame() {
        try {
            // Builds a plain-text share intent whose link points to this app's store listing,
            // derived from getPackageName().
            Intent sendIntent = new Intent();
            sendIntent.setAction("android.intent.action.SEND");
            final String downloadGameURL = "https://play.google.com/store/apps/details?id=" + getPackageName();
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "مشاركة لعبة الدوري المصري");
            // The message ends on "download it from here:", so the link follows it.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "مرحبا، سأشارك معكم اليوم " + "لعبة الدوري المصري، " + "إنها لعبة ممتعة للغاية يمكنك " + "تحميلها من هنا : " + downloadGameURL);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } catch (Exception ex) {
            // startActivity throws ActivityNotFoundException when no app can take the intent. That
            // exception and any other is only printed, and sharing does nothing.
            ex.printStackTrace();
        }
    }


    public void loadRewardedInterstitialAd() {
        // The load is asynchronous: the callback later stores the loaded ad, or null on failure,
        // in rewardedInterstitialAd, which showRewardedAd and isRewardedAdLoaded read.
        RewardedInterstitial.load(this, "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID", new LoadRequest.Builder().build(), new RewardedInterstitialLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitial ad) {
                rewardedInterstitialAd = ad;
                Log.d("ContentValues", "Ad was loaded.");
            }

            @Override
            public void onAdFailedToLoad(LoadError loadAdError) {
                Log.d("ContentValues", loadAdError.getMessage());
                rewardedInterstitialAd = null;
            }
        });
    }


    @Override
    public void showRewardedAd() {
        try {
            // The game may call this from its render thread, so the dialog, the delay handler and
            // the ad show are all moved onto the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardedInterstitialAd != null) {
                        // The indeterminate dialog covers the 2000 ms wait and stays up during the
                        // ad; only the full-screen callbacks dismiss it.
                        final ProgressDialog progressDialog = ProgressDialog.show(AndroidLauncher.this, "Ads", "Showing ads...", true);
                        // Delay before showing ad
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rewardedInterstitialAd.show(AndroidLauncher.this, new RewardListener() {
                                    @Override
                                    public void onUserEarnedReward(Reward rewardItem) {
                                        Log.d("ContentValues", "The user earned the reward.");
                                        // These calls read the reward's amount and type but
                                        // discard them, so the game learns only that a reward
                                        // happened.
                                        rewardItem.getAmount();
                                        rewardItem.getType();
                                        // rewardEarned stays true until setRewardEarned(false)
                                        // clears it; isRewardEarned() reports it.
                                        rewardEarned = true;
                                    }
                                });

                                // Dismissal and failure both close the dialog and drop the ad so
                                // it is never shown twice. Only dismissal starts a new load; after
                                // a failure, the next showRewardedAd call loads one.
                                rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        super.onAdDismissedFullScreenContent();
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        rewardedInterstitialAd = null;
                                        loadRewardedInterstitialAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(ShowError adError) {
                                        // Called when ad fails to show.
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        rewardedInterstitialAd = null;
                                    }
                                });

                            }
                        }, 2000);
                    } else {
                        // With no ad loaded, this call shows nothing and grants nothing; it only
                        // starts a load so that a later call can show one.
                        loadRewardedInterstitialAd();
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public void showLeaderboard() {
        // Fetches the intent for the leaderboard named by R.string.match_win_id, the same id
        // submitScore posts to. The intent is launched only when the task succeeds, since only a
        // success listener is attached.
        GamesClients.getLeaderboardsClient(this).getLeaderboardIntent(getString(R.string.match_win_id)).addOnSuccessListener(new SuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, 9004);
            }
        });
    }

    @Override
    public Team getValue(String key) {
        Json json = new Json();
        // A missing key reads as the empty string. The try turns any exception from parsing, such
        // as malformed stored text, into a null return, so callers must handle null.
        String teamObject = preferences.getString(key, "");
        try {
            return json.fromJson(Team.class, teamObject);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Team[][] getValues2D(String key) {
        Json json = new Json();
        // Same pattern as getValue, for the two-dimensional array that putValues2D writes; any
        // parse exception yields null.
        String arrayObject = preferences.getString(key, "");
        try {
            return json.fromJson(Team[][].class, arrayObject);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void putValues2D(String key, Team[][] values) {
        Json json = new Json();
        // Serialized with the same Team[][] type that getValues2D parses with, so a stored value
        // reads back in the same shape.
        preferences.putString(key, json.toJson(values, Team[][].class));
        // Each put method flushes right after writing, so every value is handed to storage at once
        // instead of waiting for a later flush.
        preferences.flush();
    }

    @Override
    public void putValue(String key, Team value) {
        Json json = new Json();
        preferences.putString(key, json.toJson(value));
        preferences.flush();
    }

    @Override
    public String getString2(String key) {
        // Returns the raw stored text, or the empty string when the key is absent.
        return preferences.getString(key, "");
    }

    @Override
    public Team[] getValues(String key) {
        Json json = new Json();
        // Reads what putValues writes; a parse exception yields null.
        String arrayObject = preferences.getString(key, "");
        try {
            return json.fromJson(Team[].class, arrayObject);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Fixtures getObject(String key) {
        // Fixtures go through Gson, not the libGDX Json used for Team values, so this must stay
        // paired with putObject. With no try here, malformed stored text throws
        // JsonSyntaxException to the caller.
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(preferences.getString(key, ""), Fixtures.class);
    }

    @Override
    public void putObject(String key, Fixtures fixtures) {
        Gson gson = new GsonBuilder().create();
        preferences.putString(key, gson.toJson(fixtures));
        preferences.flush();
    }

    @Override
    public void putValues(String key, Team[] values) {
        Json json = new Json();
        preferences.putString(key, json.toJson(values, Team[].class));
        preferences.flush();
    }

    @Override
    public void putString(String key, String value) {
        preferences.putString(key, value);
        preferences.flush();
    }

    @Override
    public void putInt(String key, int value) {
        preferences.putInteger(key, value);
        preferences.flush();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // Unlike getInt, the caller supplies the default for a missing key.
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key) {
        // libGDX returns 0 for a missing key here, so a stored 0 cannot be told apart from an
        // absent value.
        return preferences.getInteger(key);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        preferences.putBoolean(key, value);
        preferences.flush();
    }

    @Override
    public boolean isRewardEarned() {
        // Stays true after any reward from either rewarded format until setRewardEarned(false).
        return rewardEarned;
    }

    @Override
    public void submitScore(int score) {
        // Posts the score unchanged to the same leaderboard id that showLeaderboard opens.
        GamesClients.getLeaderboardsClient(this).submitScore(getString(R.string.match_win_id), score);
    }

    /**
     * This is the only place that assigns preferences. Every get and put method uses it, so
     * onMenuShown() must run before them or they throw NullPointerException.
     */
    @Override
    public void onMenuShown() {
        preferences = Gdx.app.getPreferences("EgyptLeagueGame");
    }

    @Override
    public boolean isInterstitialLoaded() {
        // True only between a successful load and the end of a show, since showInterstitial nulls
        // the field on dismissal or failure.
        return interstitialAd != null;
    }

    @Override
    public boolean isInterstitialClosed() {
        // Returns interstitialClosed, which showInterstitial sets and setInterstitialClosed overwrites.
        return interstitialClosed;
    }

    @Override
    public void setBannerVisible(boolean visible) {
        // Toggles banner visibility. It goes through visibilityHandler so the view change runs on
        // the UI thread.
        if (visible)
            visibilityHandler.sendEmptyMessage(showMessage);
        else
            visibilityHandler.sendEmptyMessage(hideMessage);
    }

    @Override
    public void setRewardEarned(boolean earned) {
        // Writes rewardEarned, the flag isRewardEarned() reports.
        this.rewardEarned = earned;
    }

    @Override
    public void setInterstitialClosed(boolean closed) {
        // Writes interstitialClosed, the flag isInterstitialClosed() reports.
        this.interstitialClosed = closed;
    }

    @Override
    public String getPlatform() {
        // A fixed platform name that the game can branch on.
        return "Google";
    }

    @Override
    public void initAds() {

    }

    /**
     * delay is the time in milliseconds before the interstitial is shown.
     * interstitialClosed becomes true on dismissal, on a failed show, or at once when no ad is
     * loaded, so a game waiting on isInterstitialClosed() moves on in every case.
     */
    @Override
    public void showInterstitial(int delay) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same dialog, delay and callback flow as the rewarded ads, except that the
                // wait is the caller's delay rather than 2000 ms.
                if (interstitialAd != null) {
                    final ProgressDialog dialog = ProgressDialog.show(AndroidLauncher.this, "Ads", "Showing ads...", true);
                    // Delay before showing ad
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show(AndroidLauncher.this);
                            interstitialAd.setFullScreenContentCallback(new FullScreenCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // Set before anything else in the callback, so the game sees
                                    // the interstitial as closed as soon as it is dismissed.
                                    interstitialClosed = true;
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    interstitialAd = null;
                                    // Only dismissal reloads here; after a failed show, the next
                                    // showInterstitial call finds no ad and starts the load from
                                    // its else branch.
                                    loadInterstitialAd();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(ShowError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    interstitialClosed = true;
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    interstitialAd = null;
                                }
                            });

                        }
                    }, delay);
                } else {
                    // With no ad loaded, the interstitial counts as closed at once so a waiting
                    // game continues, and a load starts for the next call.
                    interstitialClosed = true;
                    loadInterstitialAd();
                }
            }
        });

    }

    @Override
    public void signIn() {
        // signInClient is assigned in initSignIn during onCreate. Sign-in runs only while
        // signedIn is false, which handleSignInResult sets from the authentication result.
        if (!signedIn) {
            signInClient.signIn();
        }
    }

    /**
     * Same flow as showRewardedAd but for the rewarded video: it shows the ad only if one is loaded,
     * otherwise it loads one.
     */
    @Override
    public void showVideoAd() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardedAd != null) {
                        // The dialog covers the same 2000 ms delay as in showRewardedAd and is
                        // dismissed only by the full-screen callbacks.
                        final ProgressDialog progressDialog = ProgressDialog.show(AndroidLauncher.this, "Ads", "Showing ads...", true);
                        // Delay before showing ad
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rewardedAd.show(AndroidLauncher.this, new RewardListener() {
                                    @Override
                                    public void onUserEarnedReward(Reward rewardItem) {
                                        Log.d("ContentValues", "The user earned the reward.");
                                        rewardItem.getAmount();
                                        rewardItem.getType();
                                        // Sets the same rewardEarned flag as the rewarded
                                        // interstitial, so the game cannot tell which ad paid out.
                                        rewardEarned = true;
                                    }
                                });

                                rewardedAd.setFullScreenContentCallback(new FullScreenCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        super.onAdDismissedFullScreenContent();
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        rewardedAd = null;
                                        // As with the other full-screen ads, only dismissal
                                        // reloads. A failed show leaves rewardedAd null until the
                                        // next showVideoAd call loads one.
                                        loadRewardedAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(ShowError adError) {
                                        // Called when ad fails to show.
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        rewardedAd = null;
                                    }
                                });

                            }
                        }, 2000);
                    } else {
                        // No video is loaded, so this call starts a load and shows nothing.
                        loadRewardedAd();
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    public void loadRewardedAd() {
        // The load is asynchronous: the callback stores the loaded video in rewardedAd, or null on
        // failure, which isVideoAdLoaded and showVideoAd read.
        RewardedVideo.load(this, "YOUR_REWARDED_AD_UNIT_ID", new LoadRequest.Builder().build(), new RewardedLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadError loadAdError) {
                        rewardedAd = null;
                        Log.e("ContentValues", "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdLoaded(RewardedVideo ad) {
                        rewardedAd = ad;
                    }
                }
        );
    }

    @Override
    public boolean isRewardedAdLoaded() {
        // Reports the rewarded interstitial that showRewardedAd uses; the rewarded video has its
        // own check in isVideoAdLoaded.
        return rewardedInterstitialAd != null;
    }

    @Override
    public String getStoreUrl(String appId) {
        // Appends appId to a fixed package prefix and asks for the Arabic listing with hl=ar. For
        // appId "x", the URL ends in ".x&hl=ar".
        return "https://play.google.com/store/apps/details?id=com.demoapps." + appId + "&hl=ar";
    }

    private void loadInterstitialAd() {
        // The load is asynchronous: the callback stores the loaded ad in interstitialAd or clears
        // it on failure. showInterstitial and isInterstitialLoaded read that field.
        Interstitial.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new LoadRequest.Builder().build(), new InterstitialLoadCallback() {
                    @Override
                    public void onAdLoaded(Interstitial ad) {
                        interstitialAd = ad;
                        Log.i("ContentValues", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        interstitialAd = null;
                    }
                }
        );
    }

    @SuppressLint("ResourceType")
    private BannerView initializeBannerAd() {
        // The banner is only configured here. It is returned so onCreate can add it to the layout,
        // and it gets an ad later through loadBannerAd.
        this.adView = new BannerView(this);
        this.adView.setAdSize(BannerSize.STANDARD);
        this.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setId(12345);
        // Full width and content height, pinned to the bottom of the parent so it sits below the
        // top-aligned game view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Set the ad view position to the bottom center
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        this.adView.setLayoutParams(params);
        // The black background fills the full-width strip around the standard-size banner.
        this.adView.setBackgroundColor(Color.BLACK);
        return this.adView;
    }

    private View initializeGameView(AndroidApplicationConfiguration config) {
        // Create the GameScreen
        GameScreen game = new GameScreen(this, this);
        // Create the view that renders the game
        this.gameView = initializeForView(game, config);
        // Full width and pinned to the top. The banner, pinned to the bottom of the same
        // RelativeLayout, is added later and so draws above this view where they overlap.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Set the game view position to the top center
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        this.gameView.setLayoutParams(params);
        return this.gameView;
    }

    private void loadBannerAd(BannerView adView) {
        // Called only from the ads SDK initialization callback, so the banner requests an ad only
        // after consent allows ads.
        adView.loadAd(new LoadRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first, so a package-name mismatch stops the activity before any SDK or view setup.
        verifyPackageName();
        // The Games SDK is initialized here, before initSignIn asks it for a sign-in client at the
        // end of onCreate.
        GamesSdk.initialize(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Both sensors are turned off in the libGDX configuration that initializeGameView passes
        // on.
        config.useAccelerometer = false;
        config.useCompass = false;

        // Android requires window features to be requested before setContentView, so this must
        // precede attaching the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // Remove the title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  // Make the app fullscreen
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // layout main
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        //ad view
        BannerView adView = this.initializeBannerAd();
        // hide the banner ad view
        this.setBannerVisible(false);
        this.initializeGameView(config);

        // add game view
        layout.addView(this.gameView);
        // Added after the game view, so the banner draws on top of it.
        layout.addView(adView);

        // actually add main layout
        this.setContentView(layout);

        // Runs after the banner exists, because initAdsAfterConsent can reach loadBannerAd, which
        // uses adView.
        initConsent();

        initSignIn();
    }

    // Refuses to run under any other package name
    private void verifyPackageName() {
        // Compares the running package with a fixed name assembled from pieces. On any difference,
        // throw null raises a NullPointerException that aborts onCreate.
        if (getPackageName().compareTo("com.de" + "moa" + "pps.egyptlea" + "guegame") != 0)
            throw null;
    }


    private void onConsentFormComplete(FormError formError) {
        // A form error is only logged. Starting ads still depends only on canRequestAds, so ads
        // may start even after an error.
        if (formError != null) {
            logConsentError(formError);
        }
        if (consentInformation.canRequestAds()) {
            initAdsAfterConsent();
        }
    }

    private void initAdsAfterConsent() {
        // getAndSet returns the old value: the first caller sees false and continues, and every
        // later caller sees true and returns.
        if (adsInitialized.getAndSet(true)) return;

        AdsSdk.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(InitStatus initializationStatus) {
                // Once the SDK reports completion, all four ad formats start loading, each filling
                // its own field asynchronously.
                loadRewardedAd();
                loadRewardedInterstitialAd();
                loadInterstitialAd();
                loadBannerAd(adView);
            }
        });
    }

    private void showConsentForm() {
        // When ads are already allowed, loadAndShowConsentForm calls back at once with null, so
        // onConsentFormComplete handles both the skipped and the shown form.
        UserMessagingPlatform.loadAndShowConsentForm(this, this::onConsentFormComplete);
    }

    private void initConsent() {
        // Consent request parameters with the under-age tag off and no debug settings.
        RequestParameters params = new RequestParameters.Builder()
                .setTagForUnderAge(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // The update is asynchronous. On success the form flow runs; on failure the error is only
        // logged, and no ads start from this path.
        consentInformation.requestConsentInfoUpdate(
                this, params,
                () -> showConsentForm(),
                AndroidLauncher::logConsentError
        );

        // Also checked right away, so consent stored from an earlier session starts ads without
        // waiting for the update. adsInitialized stops the later form callback from initializing
        // the SDK again.
        if (consentInformation.canRequestAds()) {
            initAdsAfterConsent();
        }
    }

    private static void logConsentError(FormError formError) {
        // Logs as "code: message"; for example, error code 2 with message "timeout" gives "2:
        // timeout".
        Log.w("ContentValues", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
    }

    private void initSignIn() {
        signInClient = GamesClients.getSignInClient(this);
        // The authentication check is asynchronous. handleSignInResult sets signedIn when it
        // completes, and until then signIn() still sees false.
        signInClient.isAuthenticated().addOnCompleteListener(task -> {
            handleSignInResult(task);
        });
    }

    private void handleSignInResult(TaskHandle task) {
        // signedIn is true only when the task succeeded and its SignInResult reports
        // authenticated. Any failure sets it false.
        if (task.isSuccessful() && ((SignInResult) task.getResult()).isAuthenticated()) {
            signedIn = true;
            // The player lookup's result is ignored by ignorePlayerResult.
            GamesClients.getPlayersClient(this).getCurrentPlayer().addOnCompleteListener(AndroidLauncher::ignorePlayerResult);
        } else {
            signedIn = false;
        }
    }

    private static void ignorePlayerResult(TaskHandle playerTask) {
    }

    @Override
    public boolean isVideoAdLoaded() {
        // Returns whether a rewarded video is loaded.
        return rewardedAd != null;
    }
}
