package in.talvoto.soulmate.net.parsers;

import org.json.JSONException;
import org.json.JSONObject;

import in.talvoto.soulmate.model.SuccessStoryBean;

public class SuccessStoryParser {

	/**
	 * Returns null only when the body is not a JSON object; "data" holds the story.
	 */
	public SuccessStoryBean parseSuccessStoryResponse(String wsResponseString) {
		try {
			JSONObject jsonObj = new JSONObject(wsResponseString);
			SuccessStoryBean successStoryBean = new SuccessStoryBean();
			EnvelopeParser.parseEnvelope(jsonObj, successStoryBean);
			JSONObject dataObj = jsonObj.optJSONObject("data");
			if (dataObj != null) {
				fillSuccessStory(dataObj, successStoryBean);
			}
			return successStoryBean;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fills one story item: id, matrimony_id, couple_names, photo, marriage_date (unix seconds),
	 * story.
	 */
	static void fillSuccessStory(JSONObject storyObj, SuccessStoryBean bean) {
		bean.setId(storyObj.optString("id"));
		bean.setMatrimonyID(storyObj.optString("matrimony_id"));
		bean.setCoupleNames(storyObj.optString("couple_names"));
		bean.setPhoto(storyObj.optString("photo"));
		bean.setMarriageDate(storyObj.optLong("marriage_date"));
		bean.setStory(storyObj.optString("story"));
	}
}
