package game.syronor.kemcoadmob;

/**
 * Implemented by the game's scripts and handed to the banner and interstitial, which report their
 * ad events through it.
 */
public interface syronorAdMobCallbackInterface {
    void adLoad();

    void adError(int errorCode);

    void adOpen();

    void adClick();

    void adClose();
}
