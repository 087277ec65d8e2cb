/*
 * Feeds hand-written JSON replies to the profile, auth, success story and story list parsers and
 * checks the beans they return. Success replies must fill plain fields and nested preference and
 * paging objects. Error replies must keep their status and message. Bodies that are not a JSON
 * object must give null rather than throw.
 */
package in.talvoto.soulmate.net.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import in.talvoto.soulmate.model.AuthBean;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.SuccessStoryBean;
import in.talvoto.soulmate.model.SuccessStoryListBean;

/** The parsers written for the app: a full reply, an error reply and a body that is not JSON. */
public class NewParsersTest {

    @Test
    public void profileReplyFillsProfileAndPreference() {
        // The reply mixes a numeric dob, a boolean flag, a string array and a nested preference
        // object.
        ProfileBean bean = new ProfileParser().parseProfileResponse("{\"status\":\"success\",\"data\":{"
                + "\"id\":\"102\",\"matrimony_id\":\"SM1002\",\"name\":\"Rahul\",\"dob\":631152000,"
                + "\"religion\":\"Christian\",\"is_shortlisted\":true,\"hobbies\":[\"Reading\",\"Cooking\"],"
                + "\"preference\":{\"min_age\":\"24\",\"body_types\":[\"Slim\"],\"having_dosham\":true}}}");
        assertEquals("success", bean.getStatus());
        assertEquals("SM1002", bean.getMatrimonyID());
        // The dob arrives in seconds and the bean holds milliseconds: 631152000 × 1000 =
        // 631152000000.
        assertEquals(631152000000L, bean.getDOB());
        assertEquals("Christian", bean.getReligion());
        assertTrue(bean.isShortListed());
        // The reply has no interest key, so this checks that an absent flag reads as false.
        assertFalse(bean.isInterestSent());
        assertEquals("Cooking", bean.getHobbies().get(1));
        // There is no photos key either, so the list must be empty rather than null.
        assertTrue(bean.getPhotos().isEmpty());
        assertEquals("24", bean.getPreference().getMinAge());
        assertEquals("Slim", bean.getPreference().getBoduTypes().get(0));
        assertTrue(bean.getPreference().isHavingDosham());
    }

    @Test
    public void errorRepliesCarryTheirMessage() {
        String reply = "{\"status\":\"error\",\"message\":\"Please login again.\"}";
        ProfileBean profile = new ProfileParser().parseProfileResponse(reply);
        assertEquals("error", profile.getStatus());
        assertEquals("Please login again.", profile.getErrorMsg());
        AuthBean auth = new AuthParser().parseAuthResponse(reply);
        assertEquals("error", auth.getStatus());
        assertEquals("Please login again.", auth.getErrorMsg());
        // An error reply has no data object, so no token is set.
        assertNull(auth.getAuthToken());
        assertEquals("error", new SuccessStoryParser().parseSuccessStoryResponse(reply).getStatus());
    }

    @Test
    public void malformedRepliesGiveNull() {
        assertNull(new ProfileParser().parseProfileResponse("<html>"));
        // A top-level JSON array, not an object, also counts as malformed.
        assertNull(new SuccessStoryParser().parseSuccessStoryResponse("[]"));
        assertNull(new SuccessStoryListParser().parseSuccessStoryListResponse("oops"));
        assertNull(new AuthParser().parseAuthResponse(""));
    }

    @Test
    public void loginReplyGivesTheSession() {
        AuthBean bean = new AuthParser().parseAuthResponse("{\"status\":\"success\",\"data\":{\"auth_token\":\"t1\","
                + "\"is_phone_verified\":true,\"is_premium_member\":false,\"user\":{\"id\":\"101\","
                + "\"matrimony_id\":\"SM1001\",\"name\":\"Anna\",\"DOB\":\"1995-04-12\"}}}");
        assertEquals("success", bean.getStatus());
        assertEquals("t1", bean.getAuthToken());
        assertEquals("101", bean.getId());
        assertEquals("SM1001", bean.getMatrimonyID());
        // Unlike the profile's numeric dob, the login reply's DOB is kept as the raw string.
        assertEquals("1995-04-12", bean.getDOB());
        assertTrue(bean.isPhoneVerified());
        assertFalse(bean.isPremiumMember());
    }

    @Test
    public void successStoryListHasItemsAndPaging() {
        SuccessStoryListBean list = new SuccessStoryListParser().parseSuccessStoryListResponse(
                "{\"status\":\"success\",\"data\":[{\"id\":\"1\",\"couple_names\":\"A & B\",\"marriage_date\":1600000000,"
                + "\"story\":\"We met.\"},7],\"meta\":{\"total_pages\":2,\"current_page\":1,\"total\":12,\"per_page\":10}}");
        // The stray 7 in the data array is not an object, so only one story is kept.
        assertEquals(1, list.getSuccessStories().size());
        SuccessStoryBean story = list.getSuccessStories().get(0);
        assertEquals("A & B", story.getCoupleNames());
        // The marriage_date is returned unscaled, unlike the profile's dob.
        assertEquals(1600000000L, story.getMarriageDate());
        // The total_pages and current_page values come from meta, while total and per_page go
        // unchecked.
        assertEquals(2, list.getPagination().getTotalPages());
        assertEquals(1, list.getPagination().getCurrentPage());
    }
}
