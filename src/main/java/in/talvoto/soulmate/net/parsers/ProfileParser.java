/*
 * Builds a ProfileBean from a profile response body. parseProfileResponse reads the JSON object,
 * lets EnvelopeParser fill the shared envelope fields, then copies each field of "data" into the
 * bean. The nested "preference" object goes through parsePreference, and every JSON array goes
 * through toList. Missing keys never raise errors: they fall back to org.json defaults or empty
 * lists, so only a body that is not a JSON object gives null.
 */
package in.talvoto.soulmate.net.parsers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.talvoto.soulmate.model.PreferenceBean;
import in.talvoto.soulmate.model.ProfileBean;

public class ProfileParser {

	/**
	 * Returns null only when the body is not a JSON object. "data" holds one full profile, its
	 * values display names, with the partner preferences under "preference".
	 */
	public ProfileBean parseProfileResponse(String wsResponseString) {
		try {
			// Throws JSONException when the body is not a JSON object; the catch below turns that
			// into the null result.
			JSONObject jsonObj = new JSONObject(wsResponseString);
			ProfileBean profileBean = new ProfileBean();
			// The envelope is read before "data" is checked, so a response without a profile still
			// yields a bean carrying the envelope fields.
			EnvelopeParser.parseEnvelope(jsonObj, profileBean);
			// Null both when "data" is absent and when it is not an object; in either case every
			// profile field keeps the bean's own default.
			JSONObject p = jsonObj.optJSONObject("data");
			if (p != null) {
				// optString yields an empty string for a missing key, so absent text fields arrive
				// as "" rather than null, and numeric values arrive as their text.
				profileBean.setId(p.optString("id"));
				profileBean.setMatrimonyID(p.optString("matrimony_id"));
				profileBean.setName(p.optString("name"));
				profileBean.setAge(p.optString("age"));
				// dob is in unix seconds; the bean keeps milliseconds, as App's date helpers take.
				profileBean.setDOB(p.optLong("dob") * 1000L);
				profileBean.setHeight(p.optString("height"));
				profileBean.setWeight(p.optString("weight"));
				profileBean.setMotherTongue(p.optString("mother_tongue"));
				profileBean.setProfileFor(p.optString("profile_for"));
				profileBean.setBodyType(p.optString("body_type"));
				profileBean.setComplexion(p.optString("complexion"));
				profileBean.setPhysicalStatus(p.optString("physical_status"));
				profileBean.setMaritalStatus(p.optString("maritial_status"));
				profileBean.setEatingHabit(p.optString("eating_habit"));
				profileBean.setSmokingHabit(p.optString("smoking_habit"));
				profileBean.setDrinkingHabit(p.optString("drinking_habit"));
				profileBean.setReligion(p.optString("religion"));
				profileBean.setCaste(p.optString("caste"));
				profileBean.setSubCaste(p.optString("sub_caste"));
				profileBean.setStar(p.optString("star"));
				profileBean.setRaasi(p.optString("raasi"));
				profileBean.setDosham(p.optString("dosham"));
				profileBean.setCountry(p.optString("country"));
				profileBean.setState(p.optString("state"));
				profileBean.setCity(p.optString("city"));
				profileBean.setParishName(p.optString("parish_name"));
				profileBean.setParishVillage(p.optString("parish_village"));
				profileBean.setEducation(p.optString("education"));
				profileBean.setCollege(p.optString("college"));
				profileBean.setEducationInDetail(p.optString("education_in_detail"));
				profileBean.setOccupation(p.optString("occupation"));
				profileBean.setOccupationInDetail(p.optString("occupation_in_detail"));
				profileBean.setEmployedIn(p.optString("employed_in"));
				profileBean.setAnnualIncome(p.optString("annual_income"));
				profileBean.setCurrency(p.optString("currency"));
				profileBean.setFamilyValue(p.optString("family_value"));
				profileBean.setFamilyType(p.optString("family_type"));
				profileBean.setFamilyStatus(p.optString("family_status"));
				profileBean.setFamilyLocation(p.optString("family_location"));
				profileBean.setAncestralOrigin(p.optString("ancestral_origin"));
				profileBean.setFathersOccupation(p.optString("fathers_occupation"));
				profileBean.setMothersOccupation(p.optString("mothers_occupation"));
				profileBean.setNoOfBrothers(p.optString("no_of_brothers"));
				profileBean.setNoOfSisters(p.optString("no_of_sisters"));
				profileBean.setAbout(p.optString("about"));
				profileBean.setAboutFamily(p.optString("about_family"));
				profileBean.setProfilePhoto(p.optString("profile_photo"));
				profileBean.setPhone(p.optString("phone"));
				profileBean.setEmail(p.optString("email"));
				// Each list field gets its own new list from toList, empty rather than null when
				// the key is missing.
				profileBean.setCitizenship(toList(p.optJSONArray("citizenship")));
				profileBean.setLanguages(toList(p.optJSONArray("languages")));
				profileBean.setHobbies(toList(p.optJSONArray("hobbies")));
				profileBean.setMusic(toList(p.optJSONArray("music")));
				profileBean.setSports(toList(p.optJSONArray("sports")));
				profileBean.setCuisine(toList(p.optJSONArray("cuisine")));
				profileBean.setMovies(toList(p.optJSONArray("movies")));
				profileBean.setReads(toList(p.optJSONArray("reads")));
				profileBean.setPhotos(toList(p.optJSONArray("photos")));
				// optBoolean is false for a missing key, so every flag defaults to off.
				profileBean.setPremiumMember(p.optBoolean("is_premium_member"));
				profileBean.setPhotoProtected(p.optBoolean("is_photo_protected"));
				profileBean.setPhotoRequestGranted(p.optBoolean("is_photo_request_granted"));
				profileBean.setShortListed(p.optBoolean("is_shortlisted"));
				profileBean.setInterestSent(p.optBoolean("is_interest_sent"));
				JSONObject prefObj = p.optJSONObject("preference");
				// Without a "preference" object the setter is never called and the bean keeps
				// whatever preference it started with.
				if (prefObj != null) {
					profileBean.setPreference(parsePreference(prefObj));
				}
			}
			return profileBean;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Scalar fields are copied first, then each array key is copied into its own list; the same
	 * missing-key defaults apply as for the profile.
	 */
	private PreferenceBean parsePreference(JSONObject q) {
		PreferenceBean preferenceBean = new PreferenceBean();
		preferenceBean.setMinAge(q.optString("min_age"));
		preferenceBean.setMaxAge(q.optString("max_age"));
		preferenceBean.setMinHeight(q.optString("min_height"));
		preferenceBean.setMaxHeight(q.optString("max_height"));
		preferenceBean.setMinWeight(q.optString("min_weight"));
		preferenceBean.setMaxWeight(q.optString("max_weight"));
		preferenceBean.setMinAnnualIncome(q.optString("min_annual_income"));
		preferenceBean.setMaxAnnualIncome(q.optString("max_annual_income"));
		preferenceBean.setMotherTongue(q.optString("mother_tongue"));
		preferenceBean.setPhysicalStatus(q.optString("physical_status"));
		preferenceBean.setPartnerDescription(q.optString("partner_description"));
		// False when the key is missing.
		preferenceBean.setHavingDosham(q.optBoolean("having_dosham"));
		preferenceBean.setMaritalStatus(toList(q.optJSONArray("maritial_status")));
		preferenceBean.setReligion(toList(q.optJSONArray("religion")));
		preferenceBean.setCastes(toList(q.optJSONArray("castes")));
		preferenceBean.setSubCastes(toList(q.optJSONArray("sub_castes")));
		preferenceBean.setStars(toList(q.optJSONArray("stars")));
		preferenceBean.setRaasi(toList(q.optJSONArray("raasi")));
		preferenceBean.setDosham(toList(q.optJSONArray("dosham")));
		preferenceBean.setEducations(toList(q.optJSONArray("educations")));
		preferenceBean.setOccupations(toList(q.optJSONArray("occupations")));
		preferenceBean.setCountries(toList(q.optJSONArray("countries")));
		preferenceBean.setStates(toList(q.optJSONArray("states")));
		preferenceBean.setCities(toList(q.optJSONArray("cities")));
		preferenceBean.setEatingHabits(toList(q.optJSONArray("eating_habits")));
		preferenceBean.setSmokingHabits(toList(q.optJSONArray("smoking_habits")));
		preferenceBean.setDrinkingHabits(toList(q.optJSONArray("drinking_habits")));
		preferenceBean.setBoduTypes(toList(q.optJSONArray("body_types")));
		preferenceBean.setComplexions(toList(q.optJSONArray("complexions")));
		return preferenceBean;
	}

	/**
	 * @return the array's strings; an empty list when the key is missing
	 */
	private static ArrayList<String> toList(JSONArray array) {
		// A fresh list is built on each call, so no two bean fields share one list.
		ArrayList<String> list = new ArrayList<String>();
		if (array != null) {
			// Walks the array by index so the list keeps the server's order; a zero-length array
			// yields an empty list.
			for (int i = 0; i < array.length(); i++) {
				list.add(array.optString(i));
			}
		}
		return list;
	}
}
