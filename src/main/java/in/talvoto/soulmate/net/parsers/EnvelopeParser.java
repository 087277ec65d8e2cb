package in.talvoto.soulmate.net.parsers;

import org.json.JSONObject;

import in.talvoto.soulmate.model.BaseBean;
import in.talvoto.soulmate.model.PaginationBean;

/**
 * The reply envelope every parser reads, for the parsers that share it: status, error message,
 * web message and the "meta" pagination.
 */
class EnvelopeParser {

	/**
	 * As the other parsers: "error" gives status "error"; a "status" key replaces it and its
	 * "message" becomes the error message; no "status" means success; "updation success" is
	 * reported as "success". "message" is kept as the web message too.
	 */
	static void parseEnvelope(JSONObject jsonObj, BaseBean bean) {
		if (jsonObj.has("error")) {
			JSONObject errorJSObj = jsonObj.optJSONObject("error");
			if (errorJSObj != null && errorJSObj.has("message")) {
				bean.setErrorMsg(errorJSObj.optString("message"));
			}
			bean.setStatus("error");
		}
		if (jsonObj.has("status")) {
			String status = jsonObj.optString("status");
			bean.setStatus(status.equals("updation success") ? "success" : status);
			if (status.equals("error")) {
				bean.setErrorMsg("Something Went Wrong. Please Try Again Later!!!");
			}
			if ((status.equals("500") || status.equals("404")) && jsonObj.has("error")) {
				bean.setErrorMsg(jsonObj.optString("error"));
			}
			if (jsonObj.has("message")) {
				bean.setErrorMsg(jsonObj.optString("message"));
			}
		} else {
			bean.setStatus("success");
		}
		if (jsonObj.has("message")) {
			bean.setWebMessage(jsonObj.optString("message"));
		}
	}

	/**
	 * @return the pagination of "meta", or null when the reply has none
	 */
	static PaginationBean parseMeta(JSONObject jsonObj) {
		JSONObject metaObj = jsonObj.optJSONObject("meta");
		if (metaObj == null) {
			return null;
		}
		PaginationBean paginationBean = new PaginationBean();
		paginationBean.setTotalPages(metaObj.optInt("total_pages"));
		paginationBean.setTotal(metaObj.optInt("total"));
		paginationBean.setTotalCount(metaObj.optInt("total"));
		paginationBean.setCurrentPage(metaObj.optInt("current_page"));
		paginationBean.setPerPage(metaObj.optInt("per_page"));
		return paginationBean;
	}
}
