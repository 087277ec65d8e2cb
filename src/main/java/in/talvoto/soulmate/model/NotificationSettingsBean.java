/*
 * Holds six on/off notification preferences as plain booleans, each false until set.
 */
package in.talvoto.soulmate.model;

/**
 * Model class to store notification settings data
 */
public class NotificationSettingsBean extends BaseBean {

    /**
     * Each flag is independent: setting the all-notifications flag does not change any other flag,
     * so keeping them consistent is up to the code that fills the bean.
     */
    private boolean isDailyRecommendationsEnabled;
    private boolean isWhoViewedMyProfileEnabled;
    private boolean isNewMatchingProfileEnabled;
    private boolean isShortlistedMeEnabled;
    /**
     * Turning this on leaves the other five flags as they were; none of them is derived from it.
     */
    private boolean isAllNotificationsEnabled;
    private boolean isSMSAlertsEnabled;

    public boolean isDailyRecommendationsEnabled() {
        return isDailyRecommendationsEnabled;
    }

    public void setDailyRecommendationsEnabled(boolean dailyRecommendationsEnabled) {
        isDailyRecommendationsEnabled = dailyRecommendationsEnabled;
    }

    public boolean isWhoViewedMyProfileEnabled() {
        return isWhoViewedMyProfileEnabled;
    }

    public void setWhoViewedMyProfileEnabled(boolean whoViewedMyProfileEnabled) {
        isWhoViewedMyProfileEnabled = whoViewedMyProfileEnabled;
    }

    public boolean isNewMatchingProfileEnabled() {
        return isNewMatchingProfileEnabled;
    }

    public void setNewMatchingProfileEnabled(boolean newMatchingProfileEnabled) {
        isNewMatchingProfileEnabled = newMatchingProfileEnabled;
    }

    public boolean isShortlistedMeEnabled() {
        return isShortlistedMeEnabled;
    }

    public void setShortlistedMeEnabled(boolean shortlistedMeEnabled) {
        isShortlistedMeEnabled = shortlistedMeEnabled;
    }

    public boolean isAllNotificationsEnabled() {
        return isAllNotificationsEnabled;
    }

    public void setAllNotificationsEnabled(boolean allNotificationsEnabled) {
        isAllNotificationsEnabled = allNotificationsEnabled;
    }

    public boolean isSMSAlertsEnabled() {
        return isSMSAlertsEnabled;
    }

    /**
     * The setter drops the "is" prefix while the getter keeps it, so isSMSAlertsEnabled and
     * setSMSAlertsEnabled form one property pair.
     */
    public void setSMSAlertsEnabled(boolean SMSAlertsEnabled) {
        isSMSAlertsEnabled = SMSAlertsEnabled;
    }
}
