/*
 * Holds one caste: its id, the religion id it belongs to, its name, and its sub-castes.
 */
package in.talvoto.soulmate.model;

import java.util.List;

public class CasteBean extends BaseBean {

	/**
	 * Every field stays null until its setter runs.
	 */
	private String id;
	private String religionID;
	private String name;
	/**
	 * The list is stored and returned as the same reference, so a caller that changes it changes
	 * this bean too.
	 */
	private List<SubCasteBean> subCastes;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReligionID() {
		return religionID;
	}

	public void setReligionID(String religionID) {
		this.religionID = religionID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SubCasteBean> getSubCastes() {
		return subCastes;
	}

	public void setSubCastes(List<SubCasteBean> subCastes) {
		this.subCastes = subCastes;
	}
}
