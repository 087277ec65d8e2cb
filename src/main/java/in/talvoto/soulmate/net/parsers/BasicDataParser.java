/*
 * Turns one JSON web-service response into a BasicDataBean. The bean carries a status, error and
 * web messages, a version and the option lists found under "data": genders, education, occupation,
 * religion, country, language, height, weight and many plain string lists. Status and message
 * handling runs first, then each "data" key is read in a fixed order, and every list found is set
 * on the same bean. Text that is not a JSON object yields null. A failure inside "data" keeps the
 * lists already set and drops the rest.
 */
package in.talvoto.soulmate.net.parsers;

import android.util.Log;

import in.talvoto.soulmate.model.BasicDataBean;
import in.talvoto.soulmate.model.CountryBean;
import in.talvoto.soulmate.model.EducationBean;
import in.talvoto.soulmate.model.HeightBean;
import in.talvoto.soulmate.model.LanguageBean;
import in.talvoto.soulmate.model.OccupationBean;
import in.talvoto.soulmate.model.ReligionBean;
import in.talvoto.soulmate.model.WeightBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicDataParser {

	/**
	 * Log tag, used only for the info log of the raw height array.
	 */
	private static final String TAG = "BasicDataParser";
	/**
	 * Builds and returns a new bean on each call, so the parser holds no state between calls.
	 * Callers must check for null, which is returned when the text cannot be parsed as a JSON
	 * object; any other outcome is a bean whose status and message describe the server's reply.
	 */
	public BasicDataBean parseBasicDataResponse(
			String wsResponseString) {
		
		// Created before parsing so that each block below fills the same instance; the outer catch
		// replaces it with null.
		BasicDataBean basicDataBean = new BasicDataBean();
		try {
			// Throws JSONException for malformed text or for a top-level value that is not an
			// object, such as an array, which sends control to the outer catch.
			JSONObject jsonObj = new JSONObject(wsResponseString);
			if (jsonObj != null) {
				// Parse response Status. i.e Success (or) Error
				if (jsonObj.has("error")) {
					// Its own try because getJSONObject throws when "error" is a plain string
					// rather than an object, as in {"status":"500","error":"boom"}; the exception
					// is swallowed, so the status is still set to "error" below and the string is
					// picked up by the status branch.
					try{
					JSONObject errorJSObj = jsonObj.getJSONObject("error");
					if (errorJSObj != null && errorJSObj.has("message")) {
						basicDataBean.setErrorMsg(errorJSObj.optString("message"));
					}
					}catch(Exception e){
						e.printStackTrace();
					}
					// Set even if no message could be read, so a reply with only an "error" key is
					// marked as failed at this point.
					basicDataBean.setStatus("error");
				}

				// The steps in this branch run in order and later ones overwrite earlier ones. For
				// {"status":"500","error":"boom"} the status becomes "500" (replacing "error") and
				// errorMsg becomes "boom"; for {"status":"error"} with no message the default text
				// is used; for {"status":"updation success"} the status ends as "success".
				if (jsonObj.has("status")) {
					basicDataBean.setStatus(jsonObj.optString("status"));

					// optString gives "" for a missing or null status, so none of these equality
					// checks match in that case.
					if (jsonObj.optString("status").equals("error")) {
						if (jsonObj.has("message")) {
							basicDataBean.setErrorMsg(jsonObj.optString("message"));
						} else {
							basicDataBean.setErrorMsg("Something Went Wrong. Please Try Again Later!!!");
						}
					}

					// Only the string form of "error" is read here, covering replies where the
					// server sends the code as status and the reason as a plain string.
					if (jsonObj.optString("status").equals("500") && jsonObj.has("error")) {
						basicDataBean.setErrorMsg(jsonObj.optString("error"));
					}

					if (jsonObj.optString("status").equals("404") && jsonObj.has("error")) {
						basicDataBean.setErrorMsg(jsonObj.optString("error"));
					}

					// Runs for every status value, so when "message" exists it replaces any
					// errorMsg set above, even on a successful reply; a reply
					// {"status":"success","message":"Saved"} ends with errorMsg "Saved".
					if (jsonObj.has("message")) {
						basicDataBean.setErrorMsg(jsonObj.optString("message"));
					}

					// Maps the server's update confirmation onto the same "success" value used for
					// other good replies, so callers need to compare against just one word.
					if (jsonObj.optString("status").equals("updation success")) {
						basicDataBean.setStatus("success");
					}
				}else{
					basicDataBean.setStatus("success");
				}
				
				// The same "message" text is also kept as webMessage, separate from errorMsg, so
				// it is available whatever the status.
				try{
					if(jsonObj.has("message")){
						basicDataBean.setWebMessage(jsonObj.optString("message"));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				// optJSONObject returns null when "data" is not an object (for example an array or
				// a string), in which case no lists are set and only the status fields are filled.
				if(jsonObj.has("data")){
					JSONObject dataJSObject = jsonObj.optJSONObject("data");
					if(dataJSObject!=null){
						// One try covers all lists, so an exception thrown while handling one key
						// stops every key after it in this order, while lists already set on the
						// bean stay in place.
						try{
							if(dataJSObject.has("version")){
								basicDataBean.setVersionID(dataJSObject.optString("version"));
							}
							
							// Pattern for the plain lists below: optJSONArray returns null when
							// the value is not an array, and then the setter is never called,
							// leaving the bean's default for that list.
							if(dataJSObject.has("gender")){
								JSONArray jsonArray = dataJSObject.optJSONArray("gender");
								if(jsonArray!=null){
									ArrayList<String> genderList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										// optString turns non-string entries into text, e.g. the
										// number 5 becomes "5", so the list has exactly one string
										// per array entry and keeps the server's order.
										String value = jsonArray.optString(i);
										genderList.add(value);
									}
									basicDataBean.setGenders(genderList);
								}
							}
							
							
							if(dataJSObject.has("education_category")){
								JSONArray jsonArray = dataJSObject.optJSONArray("education_category");
								if(jsonArray!=null){
									ArrayList<EducationBean> educationList = new ArrayList<EducationBean>();
									for(int i=0;i<jsonArray.length();i++){
										// Entries that are not objects are skipped, so the list
										// can be shorter than the array: [{…},"x",{…}] gives two
										// beans.
										JSONObject educationObj = jsonArray.optJSONObject(i);
										if(educationObj!=null){
											EducationBean educationBean = new EducationBean();
											// Each field is set only when its key is present; a
											// missing key leaves that field of the bean at
											// whatever EducationBean starts with.
											if(educationObj.has("education_id")){
												educationBean.setId(educationObj.optString("education_id"));
											}
											if(educationObj.has("education_parent")){
												// "education_parent" is stored as the category id,
												// linking a course to its parent category entry.
												educationBean.setCategoryID(educationObj.optString("education_parent"));
											}
											if(educationObj.has("education")){
												educationBean.setCourse(educationObj.optString("education"));
											}
											educationList.add(educationBean);
										}
									}
									basicDataBean.setEducations(educationList);
								}
							}
							
							if(dataJSObject.has("occupation_category")){
								JSONArray jsonArray = dataJSObject.optJSONArray("occupation_category");
								if(jsonArray!=null){
									ArrayList<OccupationBean> occupationList = new ArrayList<OccupationBean>();
									for(int i=0;i<jsonArray.length();i++){
										// Non-object entries are skipped here as well, and missing
										// keys leave the matching OccupationBean fields untouched.
										JSONObject occupationObj = jsonArray.optJSONObject(i);
										if(occupationObj!=null){
											OccupationBean occupationBean = new OccupationBean();
											if(occupationObj.has("occupation_id")){
												occupationBean.setId(occupationObj.optString("occupation_id"));
											}
											if(occupationObj.has("occupation_parent")){
												occupationBean.setCategoryID(occupationObj.optString("occupation_parent"));
											}
											if(occupationObj.has("occupation")){
												occupationBean.setOccupation(occupationObj.optString("occupation"));
											}
											occupationList.add(occupationBean);
										}
									}
									basicDataBean.setOccupations(occupationList);
								}
							}
						
							if(dataJSObject.has("religion")){
								JSONArray jsonArray = dataJSObject.optJSONArray("religion");
								if(jsonArray!=null){
									ArrayList<ReligionBean> religionList = new ArrayList<ReligionBean>();
									for(int i =0;i<jsonArray.length();i++){
										// The bean is created before the null check but added only
										// for object entries, so the list content matches the
										// other object-based lists.
										ReligionBean religionBean = new ReligionBean();
										JSONObject religionObj = jsonArray.optJSONObject(i);
										if(religionObj!=null){
											if(religionObj.has("religion_id")){
												religionBean.setId(religionObj.optString("religion_id"));
											}
											if(religionObj.has("religion_name")){
												religionBean.setName(religionObj.optString("religion_name"));
											}
											religionList.add(religionBean);
										}
									}
									basicDataBean.setReligions(religionList);
								}
							}
							
							if(dataJSObject.has("country")){
								JSONArray jsonArray = dataJSObject.optJSONArray("country");
								if(jsonArray!=null){
									ArrayList<CountryBean> countryList = new ArrayList<CountryBean>();
									for(int i =0;i<jsonArray.length();i++){
										CountryBean countryBean = new CountryBean();
										JSONObject countryObj = jsonArray.optJSONObject(i);
										if(countryObj!=null){
											// All four country fields are optional per entry;
											// "country_extension" is stored as the phone code.
											if(countryObj.has("country_id")){
												countryBean.setId(countryObj.optString("country_id"));
											}
											if(countryObj.has("country_name")){
												countryBean.setName(countryObj.optString("country_name"));
											}
											if(countryObj.has("country_currency")){
												countryBean.setCurrency(countryObj.optString("country_currency"));
											}
											if(countryObj.has("country_extension")){
												countryBean.setPhoneCode(countryObj.optString("country_extension"));
											}
											countryList.add(countryBean);
										}
									}
									basicDataBean.setCountries(countryList);
								}
							}
							
							
							if(dataJSObject.has("languages")){
								JSONArray jsonArray = dataJSObject.optJSONArray("languages");
								if(jsonArray!=null){
									ArrayList<LanguageBean> languageList = new ArrayList<LanguageBean>();
									for(int i=0;i<jsonArray.length();i++){
										LanguageBean languageBean = new LanguageBean();
										JSONObject languageJSobj = jsonArray.optJSONObject(i);
										if(languageJSobj!=null){
											// Language entries are read from the
											// "mother_tongue_id" and "mother_tongue_name" keys.
											if(languageJSobj.has("mother_tongue_id")){
												languageBean.setId(languageJSobj.optString("mother_tongue_id"));
											}
											if(languageJSobj.has("mother_tongue_name")){
												languageBean.setName(languageJSobj.optString("mother_tongue_name"));
											}
											languageList.add(languageBean);
										}
									}
									basicDataBean.setLanguages(languageList);
								}
							}
							if(dataJSObject.has("height")){
								JSONArray jsonArray = dataJSObject.optJSONArray("height");
								// Logs the array, or null when "height" is not an array, at info
								// level before it is checked.
								Log.i(TAG, "parseBasicDataResponse: "+jsonArray);
								if(jsonArray!=null){
									ArrayList<HeightBean> heightList = new ArrayList<HeightBean>();
									for(int i=0;i<jsonArray.length();i++){
										JSONObject heightJSobj = jsonArray.optJSONObject(i);
										if(heightJSobj!=null){
											HeightBean heightBean = new HeightBean();
											// Height values are kept as strings exactly as sent;
											// no unit conversion is done.
											if(heightJSobj.has("height_id")){
												heightBean.setId(heightJSobj.optString("height_id"));
											}
											if(heightJSobj.has("height")){
												heightBean.setHeight(heightJSobj.optString("height"));
											}
											heightList.add(heightBean);
										}
									}
									basicDataBean.setHeights(heightList);
								}
							}
							
							if(dataJSObject.has("weight")){
								JSONArray jsonArray = dataJSObject.optJSONArray("weight");
								if(jsonArray!=null){
									ArrayList<WeightBean> weightList = new ArrayList<WeightBean>();
									for(int i=0;i<jsonArray.length();i++){
										WeightBean weightBean = new WeightBean();
										JSONObject weightJSobj = jsonArray.optJSONObject(i);
										if(weightJSobj!=null){
											// Weight values, like heights, are kept as strings
											// together with their ids.
											if(weightJSobj.has("weight_id")){
												weightBean.setId(weightJSobj.optString("weight_id"));
											}
											if(weightJSobj.has("weight")){
												weightBean.setWeight(weightJSobj.optString("weight"));
											}
											weightList.add(weightBean);
										}
									}
									basicDataBean.setWeights(weightList);
								}
							}
							
							// The key is matched exactly as written here, so a response using any
							// other spelling leaves the marital status list unset.
							if(dataJSObject.has("maritial_status")){
								JSONArray jsonArray = dataJSObject.optJSONArray("maritial_status");
								if(jsonArray!=null){
									ArrayList<String> maritalStatusList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										maritalStatusList.add(value);
									}
									basicDataBean.setMaritalStatus(maritalStatusList);
								}
							}
							
							if(dataJSObject.has("physical_status")){
								JSONArray jsonArray = dataJSObject.optJSONArray("physical_status");
								if(jsonArray!=null){
									ArrayList<String> physicalStatusList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										physicalStatusList.add(value);
									}
									basicDataBean.setPhysicalStatus(physicalStatusList);
								}
							}
							
							if(dataJSObject.has("family_status")){
								JSONArray jsonArray = dataJSObject.optJSONArray("family_status");
								if(jsonArray!=null){
									ArrayList<String> familyStatusList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										familyStatusList.add(value);
									}
									basicDataBean.setFamilyStatus(familyStatusList);
								}
							}
							
							if(dataJSObject.has("family_type")){
								JSONArray jsonArray = dataJSObject.optJSONArray("family_type");
								if(jsonArray!=null){
									ArrayList<String> familyTypeList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										familyTypeList.add(value);
									}
									basicDataBean.setFamilyTypes(familyTypeList);
								}
							}
							
							if(dataJSObject.has("family_value")){
								JSONArray jsonArray = dataJSObject.optJSONArray("family_value");
								if(jsonArray!=null){
									ArrayList<String> familyValueList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										familyValueList.add(value);
									}
									basicDataBean.setFamilyValues(familyValueList);
								}
							}
							
							if(dataJSObject.has("eating_habit")){
								JSONArray jsonArray = dataJSObject.optJSONArray("eating_habit");
								if(jsonArray!=null){
									ArrayList<String> eatingHabitList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										eatingHabitList.add(value);
									}
									basicDataBean.setEatingHabits(eatingHabitList);
								}
							}
							
							if(dataJSObject.has("smoking_habit")){
								JSONArray jsonArray = dataJSObject.optJSONArray("smoking_habit");
								if(jsonArray!=null){
									ArrayList<String> smokinhHabitList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										smokinhHabitList.add(value);
									}
									basicDataBean.setSmokingHabits(smokinhHabitList);
								}
							}
							
							// The list built here holds the "drinking_habit" values and is passed
							// to setDrinkingHabits.
							if(dataJSObject.has("drinking_habit")){
								JSONArray jsonArray = dataJSObject.optJSONArray("drinking_habit");
								if(jsonArray!=null){
									ArrayList<String> smokinhHabitList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										smokinhHabitList.add(value);
									}
									basicDataBean.setDrinkingHabits(smokinhHabitList);
								}
							}
							
							if(dataJSObject.has("complexion")){
								JSONArray jsonArray = dataJSObject.optJSONArray("complexion");
								if(jsonArray!=null){
									ArrayList<String> complextionList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										complextionList.add(value);
									}
									basicDataBean.setComplexion(complextionList);
								}
							}
							
							// Each remaining key follows the same plain-list pattern; the order of
							// these blocks only matters in that an exception stops the later ones.
							if(dataJSObject.has("profile_for")){
								JSONArray jsonArray = dataJSObject.optJSONArray("profile_for");
								if(jsonArray!=null){
									ArrayList<String> profileForList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										profileForList.add(value);
									}
									basicDataBean.setProfileFor(profileForList);
								}
							}
							
							if(dataJSObject.has("body_type")){
								JSONArray jsonArray = dataJSObject.optJSONArray("body_type");
								if(jsonArray!=null){
									ArrayList<String> bodyTypeList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										bodyTypeList.add(value);
									}
									basicDataBean.setBodyType(bodyTypeList);
								}
							}
							
							// Lists such as raasi and stars are taken as plain strings, with no
							// ids attached, in the server's order.
							if(dataJSObject.has("raasi")){
								JSONArray jsonArray = dataJSObject.optJSONArray("raasi");
								if(jsonArray!=null){
									ArrayList<String> raasiList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										raasiList.add(value);
									}
									basicDataBean.setRaasi(raasiList);
								}
							}
							
							if(dataJSObject.has("stars")){
								JSONArray jsonArray = dataJSObject.optJSONArray("stars");
								if(jsonArray!=null){
									ArrayList<String> starsList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										starsList.add(value);
									}
									basicDataBean.setStars(starsList);
								}
							}
							
							if(dataJSObject.has("employed_in")){
								JSONArray jsonArray = dataJSObject.optJSONArray("employed_in");
								if(jsonArray!=null){
									ArrayList<String> employedInList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										employedInList.add(value);
									}
									basicDataBean.setEmployedIn(employedInList);
								}
							}
							
							if(dataJSObject.has("hobbies")){
								JSONArray jsonArray = dataJSObject.optJSONArray("hobbies");
								if(jsonArray!=null){
									ArrayList<String> hobbiesList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										hobbiesList.add(value);
									}
									basicDataBean.setHobbies(hobbiesList);
								}
							}
							
							if(dataJSObject.has("music")){
								JSONArray jsonArray = dataJSObject.optJSONArray("music");
								if(jsonArray!=null){
									ArrayList<String> musicList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										musicList.add(value);
									}
									basicDataBean.setMusic(musicList);
								}
							}
							
							if(dataJSObject.has("sports")){
								JSONArray jsonArray = dataJSObject.optJSONArray("sports");
								if(jsonArray!=null){
									ArrayList<String> sportsList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										sportsList.add(value);
									}
									basicDataBean.setSports(sportsList);
								}
							}
							
							if(dataJSObject.has("movie")){
								JSONArray jsonArray = dataJSObject.optJSONArray("movie");
								if(jsonArray!=null){
									ArrayList<String> moviesList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										moviesList.add(value);
									}
									basicDataBean.setMovie(moviesList);
								}
							}
							
							if(dataJSObject.has("cuisine")){
								JSONArray jsonArray = dataJSObject.optJSONArray("cuisine");
								if(jsonArray!=null){
									ArrayList<String> cuisineList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										cuisineList.add(value);
									}
									basicDataBean.setCuisine(cuisineList);
								}
							}
							
							if(dataJSObject.has("reads")){
								JSONArray jsonArray = dataJSObject.optJSONArray("reads");
								if(jsonArray!=null){
									ArrayList<String> bookList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										bookList.add(value);
									}
									basicDataBean.setReads(bookList);
								}
							}
							
							if(dataJSObject.has("dress_style")){
								JSONArray jsonArray = dataJSObject.optJSONArray("dress_style");
								if(jsonArray!=null){
									ArrayList<String> dressStyleList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										dressStyleList.add(value);
									}
									basicDataBean.setDressStyle(dressStyleList);
								}
							}
							
							// Income ranges are kept as the server's strings with no numeric
							// parsing, so callers get the text exactly as sent.
							if(dataJSObject.has("annual_income")){
								JSONArray jsonArray = dataJSObject.optJSONArray("annual_income");
								if(jsonArray!=null){
									ArrayList<String> annualIncomeList = new ArrayList<String>();
									for(int i =0;i<jsonArray.length();i++){
										String value = jsonArray.optString(i);
										annualIncomeList.add(value);
									}
									basicDataBean.setAnnualIncome(annualIncomeList);
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			}
			
		} catch (JSONException e) {
			// Reached for a JSONException that escapes the inner handlers, in practice from
			// building the top-level object; the bean is discarded and null is returned.
			e.printStackTrace();
			basicDataBean = null;
		}
		
		// Returns the filled bean, or null after the outer catch; status and lists are left for
		// the caller to check.
		return basicDataBean;
	
	}

}
