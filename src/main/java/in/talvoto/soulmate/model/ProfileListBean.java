/*
 * Holds one page of profiles along with its paging details; both stay null until set.
 */
package in.talvoto.soulmate.model;

import java.util.ArrayList;

public class ProfileListBean extends BaseBean {

    private PaginationBean pagination;
    /**
     * Typed as ArrayList rather than List, so the setter accepts only an ArrayList.
     */
    private ArrayList<ProfileBean> profiles;

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public ArrayList<ProfileBean> getProfiles() {
        return profiles;
    }

    public void setProfiles(ArrayList<ProfileBean> profiles) {
        this.profiles = profiles;
    }
}
