package app.game;

/**
 * GameScreen receives this in its constructor and exposes it as the public control field.
 */
public interface GameControl {
    void save();

    void reset();

    void setLevel(int level);

    void setDifficulty(int diff);

    void setSoundEnabled(boolean soundEnabled);

    boolean isSoundEnabled();

    void setNotifications(boolean notificationEnable);

    void setMusicEnabled(boolean musicEnabled);

    boolean isRunning();

    void onBack();

    void onNext();

    void onStart();

    void onRestart();

    void pause();

    String translate(String key);

    boolean isFinished();

    boolean isLoaded();

    boolean isAdReady();

    String getLanguage();

}
