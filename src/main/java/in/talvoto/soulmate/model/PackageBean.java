/*
 * Holds one membership package's server values as text plus a display flag; every field is a plain
 * get/set with no checks.
 */
package in.talvoto.soulmate.model;

import java.util.ArrayList;

/**
 * A membership package. expanded is a display flag only: it records whether the package's row
 * shows its feature list.
 */
public class PackageBean extends BaseBean {

	private String id;
	private String name;
	/**
	 * Both costs are strings, so any sum or comparison must parse them; as text, "999" sorts after
	 * "1499".
	 */
	private String totalCost;
	private String perMonthCost;
	private String duration;
	/**
	 * Null until set; the setter keeps the caller's list, so later changes to that list show here.
	 */
	private ArrayList<String> features;
	private boolean expanded;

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

	public String getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}

	public String getPerMonthCost() {
		return perMonthCost;
	}

	public void setPerMonthCost(String perMonthCost) {
		this.perMonthCost = perMonthCost;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public ArrayList<String> getFeatures() {
		return features;
	}

	public void setFeatures(ArrayList<String> features) {
		this.features = features;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
