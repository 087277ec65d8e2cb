/*
 * Stand-in for the Soulmate app's web API, for local runs and tests: the server's whole state in
 * memory (members, sessions, one-time codes, shortlists, views, interests, photo requests, mails,
 * blocks, saved searches, settings, uploads), seeded from seed.json, and the queries the calls share.
 */
package stubserver;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Members are JSON records keyed like the full-profile reply (display names, not ids), plus the
 * private keys password, is_phone_verified, deleted, deactivated_until and preference.
 */
final class State {

	static final int PER_PAGE = 10;
	static final String PHOTO_URL = "http://backend.example/soulmateapp/App/uploads/";

	final Lookups lookups;
	final JSONObject memberDefaults;
	final JSONObject preferenceDefaults;
	final JSONArray packages;
	final JSONArray stories;

	final List<JSONObject> members = new ArrayList<>();
	/** Session token -> member id. */
	final Map<String, String> tokens = new HashMap<>();
	/** Phone -> code still to be verified; phone -> last code sent. */
	final Map<String, String> otps = new HashMap<>();
	final Map<String, String> lastOtps = new HashMap<>();
	/** Interests and photo requests: {kind "interest"|"photo", from, to, status "pending"|"accepted"|"declined", date}. */
	final List<JSONObject> requests = new ArrayList<>();
	/** Mailbox history: {id, kind, type, from, to, date, text}. */
	final List<JSONObject> items = new ArrayList<>();
	/** "from>to" -> unix seconds. */
	final Map<String, Long> shortlists = new LinkedHashMap<>();
	final Map<String, Long> views = new LinkedHashMap<>();
	final Map<String, Long> blocks = new LinkedHashMap<>();
	/** Member id -> skipped recommendation ids; member id -> {epoch day, recommended id}. */
	final Map<String, Set<String>> skipped = new HashMap<>();
	final Map<String, String[]> recommendations = new HashMap<>();
	final Map<String, JSONArray> savedSearches = new HashMap<>();
	/** "memberId/type" -> stored settings. */
	final Map<String, JSONObject> settings = new HashMap<>();
	final JSONArray reports = new JSONArray();
	/** Upload name -> bytes. */
	final Map<String, byte[]> uploads = new HashMap<>();

	private final Random random = new Random();
	private int nextItemId = 1;
	private int nextUploadId = 1;

	State(JSONObject seed) {
		lookups = new Lookups(seed.optJSONObject("lookups"));
		memberDefaults = seed.optJSONObject("member_defaults");
		preferenceDefaults = seed.optJSONObject("preference_defaults");
		packages = seed.optJSONArray("packages");
		stories = seed.optJSONArray("success_stories");
		JSONArray seedMembers = seed.optJSONArray("members");
		for (int i = 0; i < seedMembers.length(); i++) {
			JSONObject m = withDefaults(seedMembers.optJSONObject(i));
			JSONArray photos = new JSONArray();
			for (String name : Json.strings(m.optJSONArray("photos"))) {
				uploads.put(name, Images.solidPng(name));
				photos.put(PHOTO_URL + name);
			}
			Json.put(m, "photos", photos);
			members.add(m);
		}
		for (int i = 0; i < stories.length(); i++) {
			JSONObject story = stories.optJSONObject(i);
			uploads.put(story.optString("photo"), Images.solidPng(story.optString("photo")));
			Json.put(story, "photo", PHOTO_URL + story.optString("photo"));
			Json.put(story, "marriage_date", LocalDate.parse(story.optString("marriage_date")).atStartOfDay(ZoneOffset.UTC).toEpochSecond());
		}
	}

