/*
 * Loads membership details on a background thread with the query map given at construction and
 * delivers them on the main thread as a MembershipDetailsBean. doInBackground returns the bean
 * from a MembershipDetailsInvoker, and onPostExecute calls dataDownloadedSuccessfully with a
 * non-null bean and dataDownloadFailed otherwise. The listener is dereferenced without a check, so
 * setMembershipDetailsTaskListener must be called before execute.
 */
package in.talvoto.soulmate.net.WSAsyncTasks;

import android.os.AsyncTask;

import in.talvoto.soulmate.model.MembershipDetailsBean;
import in.talvoto.soulmate.net.invokers.MembershipDetailsInvoker;

import java.util.HashMap;

public class MembershipDetailsTask extends AsyncTask<String, Integer, MembershipDetailsBean> {

    private HashMap<String, String> urlParams;
    private MembershipDetailsTaskListener membershipDetailsTaskListener;

    public MembershipDetailsTask(HashMap<String, String> urlParams) {
        this.urlParams = urlParams;
    }

    @Override
    protected MembershipDetailsBean doInBackground(String... params) {
        System.out.println(">>>>>>>>>doInBackground");
        // The query map is the first argument; the second is null.
        MembershipDetailsInvoker membershipDetailsInvoker = new MembershipDetailsInvoker(urlParams, null);
        return membershipDetailsInvoker.invokeMembershipDetailsWS();
    }

    @Override
    protected void onPostExecute(MembershipDetailsBean result) {
        super.onPostExecute(result);
        // A null bean is the invoker's only failure signal, and the failure callback gets no
        // detail about the cause. A bean that is not null goes to the success callback as is.
        if (result != null) {
            membershipDetailsTaskListener.dataDownloadedSuccessfully(result);
        } else {
            membershipDetailsTaskListener.dataDownloadFailed();
        }
    }

    public MembershipDetailsTaskListener getMembershipDetailsTaskListener() {
        return membershipDetailsTaskListener;
    }

    public void setMembershipDetailsTaskListener(MembershipDetailsTaskListener membershipDetailsTaskListener) {
        this.membershipDetailsTaskListener = membershipDetailsTaskListener;
    }

    public interface MembershipDetailsTaskListener {
        public void dataDownloadedSuccessfully(MembershipDetailsBean response);

        public void dataDownloadFailed();
    }
}
