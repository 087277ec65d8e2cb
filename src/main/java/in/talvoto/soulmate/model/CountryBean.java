package in.talvoto.soulmate.model;

import java.util.List;

/**
 * A country with its currency and phone code. states holds the country's states once they have
 * been looked up (see BasicDataBean.updateStates) and stays null until then.
 */
public class CountryBean extends BaseBean {

	private String id;
	private String name;
	private String currency;
	private String phoneCode;
	private List<StateBean> states;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getPhoneCode() {
		return phoneCode;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	public List<StateBean> getStates() {
		return states;
	}

	public void setStates(List<StateBean> states) {
		this.states = states;
	}
}