	/** A member record with every default key filled in (also the preference). */
	JSONObject withDefaults(JSONObject m) {
		JSONObject out = Json.copy(memberDefaults);
		JSONObject pref = Json.copy(preferenceDefaults);
		java.util.Iterator<String> keys = m.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (!key.equals("preference")) {
				Json.put(out, key, m.opt(key));
			}
		}
		JSONObject given = m.optJSONObject("preference");
		if (given != null) {
			keys = given.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Json.put(pref, key, given.opt(key));
			}
		}
		Json.put(out, "preference", pref);
		return out;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	// ---- members -------------------------------------------------------------------------------

	/** A member by id, matrimony id or email (a live member wins over a deleted one), or null. */
	JSONObject find(String key) {
		if (key == null || key.trim().isEmpty()) {
			return null;
		}
		String k = key.trim();
		JSONObject deleted = null;
		for (JSONObject m : members) {
			if (m.optString("id").equals(k) || m.optString("matrimony_id").equalsIgnoreCase(k)
					|| m.optString("email").equalsIgnoreCase(k)) {
				if (!m.optBoolean("deleted")) {
					return m;
				}
				deleted = m;
			}
		}
		return deleted;
	}

	/** A live member using the phone number, or null. */
	JSONObject findByPhone(String phone) {
		for (JSONObject m : members) {
			if (!m.optBoolean("deleted") && m.optString("phone").equals(phone)) {
				return m;
			}
		}
		return null;
	}

	/** The member a session token belongs to, or null. */
	JSONObject memberOfToken(String token) {
		String id = token == null ? null : tokens.get(token);
		JSONObject m = id == null ? null : find(id);
		return (m == null || m.optBoolean("deleted")) ? null : m;
	}

	String newToken(JSONObject m) {
		String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		tokens.put(token, m.optString("id"));
		return token;
	}

	/** Makes, keeps and "sends" (prints) a new one-time code for the phone. */
	String issueOtp(String phone) {
		String code = String.format("%04d", 1000 + random.nextInt(9000));
		otps.put(phone, code);
		lastOtps.put(phone, code);
		System.out.println("OTP for " + phone + ": " + code);
		return code;
	}

	String storeUpload(JSONObject m, String fileName, byte[] bytes) {
		String ext = "jpg";
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		if (dot >= 0 && dot < fileName.length() - 1) {
			ext = fileName.substring(dot + 1).toLowerCase().replaceAll("[^a-z0-9]", "");
		}
		String name = m.optString("matrimony_id") + "_" + (nextUploadId++) + "." + ext;
		uploads.put(name, bytes);
		return PHOTO_URL + name;
	}

	static String key(JSONObject from, JSONObject to) {
		return from.optString("id") + ">" + to.optString("id");
	}

	boolean gone(JSONObject m) {
		return m.optBoolean("deleted") || m.optLong("deactivated_until") > now();
	}

	boolean blocked(JSONObject a, JSONObject b) {
		return blocks.containsKey(key(a, b)) || blocks.containsKey(key(b, a));
	}

	/** Whether the viewer may see the other member (not self, not gone, no block either way). */
	boolean visible(JSONObject viewer, JSONObject m) {
		return m != null && m != viewer && !gone(m) && !blocked(viewer, m);
	}

	boolean opposite(JSONObject a, JSONObject b) {
		return !a.optString("gender").equalsIgnoreCase(b.optString("gender"));
	}

	static int age(JSONObject m) {
		try {
			LocalDate dob = LocalDate.parse(m.optString("DOB"));
			return java.time.Period.between(dob, LocalDate.now(ZoneOffset.UTC)).getYears();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String profilePhoto(JSONObject m) {
		JSONArray photos = m.optJSONArray("photos");
		return (photos == null || photos.length() == 0) ? "" : photos.optString(0);
	}

	// ---- relations -----------------------------------------------------------------------------

	/** The latest request of a kind from one member to another, or null. */
	JSONObject request(String kind, JSONObject from, JSONObject to) {
		JSONObject found = null;
		for (JSONObject r : requests) {
			if (r.optString("kind").equals(kind) && r.optString("from").equals(from.optString("id"))
					&& r.optString("to").equals(to.optString("id"))) {
				found = r;
			}
		}
		return found;
	}

	boolean interestSent(JSONObject me, JSONObject m) {
		return request("interest", me, m) != null;
	}

	boolean photoGranted(JSONObject me, JSONObject m) {
		if (me == m) {
			return true;
		}
		JSONObject r = request("photo", me, m);
		return r != null && r.optString("status").equals("accepted");
	}

	JSONObject addRequest(String kind, JSONObject from, JSONObject to, long date) {
		JSONObject r = Json.obj("kind", kind, "from", from.optString("id"), "to", to.optString("id"), "status", "pending", "date", date);
		requests.add(r);
		return r;
	}

	/** Adds a mailbox history item; type is the receiver-side type for photo requests, else null. */
	void addItem(String kind, String type, JSONObject from, JSONObject to, String text, long date) {
		items.add(Json.obj("id", String.valueOf(nextItemId++), "kind", kind, "type", type, "from", from.optString("id"),
				"to", to.optString("id"), "date", date, "text", text));
	}

	// ---- lists ---------------------------------------------------------------------------------

	/** Opposite-gender members the viewer may see. */
	List<JSONObject> candidates(JSONObject me) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : members) {
			if (visible(me, m) && opposite(me, m)) {
				out.add(m);
			}
		}
		return out;
	}

	List<JSONObject> matches(JSONObject me) {
		List<JSONObject> out = new ArrayList<>();
		JSONObject pref = me.optJSONObject("preference");
		for (JSONObject m : candidates(me)) {
			if (fitsPreference(pref, m)) {
				out.add(m);
			}
		}
		return out;
	}

	/** Same state as the viewer, same city first. */
	List<JSONObject> nearby(JSONObject me) {
		List<JSONObject> sameCity = new ArrayList<>();
		List<JSONObject> sameState = new ArrayList<>();
		for (JSONObject m : candidates(me)) {
			if (!me.optString("state").isEmpty() && m.optString("country").equals(me.optString("country"))
					&& m.optString("state").equals(me.optString("state"))) {
				(m.optString("city").equals(me.optString("city")) ? sameCity : sameState).add(m);
			}
		}
		sameCity.addAll(sameState);
		return sameCity;
	}

	/**
	 * Members on one side of a relation map ("from>to" -> date), newest first: with mine = true the
	 * members I point to, else the members pointing to me.
	 */
	List<JSONObject> related(Map<String, Long> relation, JSONObject me, boolean mine) {
		List<Map.Entry<String, Long>> entries = new ArrayList<>(relation.entrySet());
		entries.sort(Comparator.comparing((Map.Entry<String, Long> e) -> e.getValue()).reversed());
		List<JSONObject> out = new ArrayList<>();
		for (Map.Entry<String, Long> e : entries) {
			String[] ids = e.getKey().split(">");
			if (ids[mine ? 0 : 1].equals(me.optString("id"))) {
				JSONObject m = find(ids[mine ? 1 : 0]);
				if (relation == blocks ? (m != null && !m.optBoolean("deleted")) : visible(me, m)) {
					out.add(m);
				}
			}
		}
		return out;
	}

	boolean fitsPreference(JSONObject pref, JSONObject m) {
		if (pref == null) {
			return true;
		}
		int age = age(m);
		if (!pref.optString("min_age").isEmpty() && age < pref.optInt("min_age")) {
			return false;
		}
		if (!pref.optString("max_age").isEmpty() && pref.optInt("max_age") > 0 && age > pref.optInt("max_age")) {
			return false;
		}
		int height = lookups.heightRank(m.optString("height"));
		int min = lookups.heightRank(pref.optString("min_height"));
		int max = lookups.heightRank(pref.optString("max_height"));
		if ((min > 0 && height < min) || (max > 0 && height > max)) {
			return false;
		}
		if (!pref.optString("mother_tongue").isEmpty() && !pref.optString("mother_tongue").equalsIgnoreCase(m.optString("mother_tongue"))) {
			return false;
		}
		if (!pref.optString("physical_status").isEmpty() && !pref.optString("physical_status").equalsIgnoreCase(m.optString("physical_status"))) {
			return false;
		}
		String[][] lists = {{"maritial_status", "maritial_status"}, {"religion", "religion"}, {"castes", "caste"},
				{"sub_castes", "sub_caste"}, {"stars", "star"}, {"raasi", "raasi"}, {"dosham", "dosham"},
				{"educations", "education"}, {"occupations", "occupation"}, {"countries", "country"}, {"states", "state"},
				{"cities", "city"}, {"eating_habits", "eating_habit"}, {"smoking_habits", "smoking_habit"},
				{"drinking_habits", "drinking_habit"}, {"body_types", "body_type"}, {"complexions", "complexion"}};
		for (String[] pair : lists) {
			List<String> wanted = Json.strings(pref.optJSONArray(pair[0]));
			if (!wanted.isEmpty() && !containsIgnoreCase(wanted, m.optString(pair[1]))) {
				return false;
			}
		}
		return true;
	}

	static boolean containsIgnoreCase(List<String> list, String value) {
		for (String s : list) {
			if (s.equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The search filters a list call may carry (comma-joined ids or 1-based index strings, query,
	 * min/max age, min/max height ids). Filters that are absent or empty do not filter.
	 */
	boolean fitsFilters(JSONObject p, JSONObject m) {
		Object[][] byId = {{"religion", lookups.religion, "religion"}, {"mother_tongue", lookups.language, "mother_tongue"},
				{"caste", lookups.caste, "caste"}, {"country", lookups.country, "country"}, {"state", lookups.state, "state"},
				{"city", lookups.city, "city"}, {"education", lookups.education, "education"},
				{"occupation", lookups.occupation, "occupation"}};
		for (Object[] f : byId) {
			List<String> ids = splitIds(p.optString((String) f[0]));
			if (!ids.isEmpty()) {
				List<String> names = new ArrayList<>();
				for (String id : ids) {
					String name = ((Lookups.Table) f[1]).name(id);
					if (name != null) {
						names.add(name);
					}
				}
				if (!containsIgnoreCase(names, m.optString((String) f[2]))) {
					return false;
				}
			}
		}
		String[][] byIndex = {{"maritial_status", "maritial_status", "maritial_status"}, {"star", "stars", "star"}};
		for (String[] f : byIndex) {
			List<String> idx = splitIds(p.optString(f[0]));
			if (!idx.isEmpty()) {
				List<String> names = new ArrayList<>();
				for (String i : idx) {
					String name = lookups.fromIndex(f[1], i);
					if (name != null) {
						names.add(name);
					}
				}
				if (!containsIgnoreCase(names, m.optString(f[2]))) {
					return false;
				}
			}
		}
		String query = p.optString("query").trim().toLowerCase();
		if (!query.isEmpty()) {
			String hay = (m.optString("name") + "\n" + m.optString("matrimony_id") + "\n" + m.optString("city") + "\n"
					+ m.optString("occupation")).toLowerCase();
			if (!hay.contains(query)) {
				return false;
			}
		}
		int age = age(m);
		int minAge = intOf(p.optString("min_age"));
		int maxAge = intOf(p.optString("max_age"));
		if ((minAge > 0 && age < minAge) || (maxAge > 0 && age > maxAge)) {
			return false;
		}
		int height = lookups.heightRank(m.optString("height"));
		int minHeight = intOf(p.optString("min_height"));
		int maxHeight = intOf(p.optString("max_height"));
		return !((minHeight > 0 && height < minHeight) || (maxHeight > 0 && height > maxHeight));
	}

	static int intOf(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Comma-joined values without blanks and "0". */
	static List<String> splitIds(String s) {
		List<String> out = new ArrayList<>();
		for (String part : s.split(",")) {
			String v = part.trim();
			if (!v.isEmpty() && !v.equals("0") && !v.equalsIgnoreCase("null")) {
				out.add(v);
			}
		}
		return out;
	}

	/** One page (1-based) of rows: {data, meta}. */
	static JSONObject page(List<?> rows, int page) {
		int total = rows.size();
		int pages = (total + PER_PAGE - 1) / PER_PAGE;
		JSONArray data = new JSONArray();
		for (int i = (page - 1) * PER_PAGE; i >= 0 && i < Math.min(total, page * PER_PAGE); i++) {
			data.put(rows.get(i));
		}
		return Json.obj("data", data, "meta", Json.obj("total_pages", pages, "total", total, "current_page", page, "per_page", PER_PAGE));
	}

	// ---- replies -------------------------------------------------------------------------------

	/** A profile-list row as the viewer sees it. */
	JSONObject row(JSONObject me, JSONObject m) {
		return Json.obj("id", m.optString("id"), "matrimony_id", m.optString("matrimony_id"), "name", m.optString("name"),
				"age", String.valueOf(age(m)), "height", m.optString("height"), "city", m.optString("city"),
				"state", m.optString("state"), "country", m.optString("country"), "occupation", m.optString("occupation"),
				"occupation_in_detail", m.optString("occupation_in_detail"), "profile_photo", profilePhoto(m),
				"phone", m.optString("phone"), "email", m.optString("email"),
				"is_shortlisted", shortlists.containsKey(key(me, m)), "is_interest_sent", interestSent(me, m),
				"is_photo_protected", m.optBoolean("is_photo_protected"), "is_photo_request_granted", photoGranted(me, m));
	}

	/** The full profile object (get_profile, get_daily_recommendation) as the viewer sees it. */
	JSONObject profile(JSONObject me, JSONObject m) {
		String[] text = {"id", "matrimony_id", "name", "gender", "DOB", "height", "weight", "mother_tongue", "profile_for",
				"body_type", "complexion", "physical_status", "maritial_status", "eating_habit", "smoking_habit",
				"drinking_habit", "religion", "caste", "sub_caste", "star", "raasi", "dosham", "country", "state", "city",
				"parish_name", "parish_village", "education", "college", "education_in_detail", "occupation",
				"occupation_in_detail", "employed_in", "annual_income", "currency", "family_value", "family_type",
				"family_status", "family_location", "ancestral_origin", "fathers_occupation", "mothers_occupation",
				"no_of_brothers", "no_of_sisters", "about", "about_family", "phone", "email"};
		String[] lists = {"citizenship", "languages", "hobbies", "music", "sports", "cuisine", "movies", "reads", "photos"};
		JSONObject p = new JSONObject();
		for (String k : text) {
			Json.put(p, k, m.optString(k));
		}
		for (String k : lists) {
			Json.put(p, k, Json.arr(Json.strings(m.optJSONArray(k))));
		}
		long dob = 0;
		try {
			dob = LocalDate.parse(m.optString("DOB")).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
		} catch (RuntimeException e) {
			// unparsable date: 0
		}
		Json.put(p, "age", String.valueOf(age(m)));
		Json.put(p, "dob", dob);
		Json.put(p, "profile_photo", profilePhoto(m));
		Json.put(p, "is_willing_for_intercaste", m.optBoolean("is_willing_for_intercaste"));
		Json.put(p, "is_premium_member", false);
		Json.put(p, "is_photo_protected", m.optBoolean("is_photo_protected"));
		Json.put(p, "is_photo_request_granted", photoGranted(me, m));
		Json.put(p, "is_shortlisted", shortlists.containsKey(key(me, m)));
		Json.put(p, "is_interest_sent", interestSent(me, m));
		JSONObject pref = Json.copy(m.optJSONObject("preference"));
		Json.put(pref, "having_dosham", containsIgnoreCase(Json.strings(pref.optJSONArray("dosham")), "Yes"));
		// The preference screens read an unset list as ["Not Specified"], never as an empty one.
		for (String k : Json.strings(pref.names())) {
			if (pref.optJSONArray(k) != null && pref.optJSONArray(k).length() == 0) {
				Json.put(pref, k, Json.arr(List.of("Not Specified")));
			}
		}
		Json.put(p, "preference", pref);
		return p;
	}

	/** The data object of check_login, register and user_info. */
	JSONObject userData(JSONObject m, String token) {
		String[] names = m.optString("name").split(" ", 2);
		JSONObject user = Json.obj("auth_token", token, "id", m.optString("id"), "user_id", m.optString("id"),
				"username", m.optString("email"), "matrimony_id", m.optString("matrimony_id"), "name", m.optString("name"),
				"first_name", names[0], "last_name", names.length > 1 ? names[1] : "", "gender", m.optString("gender"),
				"DOB", m.optString("DOB"), "email", m.optString("email"), "phone", m.optString("phone"),
				"profile_photo", profilePhoto(m), "religion", m.optString("religion"), "mother_tongue", m.optString("mother_tongue"),
				"caste", m.optString("caste"), "sub_caste", m.optString("sub_caste"), "maritial_status", m.optString("maritial_status"),
				"is_willing_for_intercaste", m.optBoolean("is_willing_for_intercaste"), "country", m.optString("country"),
				"country_living_in", m.optString("country"), "state", m.optString("state"), "city", m.optString("city"),
				"height", m.optString("height"), "physical_status", m.optString("physical_status"),
				"education", m.optString("education"), "occupation", m.optString("occupation"),
				"employed_in", m.optString("employed_in"), "currency", m.optString("currency"), "income", m.optString("annual_income"),
				"is_having_dosham", m.optString("dosham").equalsIgnoreCase("Yes"), "family_status", m.optString("family_status"),
				"family_type", m.optString("family_type"), "family_value", m.optString("family_value"), "about_you", m.optString("about"),
				"is_photo_protected", m.optBoolean("is_photo_protected"), "is_phone_verified", m.optBoolean("is_phone_verified"),
				"is_premium_member", false);
		return Json.obj("auth_token", token, "token", token, "is_phone_verified", m.optBoolean("is_phone_verified"),
				"is_premium_member", false, "no_of_my_matches", matches(m).size(),
				"no_of_shortlisted", related(shortlists, m, true).size(), "no_of_near_you", nearby(m).size(),
				"no_of_mail_box", mailbox(m, 1).size(), "no_of_viewed_my_profile", related(views, m, false).size(),
				"no_of_shortlisted_me", related(shortlists, m, false).size(), "user", user);
	}

	// ---- mailbox -------------------------------------------------------------------------------

	/** Mailbox rows (other members) of one mailbox type, latest activity first. */
	List<JSONObject> mailbox(JSONObject me, int type) {
		Map<String, Long> last = new LinkedHashMap<>();
		for (JSONObject it : items) {
			String other = it.optString("from").equals(me.optString("id")) ? it.optString("to")
					: it.optString("to").equals(me.optString("id")) ? it.optString("from") : null;
			if (other != null) {
				last.put(other, Math.max(it.optLong("date"), last.getOrDefault(other, 0L)));
			}
		}
		List<JSONObject> out = new ArrayList<>();
		for (String id : last.keySet()) {
			JSONObject m = find(id);
			if (visible(me, m) && inMailbox(me, m, type)) {
				out.add(m);
			}
		}
		out.sort(Comparator.comparing((JSONObject m) -> last.get(m.optString("id"))).reversed());
		return out;
	}

	private boolean inMailbox(JSONObject me, JSONObject m, int type) {
		switch (type) {
			case 1:
				JSONObject lastItem = null;
				for (JSONObject it : conversation(me, m)) {
					lastItem = it;
				}
				return pending("interest", m, me) || pending("photo", m, me)
						|| (lastItem != null && lastItem.optString("kind").equals("mail") && lastItem.optString("from").equals(m.optString("id")));
			case 2:
				return answered("interest", me, m, "accepted") || answered("photo", me, m, "accepted");
			case 3:
				return answered("interest", me, m, "declined") || answered("photo", me, m, "declined");
			case 4:
				for (JSONObject it : conversation(me, m)) {
					if (it.optString("from").equals(me.optString("id")) && (it.optString("kind").equals("interest")
							|| it.optString("kind").equals("photo_request") || it.optString("kind").equals("mail"))) {
						return true;
					}
				}
				return false;
			case 5:
				return pending("interest", me, m) || pending("photo", me, m);
			default:
				return false;
		}
	}

	boolean pending(String kind, JSONObject from, JSONObject to) {
		JSONObject r = request(kind, from, to);
		return r != null && r.optString("status").equals("pending");
	}

	/** Whether a request of that kind ("interest" or "photo") between the two, either way, has the status. */
	private boolean answered(String kind, JSONObject a, JSONObject b, String status) {
		JSONObject ab = request(kind, a, b);
		JSONObject ba = request(kind, b, a);
		return (ab != null && ab.optString("status").equals(status)) || (ba != null && ba.optString("status").equals(status));
	}

	/** The history items between two members, oldest first. */
	List<JSONObject> conversation(JSONObject me, JSONObject m) {
		List<JSONObject> out = new ArrayList<>();
		String a = me.optString("id");
		String b = m.optString("id");
		for (JSONObject it : items) {
			if ((it.optString("from").equals(a) && it.optString("to").equals(b)) || (it.optString("from").equals(b) && it.optString("to").equals(a))) {
				out.add(it);
			}
		}
		out.sort(Comparator.comparing((JSONObject it) -> it.optLong("date")));
		return out;
	}

	/** One mailbox row: the other member and the history items as the viewer sees them. */
	JSONObject mailboxRow(JSONObject me, JSONObject m) {
		JSONArray inbox = new JSONArray();
		for (JSONObject it : conversation(me, m)) {
			boolean sent = it.optString("from").equals(me.optString("id"));
			String type;
			String message;
			String mail = "";
			switch (it.optString("kind")) {
				case "interest":
					type = sent ? "interest_sent" : "interest_received";
					message = sent ? "You sent an interest." : "Is interested in your profile.";
					break;
				case "interest_accept":
					type = sent ? "message_sent" : "message_received";
					message = sent ? "You accepted the interest." : "Accepted your interest.";
					break;
				case "interest_decline":
					type = "interest_declined";
					message = sent ? "You declined the interest." : "Declined your interest.";
					break;
				case "photo_request":
					type = it.optString("type");
					boolean add = type.equals("add_photo_request");
					message = sent ? (add ? "You asked for a photo to be added." : "You asked to see the photos.")
							: (add ? "Asks you to add a photo." : "Wants to see your photos.");
					break;
				case "photo_accept":
					type = sent ? "message_sent" : "message_received";
					message = sent ? "You accepted the photo request." : "Accepted your photo request.";
					break;
				case "photo_decline":
					type = "photo_request_declined";
					message = sent ? "You declined the photo request." : "Declined your photo request.";
					break;
				default:
					type = sent ? "message_sent" : "message_received";
					message = sent ? "You sent a mail." : "Sent you a mail.";
					mail = it.optString("text");
					break;
			}
			inbox.put(Json.obj("id", it.optString("id"), "type", type, "message", message, "mail", mail,
					"date", it.optLong("date"), "is_sent", sent));
		}
		return Json.obj("id", m.optString("id"), "user_id", m.optString("id"), "matrimony_id", m.optString("matrimony_id"),
				"name", m.optString("name"), "profile_photo", profilePhoto(m), "gender", m.optString("gender"),
				"phone", m.optString("phone"), "is_interest_sent", interestSent(me, m),
				"is_photo_protected", m.optBoolean("is_photo_protected"), "is_photo_request_granted", photoGranted(me, m),
				"inbox", inbox);
	}

	// ---- daily recommendation ------------------------------------------------------------------

	/** Today's recommendation for the member (kept for the day unless skipped), or null. */
	JSONObject recommendation(JSONObject me) {
		String day = String.valueOf(LocalDate.now(ZoneOffset.UTC).toEpochDay());
		Set<String> skips = skipped.computeIfAbsent(me.optString("id"), k -> new HashSet<>());
		String[] current = recommendations.get(me.optString("id"));
		if (current != null && current[0].equals(day)) {
			JSONObject m = find(current[1]);
			if (visible(me, m) && !skips.contains(current[1])) {
				return m;
			}
		}
		List<JSONObject> left = new ArrayList<>();
		for (JSONObject m : matches(me)) {
			if (!skips.contains(m.optString("id"))) {
				left.add(m);
			}
		}
		if (left.isEmpty()) {
			recommendations.remove(me.optString("id"));
			return null;
		}
		JSONObject pick = left.get((int) Math.floorMod(Long.parseLong(day) + me.optString("id").hashCode(), (long) left.size()));
		recommendations.put(me.optString("id"), new String[] {day, pick.optString("id")});
		return pick;
	}

	/** The id of the recommendation currently shown to the member, or null. */
	String currentRecommendation(JSONObject me) {
		String[] current = recommendations.get(me.optString("id"));
		return current == null ? null : current[1];
	}
}
