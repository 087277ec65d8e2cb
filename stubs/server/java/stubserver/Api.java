/*
 * Stand-in for the Soulmate app's web API, for local runs and tests: one handler per service name
 * of /soulmateapp/App/, each computing its reply from the State and the request.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a Request into the JSON reply envelope, or null for an unknown service name.
 */
final class Api {

	/** A refusal: becomes {"status":"error","message":...}. */
	static final class Failure extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Failure(String message) {
			super(message);
		}
	}

	/** Something done to one member named in a profiles list; throws Failure when refused. */
	private interface Action {
		void apply(JSONObject me, JSONObject target);
	}

	/** profile_update keys stored as text: request key, member key. */
	private static final String[][] TEXT_FIELDS = {{"about_you", "about"}, {"family_about", "about_family"},
			{"college", "college"}, {"education_detail", "education_in_detail"}, {"specialization", "education_in_detail"},
			{"occupation_detail", "occupation_in_detail"}, {"currency", "currency"}, {"income", "annual_income"},
			{"parish", "parish_name"}, {"parish_village", "parish_village"}, {"father_status", "fathers_occupation"},
			{"mother_status", "mothers_occupation"}, {"brothers", "no_of_brothers"}, {"sisters", "no_of_sisters"},
			{"family_origin", "ancestral_origin"}, {"dosham_details", "dosham"}};
	/** profile_update keys holding 1-based index strings: request key, basic_data list, member key. */
	private static final String[][] INDEX_FIELDS = {{"maritial_status", "maritial_status", "maritial_status"},
			{"body_type", "body_type", "body_type"}, {"complexion", "complexion", "complexion"},
			{"physical_status", "physical_status", "physical_status"}, {"eating", "eating_habit", "eating_habit"},
			{"drinking", "drinking_habit", "drinking_habit"}, {"smoking", "smoking_habit", "smoking_habit"},
			{"star_id", "stars", "star"}, {"raasi_id", "raasi", "raasi"}, {"family_value", "family_value", "family_value"},
			{"family_type", "family_type", "family_type"}, {"family_status", "family_status", "family_status"}};

	private final State s;
	private final Lookups lk;

	Api(State state) {
		s = state;
		lk = state.lookups;
	}

	/** The reply to a call, or null when no such service exists. */
	JSONObject handle(Request r) {
		try {
			switch (r.name) {
				case "check_login": return checkLogin(r);
				case "register": return register(r);
				case "verify_otp": return verifyOtp(r);
				case "resend_otp": return resendOtp(r);
				case "change_mobile": return changeMobile(r);
				case "user_info": return ok("User details loaded.", s.userData(me(r), r.token));
				case "basic_data": return ok("Basic data loaded.", lk.basicData());
				case "get_caste": return lookup(r, lk.religion, "religion_id", lk.caste, "castes", "religion");
				case "get_sub_caste": return lookup(r, lk.caste, "caste_id", lk.subCaste, "sub_castes", "caste");
				case "get_state": return lookup(r, lk.country, "country_id", lk.state, "states", "country");
				case "get_city": return lookup(r, lk.state, "state_id", lk.city, "cities", "state");
				case "get_parishes": return lookup(r, lk.city, "city_id", lk.parish, "parishes", "city");
				case "get_matches": return list(r, s.matches(me(r)));
				case "get_shortlist": return list(r, s.related(s.shortlists, me(r), true));
				case "get_recentview": return list(r, s.related(s.views, me(r), true));
				case "get_nearby": return list(r, s.nearby(me(r)));
				case "get_viewed_me": return list(r, s.related(s.views, me(r), false));
				case "get_shortlisted_me": return list(r, s.related(s.shortlists, me(r), false));
				case "search": return list(r, s.candidates(me(r)));
				case "dummy.json": return r.method.equals("GET") ? list(r, s.related(s.blocks, me(r), true)) : dummy(r);
				case "get_profile": return getProfile(r);
				case "get_daily_recommendation": return dailyRecommendation(r);
				case "insert_shortlist": return shortlist(r);
				case "insert_interest": return interest(r);
				case "photo_request": return photoRequest(r);
				case "request_accept_decline": return acceptDecline(r);
				case "send_mail": return sendMail(r);
				case "inbox": return inbox(r);
				case "load_messages": return ok("Messages loaded.", s.mailboxRow(me(r), other(me(r), r.param("matrimony_id"))));
				case "profile_update": return profileUpdate(r);
				case "hobby_update": return hobbyUpdate(r);
				case "profile_photo_upload": return photoUpload(r, true);
				case "profile_gallery_upload": return photoUpload(r, false);
				case "save_search": return saveSearch(r);
				case "save_search_list": return savedSearchList(r);
				case "fetch_settings_preferences": return fetchSettings(r);
				case "update_settings_preferences": return updateSettings(r);
				case "change_email": return changeEmail(r);
				case "change_password": return changePassword(r);
				case "deactivate_profile": return deactivate(r);
				case "delete_profile": return delete(r);
				case "membership_details": return membership(r);
				case "get_packages": return page("Packages loaded.", s.packages, r);
				case "get_all_success_stories": return page("Success stories loaded.", s.stories, r);
				case "get_single_success_stories": return successStory(r);
				default: return null;
			}
		} catch (Failure f) {
			return error(f.getMessage());
		}
	}

	// ---- envelope ------------------------------------------------------------------------------

	static JSONObject ok(String message, Object data) {
		return Json.obj("status", "success", "message", message, "data", data);
	}

	/** A success reply around State.page's {data, meta}. */
	static JSONObject okPage(String message, JSONObject page) {
		return Json.obj("status", "success", "message", message, "data", page.opt("data"), "meta", page.opt("meta"));
	}

	static JSONObject error(String message) {
		return Json.obj("status", "error", "message", message);
	}

	private JSONObject me(Request r) {
		JSONObject me = s.memberOfToken(r.token);
		if (me == null) {
			throw new Failure("Please login again.");
		}
		return me;
	}

	/** Another member the caller may see, by id or matrimony id. */
	private JSONObject other(JSONObject me, String key) {
		JSONObject m = s.find(key);
		if (m == null || m.optBoolean("deleted") || (!m.optString("id").equals(key.trim())
				&& !m.optString("matrimony_id").equalsIgnoreCase(key.trim()))) {
			throw new Failure("Profile not found.");
		}
		if (m != me && !s.visible(me, m)) {
			throw new Failure("This profile is not available.");
		}
		return m;
	}

	private static int pageOf(Request r) {
		int page = State.intOf(r.param("page"));
		return page < 1 ? 1 : page;
	}

	/** The profiles parameter: an array, or a single / comma-joined string. */
	private static List<String> profiles(Request r) {
		JSONArray a = r.params.optJSONArray("profiles");
		List<String> out = a != null ? Json.strings(a) : State.splitIds(r.param("profiles"));
		out.removeIf(v -> v.trim().isEmpty());
		if (out.isEmpty()) {
			throw new Failure("Please choose a profile.");
		}
		return out;
	}

	/** Applies an action to every profile named; fails only when it failed for all of them. */
	private int forEachProfile(Request r, Action action) {
		JSONObject me = me(r);
		int done = 0;
		Failure first = null;
		for (String key : profiles(r)) {
			try {
				JSONObject target = other(me, key);
				if (target == me) {
					throw new Failure("That is your own profile.");
				}
				action.apply(me, target);
				done++;
			} catch (Failure f) {
				first = first == null ? f : first;
			}
		}
		if (done == 0) {
			throw first;
		}
		return done;
	}

	// ---- value mapping -------------------------------------------------------------------------

	/** A field name as the user reads it. */
	private static String label(String key) {
		return key.replace("maritial", "marital").replace("sub_caste", "sub-caste").replace('_', ' ');
	}

	private static boolean blank(String v) {
		return v == null || v.trim().isEmpty() || v.trim().equals("0") || v.trim().equalsIgnoreCase("null");
	}

	/** The display name of a table id ("" for blank or "0"); unknown ids are refused. */
	private static String nameOf(Lookups.Table table, String id, String label) {
		if (blank(id)) {
			return "";
		}
		String name = table.name(id);
		if (name == null) {
			throw new Failure("Unknown " + label + ".");
		}
		return name;
	}

	/** The entry of a 1-based index string ("" for blank); unknown indexes are refused. */
	private String indexName(String list, String index, String label) {
		if (blank(index)) {
			return "";
		}
		String name = lk.fromIndex(list, index);
		if (name == null) {
			throw new Failure("Unknown " + label + ".");
		}
		return name;
	}

	/** An index string of the list when it is one, else the text itself. */
	private String textOrIndex(String list, String value) {
		String name = lk.fromIndex(list, value);
		return name != null ? name : value.trim();
	}

	private static JSONArray namesOf(Lookups.Table table, String ids, String label) {
		List<String> out = new ArrayList<>();
		for (String id : State.splitIds(ids)) {
			out.add(nameOf(table, id, label));
		}
		return Json.arr(out);
	}

	private JSONArray indexNames(String list, String indexes, String label) {
		List<String> out = new ArrayList<>();
		for (String i : State.splitIds(indexes)) {
			out.add(indexName(list, i, label));
		}
		return Json.arr(out);
	}

	/** "YYYY-MM-DD" from "Y-M-D" (padded or not) or "D-M-YYYY"; null when not a date. */
	static String date(String value) {
		try {
			String[] p = value.trim().split("[-/]");
			if (p.length != 3) {
				return null;
			}
			int a = Integer.parseInt(p[0]);
			int b = Integer.parseInt(p[1]);
			int c = Integer.parseInt(p[2]);
			LocalDate d = p[0].length() == 4 ? LocalDate.of(a, b, c) : LocalDate.of(c, b, a);
			return d.toString();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean validEmail(String email) {
		return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	private static boolean validPhone(String phone) {
		return phone.matches("\\+?[0-9 ]{6,16}");
	}

	private void requireFreeEmail(JSONObject me, String email) {
		if (!validEmail(email)) {
			throw new Failure("Please enter a valid email address.");
		}
		for (JSONObject m : s.members) {
			if (m != me && !m.optBoolean("deleted") && m.optString("email").equalsIgnoreCase(email)) {
				throw new Failure("This email is already registered.");
			}
		}
	}

	private void requireFreePhone(JSONObject me, String phone) {
		if (!validPhone(phone)) {
			throw new Failure("Please enter a valid phone number.");
		}
		JSONObject owner = s.findByPhone(phone);
		if (owner != null && owner != me) {
			throw new Failure("This phone number is already registered.");
		}
	}

	// ---- onboarding ----------------------------------------------------------------------------

	private JSONObject checkLogin(Request r) {
		JSONObject m = s.find(r.param("email"));
		if (m == null || m.optBoolean("deleted") || !m.optString("email").equalsIgnoreCase(r.param("email"))
				|| !m.optString("password").equals(r.params.optString("password"))) {
			throw new Failure("Invalid email or password.");
		}
		m.remove("deactivated_until");
		return ok("Login successful.", s.userData(m, s.newToken(m)));
	}

	private JSONObject register(Request r) {
		String email = r.param("email");
		String phone = r.param("phone");
		String password = r.params.optString("password");
		if (r.param("name").isEmpty() || email.isEmpty() || phone.isEmpty() || password.isEmpty()) {
			throw new Failure("Please fill in your name, email, phone and password.");
		}
		String gender = r.param("gender").equalsIgnoreCase("male") ? "Male" : r.param("gender").equalsIgnoreCase("female") ? "Female" : null;
		if (gender == null) {
			throw new Failure("Please choose a gender.");
		}
		String dob = date(r.param("DOB"));
		if (dob == null) {
			throw new Failure("Please enter a valid date of birth.");
		}
		requireFreeEmail(null, email);
		requireFreePhone(null, phone);
		String country = nameOf(lk.country, r.param("country"), "country");
		String living = nameOf(lk.country, r.param("country_living_in"), "country");
		JSONObject m = Json.obj("name", r.param("name"), "gender", gender, "DOB", dob, "email", email, "phone", phone,
				"password", password, "is_phone_verified", false, "profile_for", "Myself",
				"religion", nameOf(lk.religion, r.param("religion"), "religion"),
				"mother_tongue", nameOf(lk.language, r.param("mother_tongue"), "mother tongue"),
				"caste", nameOf(lk.caste, r.param("caste"), "caste"), "sub_caste", nameOf(lk.subCaste, r.param("sub_caste"), "sub-caste"),
				"maritial_status", indexName("maritial_status", r.param("maritial_status"), "marital status"),
				"is_willing_for_intercaste", r.params.optBoolean("is_willing_for_intercaste"),
				"country", living.isEmpty() ? country : living, "state", nameOf(lk.state, r.param("state"), "state"),
				"city", nameOf(lk.city, r.param("city"), "city"), "citizenship", Json.arr(country.isEmpty() ? List.of() : List.of(country)),
				"height", nameOf(lk.height, r.param("height"), "height"),
				"physical_status", indexName("physical_status", r.param("physical_status"), "physical status"),
				"education", nameOf(lk.education, r.param("education"), "education"),
				"occupation", nameOf(lk.occupation, r.param("occupation"), "occupation"),
				"employed_in", blank(r.param("employed_in")) ? "" : textOrIndex("employed_in", r.param("employed_in")),
				"currency", r.param("currency"), "annual_income", r.param("income"),
				"dosham", indexName("dosham", r.param("is_having_dosham"), "dosham"),
				"family_status", indexName("family_status", r.param("family_status"), "family status"),
				"family_type", indexName("family_type", r.param("family_type"), "family type"),
				"family_value", indexName("family_value", r.param("family_value"), "family value"),
				"about", r.param("about_you"));
		int number = 0;
		for (JSONObject other : s.members) {
			number = Math.max(number, State.intOf(other.optString("id")));
		}
		number++;
		Json.put(m, "id", String.valueOf(number));
		Json.put(m, "matrimony_id", "SM" + (number + 900));
		m = s.withDefaults(m);
		int age = State.age(m);
		JSONObject pref = m.optJSONObject("preference");
		Json.put(pref, "min_age", String.valueOf(gender.equals("Male") ? Math.max(18, age - 7) : Math.max(21, age)));
		Json.put(pref, "max_age", String.valueOf(gender.equals("Male") ? age + 1 : age + 8));
		s.members.add(m);
		s.issueOtp(phone);
		return ok("Registration successful. Please verify your phone number.", s.userData(m, s.newToken(m)));
	}

	private JSONObject verifyOtp(Request r) {
		JSONObject me = s.memberOfToken(r.token);
		String phone = r.param("phone").isEmpty() && me != null ? me.optString("phone") : r.param("phone");
		String expected = s.otps.get(phone);
		if (expected == null || !expected.equals(r.param("code"))) {
			throw new Failure("Invalid verification code.");
		}
		JSONObject m = me != null && me.optString("phone").equals(phone) ? me : s.findByPhone(phone);
		if (m == null) {
			throw new Failure("No account uses this phone number.");
		}
		Json.put(m, "is_phone_verified", true);
		s.otps.remove(phone);
		return ok("Phone number verified.", Json.obj("is_phone_verified", true));
	}

	private JSONObject resendOtp(Request r) {
		JSONObject me = s.memberOfToken(r.token);
		String phone = r.param("phone").isEmpty() && me != null ? me.optString("phone") : r.param("phone");
		if (phone.isEmpty() || s.findByPhone(phone) == null) {
			throw new Failure("No account uses this phone number.");
		}
		s.issueOtp(phone);
		return ok("A new verification code has been sent.", new JSONObject());
	}

	private JSONObject changeMobile(Request r) {
		JSONObject me = me(r);
		String phone = r.param("phone");
		requireFreePhone(me, phone);
		Json.put(me, "phone", phone);
		Json.put(me, "is_phone_verified", false);
		s.issueOtp(phone);
		return ok("A verification code has been sent to " + phone + ".", new JSONObject());
	}

	// ---- lookups -------------------------------------------------------------------------------

	private JSONObject lookup(Request r, Lookups.Table parent, String parentKey, Lookups.Table child, String listKey, String label) {
		String id = r.param("id");
		if (parent.row(id) == null) {
			throw new Failure("Unknown " + label + ".");
		}
		return ok("List loaded.", Json.obj(parentKey, id, listKey, child.children(parentKey, id)));
	}

	// ---- lists and profiles --------------------------------------------------------------------

	private JSONObject list(Request r, List<JSONObject> members) {
		JSONObject me = me(r);
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject m : members) {
			if (s.fitsFilters(r.params, m)) {
				rows.add(s.row(me, m));
			}
		}
		return okPage(rows.isEmpty() ? "No profiles found." : "Profiles loaded.", State.page(rows, pageOf(r)));
	}

	/** A paged reply over a seed array (packages, success stories). */
	private JSONObject page(String message, JSONArray all, Request r) {
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < all.length(); i++) {
			rows.add(all.optJSONObject(i));
		}
		return okPage(message, State.page(rows, pageOf(r)));
	}

	private JSONObject getProfile(Request r) {
		JSONObject me = me(r);
		if (r.param("id").isEmpty()) {
			return ok("Profile loaded.", s.profile(me, me));
		}
		JSONObject m = other(me, r.param("id"));
		if (m != me) {
			s.views.remove(State.key(me, m));
			s.views.put(State.key(me, m), State.now());
		}
		return ok("Profile loaded.", s.profile(me, m));
	}

	private JSONObject dailyRecommendation(Request r) {
		JSONObject me = me(r);
		JSONObject m = s.recommendation(me);
		if (m == null) {
			throw new Failure("No recommendation for today. Please check back tomorrow.");
		}
		return ok("Today's recommendation.", s.profile(me, m));
	}

	/** POST dummy.json: unblock ({profiles}), report abuse ({matrimony_id, reason, comment}), skip or block ({id}). */
	private JSONObject dummy(Request r) {
		JSONObject me = me(r);
		if (r.params.has("profiles")) {
			int done = 0;
			for (String key : profiles(r)) {
				JSONObject m = s.find(key);
				if (m != null && s.blocks.remove(State.key(me, m)) != null) {
					done++;
				}
			}
			if (done == 0) {
				throw new Failure("This profile is not blocked.");
			}
			return ok(done == 1 ? "Profile unblocked." : done + " profiles unblocked.", new JSONObject());
		}
		if (r.params.has("reason") || r.params.has("comment")) {
			JSONObject m = s.find(r.param("matrimony_id"));
			if (m == null || m.optBoolean("deleted")) {
				throw new Failure("No member has this matrimony ID.");
			}
			if (m == me) {
				throw new Failure("You cannot report your own profile.");
			}
			if (r.param("reason").isEmpty()) {
				throw new Failure("Please choose a reason.");
			}
			s.reports.put(Json.obj("from", me.optString("id"), "matrimony_id", m.optString("matrimony_id"),
					"reason", r.param("reason"), "comment", r.param("comment"), "date", State.now()));
			return ok("Thank you. We will look into this profile.", new JSONObject());
		}
		if (r.param("id").isEmpty()) {
			throw new Failure("Please choose a profile.");
		}
		JSONObject m = s.find(r.param("id"));
		if (m == null || m.optBoolean("deleted")) {
			throw new Failure("Profile not found.");
		}
		if (m.optString("id").equals(s.currentRecommendation(me))) {
			s.skipped.computeIfAbsent(me.optString("id"), k -> new java.util.HashSet<>()).add(m.optString("id"));
			s.recommendations.remove(me.optString("id"));
			return ok("Recommendation skipped.", new JSONObject());
		}
		if (m == me) {
			throw new Failure("You cannot block your own profile.");
		}
		if (s.blocks.containsKey(State.key(me, m))) {
			throw new Failure("This profile is already blocked.");
		}
		s.blocks.put(State.key(me, m), State.now());
		return ok("Profile blocked.", new JSONObject());
	}

	// ---- actions on other profiles -------------------------------------------------------------

	private JSONObject shortlist(Request r) {
		int done = forEachProfile(r, (me, m) -> {
			if (s.shortlists.containsKey(State.key(me, m))) {
				throw new Failure("Already added to shortlist.");
			}
			s.shortlists.put(State.key(me, m), State.now());
		});
		return ok(done == 1 ? "Added to shortlist." : done + " profiles added to shortlist.", new JSONObject());
	}

	private JSONObject interest(Request r) {
		int done = forEachProfile(r, (me, m) -> {
			if (s.interestSent(me, m)) {
				throw new Failure("Interest already sent.");
			}
			long now = State.now();
			s.addRequest("interest", me, m, now);
			s.addItem("interest", null, me, m, "", now);
		});
		return ok(done == 1 ? "Interest sent." : "Interest sent to " + done + " members.", new JSONObject());
	}

	private JSONObject photoRequest(Request r) {
		int done = forEachProfile(r, (me, m) -> {
			boolean hasPhoto = !State.profilePhoto(m).isEmpty();
			if (hasPhoto && !m.optBoolean("is_photo_protected")) {
				throw new Failure("This member's photos are already visible.");
			}
			JSONObject last = s.request("photo", me, m);
			if (last != null && last.optString("status").equals("pending")) {
				throw new Failure("Photo request already sent.");
			}
			if (hasPhoto && last != null && last.optString("status").equals("accepted")) {
				throw new Failure("Your photo request was already accepted.");
			}
			long now = State.now();
			s.addRequest("photo", me, m, now);
			s.addItem("photo_request", hasPhoto ? "photo_request" : "add_photo_request", me, m, "", now);
		});
		return ok(done == 1 ? "Photo request sent." : "Photo request sent to " + done + " members.", new JSONObject());
	}

	private JSONObject acceptDecline(Request r) {
		JSONObject me = me(r);
		JSONObject m = other(me, r.param("matrimony_id"));
		int type = State.intOf(r.param("type"));
		int status = State.intOf(r.param("status"));
		if ((type != 1 && type != 2) || (status != 1 && status != 2)) {
			throw new Failure("Unknown request type.");
		}
		String kind = type == 1 ? "interest" : "photo";
		JSONObject req = s.request(kind, m, me);
		if (req == null || !req.optString("status").equals("pending")) {
			throw new Failure(type == 1 ? "No pending interest from this member." : "No pending photo request from this member.");
		}
		Json.put(req, "status", status == 1 ? "accepted" : "declined");
		s.addItem(kind + (status == 1 ? "_accept" : "_decline"), null, me, m, "", State.now());
		String what = type == 1 ? "Interest" : "Photo request";
		return ok(what + (status == 1 ? " accepted." : " declined."), new JSONObject());
	}

	private JSONObject sendMail(Request r) {
		JSONObject me = me(r);
		JSONObject m = other(me, r.param("matrimony_id").isEmpty() ? r.param("id") : r.param("matrimony_id"));
		if (m == me) {
			throw new Failure("You cannot mail yourself.");
		}
		if (r.param("message").isEmpty()) {
			throw new Failure("Please write a message.");
		}
		s.addItem("mail", null, me, m, r.param("message"), State.now());
		return ok("Mail sent.", new JSONObject());
	}

	private JSONObject inbox(Request r) {
		JSONObject me = me(r);
		int type = State.intOf(r.param("id"));
		if (type < 1 || type > 5) {
			throw new Failure("Unknown mailbox.");
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject m : s.mailbox(me, type)) {
			rows.add(s.mailboxRow(me, m));
		}
		JSONObject page = State.page(rows, pageOf(r));
		return Json.obj("status", "success", "message", rows.isEmpty() ? "No mails here." : "Mailbox loaded.",
				"data", Json.obj("count", rows.size(), "mailbox", page.opt("data")), "meta", page.opt("meta"));
	}

	// ---- own profile ---------------------------------------------------------------------------

	private JSONObject profileUpdate(Request r) {
		JSONObject me = me(r);
		JSONObject p = r.params;
		JSONObject changes = new JSONObject();
		for (String[] f : TEXT_FIELDS) {
			if (p.has(f[0])) {
				Json.put(changes, f[1], r.param(f[0]));
			}
		}
		for (String[] f : INDEX_FIELDS) {
			if (p.has(f[0])) {
				Json.put(changes, f[2], indexName(f[1], r.param(f[0]), label(f[2])));
			}
		}
		Object[][] tables = {{"height_id", lk.height, "height"}, {"weight_id", lk.weight, "weight"},
				{"mother_language", lk.language, "mother_tongue"}, {"religion", lk.religion, "religion"},
				{"caste", lk.caste, "caste"}, {"sub_caste", lk.subCaste, "sub_caste"}, {"education_id", lk.education, "education"},
				{"occupation_id", lk.occupation, "occupation"}, {"country", lk.country, "country"}, {"state", lk.state, "state"},
				{"city", lk.city, "city"}};
		for (Object[] f : tables) {
			if (p.has((String) f[0])) {
				String key = (String) f[2];
				Json.put(changes, key, nameOf((Lookups.Table) f[1], r.param((String) f[0]), label(key)));
			}
		}
		if (p.has("profile_name")) {
			if (r.param("profile_name").isEmpty()) {
				throw new Failure("Please enter a name.");
			}
			Json.put(changes, "name", r.param("profile_name"));
		}
		if (p.has("profile_for")) {
			Json.put(changes, "profile_for", textOrIndex("profile_for", r.param("profile_for")));
		}
		if (p.has("employed_in")) {
			Json.put(changes, "employed_in", textOrIndex("employed_in", r.param("employed_in")));
		}
		if (p.has("willing_intercast")) {
			Json.put(changes, "is_willing_for_intercaste", p.optBoolean("willing_intercast"));
		}
		if (p.has("dob")) {
			String dob = date(r.param("dob"));
			if (dob == null) {
				throw new Failure("Please enter a valid date of birth.");
			}
			Json.put(changes, "DOB", dob);
		}
		if (p.has("citizenship")) {
			Json.put(changes, "citizenship", namesOf(lk.country, r.param("citizenship"), "country"));
		}
		if (p.has("email")) {
			requireFreeEmail(me, r.param("email"));
			Json.put(changes, "email", r.param("email"));
		}
		if (p.has("phone")) {
			requireFreePhone(me, r.param("phone"));
			Json.put(changes, "phone", r.param("phone"));
		}
		JSONObject prefChanges = p.optJSONObject("preferences") == null ? new JSONObject() : preferenceChanges(p.optJSONObject("preferences"));
		if (changes.length() == 0 && prefChanges.length() == 0) {
			throw new Failure("Nothing to update.");
		}
		copyInto(changes, me);
		copyInto(prefChanges, me.optJSONObject("preference"));
		return ok("Profile updated.", new JSONObject());
	}

	private JSONObject preferenceChanges(JSONObject p) {
		JSONObject c = new JSONObject();
		for (String[] f : new String[][] {{"age_from", "min_age"}, {"age_to", "max_age"}}) {
			if (p.has(f[0])) {
				int index = State.intOf(p.optString(f[0]));
				Json.put(c, f[1], index > 0 ? String.valueOf(index + 17) : "");
			}
		}
		Object[][] single = {{"height_from_id", lk.height, "min_height", "height"}, {"height_to_id", lk.height, "max_height", "height"},
				{"mother_language", lk.language, "mother_tongue", "mother tongue"}};
		for (Object[] f : single) {
			if (p.has((String) f[0])) {
				Json.put(c, (String) f[2], nameOf((Lookups.Table) f[1], p.optString((String) f[0]), (String) f[3]));
			}
		}
		if (p.has("physical_status")) {
			Json.put(c, "physical_status", indexName("physical_status", p.optString("physical_status"), "physical status"));
		}
		String[][] indexLists = {{"maritial_status", "maritial_status", "maritial_status"}, {"eating_habit", "eating_habit", "eating_habits"},
				{"smoking_habit", "smoking_habit", "smoking_habits"}, {"drinking_habit", "drinking_habit", "drinking_habits"},
				{"star", "stars", "stars"}, {"raasi", "raasi", "raasi"}, {"dosham", "dosham", "dosham"}};
		for (String[] f : indexLists) {
			if (p.has(f[0])) {
				Json.put(c, f[2], indexNames(f[1], p.optString(f[0]), label(f[0])));
			}
		}
		Object[][] idLists = {{"religion", lk.religion, "religion"}, {"caste", lk.caste, "castes"}, {"sub_caste", lk.subCaste, "sub_castes"},
				{"education", lk.education, "educations"}, {"occupation", lk.occupation, "occupations"},
				{"country", lk.country, "countries"}, {"state", lk.state, "states"}, {"city", lk.city, "cities"}};
		for (Object[] f : idLists) {
			if (p.has((String) f[0])) {
				Json.put(c, (String) f[2], namesOf((Lookups.Table) f[1], p.optString((String) f[0]), label((String) f[0])));
			}
		}
		for (String[] f : new String[][] {{"min_income", "min_annual_income"}, {"max_income", "max_annual_income"}}) {
			if (p.has(f[0])) {
				Json.put(c, f[1], textOrIndex("annual_income", p.optString(f[0])));
			}
		}
		if (p.has("about_partner")) {
			Json.put(c, "partner_description", p.optString("about_partner").trim());
		}
		return c;
	}

	private static void copyInto(JSONObject from, JSONObject to) {
		Iterator<String> keys = from.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Json.put(to, key, from.opt(key));
		}
	}

	private JSONObject hobbyUpdate(Request r) {
		JSONObject me = me(r);
		int done = 0;
		for (String key : new String[] {"hobbies", "music", "sports", "languages"}) {
			if (r.params.has(key)) {
				JSONArray a = r.params.optJSONArray(key);
				List<String> values = a != null ? Json.strings(a) : State.splitIds(r.param(key));
				Json.put(me, key, Json.arr(values));
				done++;
			}
		}
		if (done == 0) {
			throw new Failure("Nothing to update.");
		}
		return ok("Hobbies and interests updated.", new JSONObject());
	}

	private JSONObject photoUpload(Request r, boolean profilePhoto) {
		JSONObject me = me(r);
		if (r.files.isEmpty()) {
			throw new Failure("Please choose a photo.");
		}
		JSONArray photos = me.optJSONArray("photos");
		List<String> urls = new ArrayList<>();
		for (Request.Upload u : r.files) {
			urls.add(s.storeUpload(me, u.fileName, u.bytes));
		}
		List<String> all = Json.strings(photos);
		if (profilePhoto) {
			all.add(0, urls.get(0));
		} else {
			all.addAll(urls);
		}
		Json.put(me, "photos", Json.arr(all));
		String message = profilePhoto ? "Profile photo updated." : urls.size() == 1 ? "Photo uploaded." : urls.size() + " photos uploaded.";
		return ok(message, Json.obj("profile_photo", State.profilePhoto(me), "photos", Json.arr(urls)));
	}

	// ---- saved searches and settings -----------------------------------------------------------

	private static final String[] SEARCH_KEYS = {"save_search_name", "maritial_status", "religion", "mother_tongue", "caste",
			"star", "country", "state", "city", "education", "occupation", "query", "min_age", "max_age", "min_height", "max_height"};

	private JSONObject saveSearch(Request r) {
		JSONObject me = me(r);
		String name = r.param("save_search_name");
		if (name.isEmpty()) {
			throw new Failure("Please give the search a name.");
		}
		JSONObject search = new JSONObject();
		for (String key : SEARCH_KEYS) {
			if (r.params.has(key)) {
				Json.put(search, key, r.param(key));
			}
		}
		JSONArray list = s.savedSearches.computeIfAbsent(me.optString("id"), k -> new JSONArray());
		JSONArray kept = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			if (!list.optJSONObject(i).optString("save_search_name").equalsIgnoreCase(name)) {
				kept.put(list.optJSONObject(i));
			}
		}
		kept.put(search);
		s.savedSearches.put(me.optString("id"), kept);
		return ok("Search saved.", new JSONObject());
	}

	private JSONObject savedSearchList(Request r) {
		JSONObject me = me(r);
		JSONArray list = s.savedSearches.getOrDefault(me.optString("id"), new JSONArray());
		List<JSONObject> rows = new ArrayList<>();
		for (int i = list.length() - 1; i >= 0; i--) {
			JSONObject row = Json.copy(list.optJSONObject(i));
			for (String key : new String[] {"min_age", "max_age"}) {
				if (row.has(key)) {
					Json.put(row, key, State.intOf(row.optString(key)));
				}
			}
			rows.add(row);
		}
		JSONObject page = State.page(rows, pageOf(r));
		return Json.obj("status", "success", "message", rows.isEmpty() ? "No saved searches." : "Saved searches loaded.",
				"data", Json.obj("save_search_list", page.opt("data")), "meta", page.opt("meta"));
	}

	/** The keys each settings type is read with, and their defaults. */
	private static JSONObject settingsDefaults(String type) {
		switch (type) {
			case "1":
				return Json.obj("is_auto_login_enabled", true, "is_weekly_photos_enabled", true,
						"is_weekly_match_watch_enabled", true, "is_promotions_enabled", false);
			case "2":
				return Json.obj("can_anyone_contact_me", true);
			case "3":
				return Json.obj("can_anyone_see_my_profile", true, "can_others_know_i_shortlisted_them", true);
			case "4":
				return Json.obj("is_all_notifications_enabled", true, "is_daily_recommendations_enabled", true,
						"is_new_matching_profiles_enabled", true, "is_shortlisted_me_enabled", true,
						"is_sms_alerts_enabled", false, "is_who_viewed_my_profile_enabled", true);
			case "5":
				return Json.obj("call_preference", 1);
			default:
				throw new Failure("Unknown settings type.");
		}
	}

	private JSONObject fetchSettings(Request r) {
		JSONObject me = me(r);
		String type = r.param("type");
		JSONObject data = settingsDefaults(type);
		JSONObject stored = s.settings.get(me.optString("id") + "/" + type);
		Iterator<String> keys = data.keys();
		List<String> names = new ArrayList<>();
		while (keys.hasNext()) {
			names.add(keys.next());
		}
		for (String key : names) {
			if (stored != null && stored.has(key)) {
				Json.put(data, key, stored.opt(key));
			}
		}
		return ok("Settings loaded.", data);
	}

	private JSONObject updateSettings(Request r) {
		JSONObject me = me(r);
		String type = r.param("type");
		settingsDefaults(type);
		JSONObject stored = s.settings.computeIfAbsent(me.optString("id") + "/" + type, k -> new JSONObject());
		Iterator<String> keys = r.params.keys();
		int done = 0;
		while (keys.hasNext()) {
			String key = keys.next();
			if (!key.equals("type") && !key.equals("auth_token")) {
				Json.put(stored, key, r.params.opt(key));
				done++;
			}
		}
		if (done == 0) {
			throw new Failure("Nothing to update.");
		}
		return ok("Settings saved.", new JSONObject());
	}

	// ---- account -------------------------------------------------------------------------------

	private JSONObject changeEmail(Request r) {
		JSONObject me = me(r);
		requireFreeEmail(me, r.param("email"));
		Json.put(me, "email", r.param("email"));
		return ok("Email address changed.", new JSONObject());
	}

	private JSONObject changePassword(Request r) {
		JSONObject me = me(r);
		if (!me.optString("password").equals(r.params.optString("current_password"))) {
			throw new Failure("Current password is incorrect.");
		}
		String password = r.params.optString("new_password");
		if (password.trim().isEmpty()) {
			throw new Failure("Please enter a new password.");
		}
		if (r.params.has("confirm_new_password") && !password.equals(r.params.optString("confirm_new_password"))) {
			throw new Failure("New passwords do not match.");
		}
		Json.put(me, "password", password);
		return ok("Password changed.", new JSONObject());
	}

	private JSONObject deactivate(Request r) {
		JSONObject me = me(r);
		int days = State.intOf(r.param("days"));
		if (days <= 0) {
			throw new Failure("Please choose how long to hide your profile.");
		}
		Json.put(me, "deactivated_until", State.now() + days * 86400L);
		return ok("Your profile is hidden for " + days + " days.", new JSONObject());
	}

	private JSONObject delete(Request r) {
		JSONObject me = me(r);
		Json.put(me, "deleted", true);
		Json.put(me, "delete_reason", r.param("reason"));
		s.tokens.values().removeIf(id -> id.equals(me.optString("id")));
		return ok("Your profile has been deleted.", new JSONObject());
	}

	private JSONObject membership(Request r) {
		JSONObject me = me(r);
		return ok("Membership details loaded.", Json.obj("matrimony_id", me.optString("matrimony_id"), "membership_type", "Free",
				"membership_status", "Not subscribed", "validity", "-", "renewal_due_date", "-", "last_renewed", "-"));
	}

	private JSONObject successStory(Request r) {
		for (int i = 0; i < s.stories.length(); i++) {
			if (s.stories.optJSONObject(i).optString("id").equals(r.param("id"))) {
				return ok("Success story loaded.", s.stories.optJSONObject(i));
			}
		}
		throw new Failure("Story not found.");
	}
}
