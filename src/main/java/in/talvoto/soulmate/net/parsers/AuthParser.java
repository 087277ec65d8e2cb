package in.talvoto.soulmate.net.parsers;

import in.talvoto.soulmate.model.AuthBean;
import in.talvoto.soulmate.model.UserBean;

/**
 * Parses the login and registration replies. They have the user_info shape, so the reading is
 * UserInfoParser's; this keeps the session part of it.
 */
public class AuthParser {

	/**
	 * Returns null only when the body is not a JSON object.
	 */
	public AuthBean parseAuthResponse(String wsResponseString) {
		UserBean userBean = new UserInfoParser().parseUserInfoResponse(wsResponseString);
		if (userBean == null) {
			return null;
		}
		AuthBean authBean = new AuthBean();
		authBean.setStatus(userBean.getStatus());
		authBean.setErrorMsg(userBean.getErrorMsg());
		authBean.setWebMessage(userBean.getWebMessage());
		authBean.setAuthToken(userBean.getAuthToken());
		authBean.setId(userBean.getId());
		authBean.setMatrimonyID(userBean.getMatrimonyID());
		authBean.setName(userBean.getName());
		authBean.setEmail(userBean.getEmail());
		authBean.setPhone(userBean.getPhone());
		authBean.setGender(userBean.getGender());
		authBean.setDOB(userBean.getDOB());
		authBean.setProfilePhoto(userBean.getProfilePhoto());
		authBean.setPhoneVerified(userBean.isPhoneVerified());
		authBean.setPremiumMember(userBean.isPremiumMember());
		return authBean;
	}
}
