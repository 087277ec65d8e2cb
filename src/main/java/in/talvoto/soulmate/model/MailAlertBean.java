/*
 * Holds four on/off mail alert preferences as plain booleans with bean-style accessors.
 */
package in.talvoto.soulmate.model;

/**
 * Model class to store mail alert data
 */
public class MailAlertBean extends BaseBean {

    /**
     * Each flag is false until set, so a bean that was never filled in reads as all alerts off.
     */
    private boolean isAutoLoginEnabled;
    private boolean isPromotionsEnabled;
    private boolean isMatchWatchEnabled;
    private boolean isWeeklyPhotoEnabled;

    public boolean isAutoLoginEnabled() {
        return isAutoLoginEnabled;
    }

    /**
     * Setters drop the "is" prefix while getters keep it, giving setAutoLoginEnabled and
     * isAutoLoginEnabled as one property pair.
     */
    public void setAutoLoginEnabled(boolean autoLoginEnabled) {
        isAutoLoginEnabled = autoLoginEnabled;
    }

    public boolean isPromotionsEnabled() {
        return isPromotionsEnabled;
    }

    public void setPromotionsEnabled(boolean promotionsEnabled) {
        isPromotionsEnabled = promotionsEnabled;
    }

    public boolean isMatchWatchEnabled() {
        return isMatchWatchEnabled;
    }

    public void setMatchWatchEnabled(boolean matchWatchEnabled) {
        isMatchWatchEnabled = matchWatchEnabled;
    }

    public boolean isWeeklyPhotoEnabled() {
        return isWeeklyPhotoEnabled;
    }

    public void setWeeklyPhotoEnabled(boolean weeklyPhotoEnabled) {
        isWeeklyPhotoEnabled = weeklyPhotoEnabled;
    }
}
