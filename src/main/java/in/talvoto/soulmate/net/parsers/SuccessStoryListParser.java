/*
 * Builds a SuccessStoryListBean from a list response. The envelope is read first, then each object
 * in the "data" array becomes a SuccessStoryBean filled by SuccessStoryParser.fillSuccessStory,
 * and finally the pagination comes from "meta". A body that is not a JSON object gives null.
 */
package in.talvoto.soulmate.net.parsers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.talvoto.soulmate.model.SuccessStoryBean;
import in.talvoto.soulmate.model.SuccessStoryListBean;

public class SuccessStoryListParser {

	/**
	 * Returns null only when the body is not a JSON object; "data" is the array of stories and
	 * "meta" the pagination.
	 */
	public SuccessStoryListBean parseSuccessStoryListResponse(String wsResponseString) {
		try {
			JSONObject jsonObj = new JSONObject(wsResponseString);
			SuccessStoryListBean successStoryListBean = new SuccessStoryListBean();
			EnvelopeParser.parseEnvelope(jsonObj, successStoryListBean);
			JSONArray dataArray = jsonObj.optJSONArray("data");
			if (dataArray != null) {
				ArrayList<SuccessStoryBean> successStories = new ArrayList<SuccessStoryBean>();
				for (int i = 0; i < dataArray.length(); i++) {
					// Entries that are not JSON objects give null here and are skipped, so the
					// list can be shorter than the array.
					JSONObject storyObj = dataArray.optJSONObject(i);
					if (storyObj != null) {
						SuccessStoryBean bean = new SuccessStoryBean();
						SuccessStoryParser.fillSuccessStory(storyObj, bean);
						successStories.add(bean);
					}
				}
				// When "data" is missing, no list is set at all, not even an empty one.
				successStoryListBean.setSuccessStories(successStories);
			}
			// Pagination is read whether or not "data" was present.
			successStoryListBean.setPagination(EnvelopeParser.parseMeta(jsonObj));
			return successStoryListBean;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
