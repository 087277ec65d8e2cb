/*
 * Shows profile lists in collapsible sections for preferred, shortlisted and already-contacted
 * members, plus a separate search result list, each in its own RecyclerView backed by a
 * MembersOnlineRecyclerAdapter. Preferred, shortlisted and search lists come from
 * DataManager.fetchProfileList keyed by a numeric type; setProfileListBean stores them and
 * populateMembersOnline draws them. The already-contacted list is built from Firebase Realtime
 * Database by reading each contacted user's record and merging it through updateProfileList,
 * though its adapter's paging and refresh callbacks use the same fetch path with type 8.
 * onCreateView must run first to bind views and the database root; onResume then attaches the
 * Firebase child listener and starts the loads, and onStop detaches it. Refresh-indicator state
 * and error messages reach the host through MembersOnlineFragmentListener.
 */
package in.talvoto.soulmate.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.MembersOnlineRecyclerAdapter;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.ProfileListListener;
import in.talvoto.soulmate.model.ProfileBean;
import in.talvoto.soulmate.model.ProfileListBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.decorator.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MembersOnlineFragment extends Fragment {
    private static final String TAG = "MembersOF";
    /**
     * Host callback set in onAttach and cleared in onDetach; the null-guarded calls below skip the
     * host once the fragment is detached.
     */
    private MembersOnlineFragmentListener mListener;
    private FrameLayout frameShortlisted, frameAlreadyContacted, framePreferred;
    private LinearLayout llShortlisted, llAlreadyContacted, llPreferred;
    private ImageView ivShortlisted, ivAlreadyContacted, ivPreferred;
    private RecyclerView rvShortlisted, rvAlreadyContacted, rvPreferred, rvSearch;
    private LinearLayoutManager linearLayoutManagerShortlisted, linearLayoutManagerAlreadyContacted,
            linearLayoutManagerPreferred, linearLayoutManagerSearch;
    /**
     * Root of the database, the "users" node, and the current user's already_contacted node; the
     * last one is assigned only in initFirebase.
     */
    private DatabaseReference mDatabase,usersRef, userAlreadyContactedRef;
    /**
     * One bean per list type; setProfileListBean replaces or merges them, and updateProfileList
     * also edits the already-contacted list in place.
     */
    private ProfileListBean shortlistedListBean,alreadyContactedListBean,  preferredListBean, searchListBean;
    /**
     * Each adapter stays null until populateMembersOnline first runs for its type, and that first
     * call creates it and attaches it to its RecyclerView.
     */
    private MembersOnlineRecyclerAdapter adapterAlreadyContacted, adapterShortlisted, adapterPreferred, adapterSearch;
    private ImageButton ibSearch;
    private EditText etxtSearch;
    private NestedScrollView svSearch;
    /**
     * Created anew on every onResume and removed in onStop, so at most one instance is attached to
     * the already_contacted node between those calls.
     */
    private ChildEventListener alreadyContactedChildListener;
    /**
     * Last submitted search text. It is kept after the text box is cleared in
     * populateMembersOnline, so next-page requests from the search adapter reuse the same query.
     */
    private String searchQuery = "";


    public MembersOnlineFragment() {
    }

    public static MembersOnlineFragment newInstance(String param1, String param2) {
        MembersOnlineFragment fragment = new MembersOnlineFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_members_online, container, false);
        // The database root and the users node must be set here because initFirebase and the
        // adapters built below both depend on them.
        mDatabase = FirebaseDatabase.getInstance().getReference();
        usersRef = mDatabase.child("users");

        intiView(rootView);
        // Starts the shortlisted section from the list cached in Config, so it shows rows before
        // the network load in onResume returns.
        shortlistedListBean = Config.getInstance().getShortlistedProfiles();
        // Adapters from an earlier view must not be reused, because they are bound to
        // RecyclerViews that were just replaced by this inflate. Clearing them makes
        // populateMembersOnline build fresh ones.
        adapterAlreadyContacted = adapterShortlisted = adapterPreferred = adapterSearch = null;
        // Builds the shortlisted adapter right away from the cached list; later loads of type 1
        // only swap its data.
        populateMembersOnline(1);

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
       // A non-null listener means initFirebase has run, so userAlreadyContactedRef is already set
       // when the listener is removed.
       if (alreadyContactedChildListener!=null)
       userAlreadyContactedRef.removeEventListener(alreadyContactedChildListener);
        // Each adapter is checked for null because one is created only after its first populate
        // call.
        if (adapterAlreadyContacted!=null)
            adapterAlreadyContacted.clearListener();
        if (adapterShortlisted!=null)
            adapterShortlisted.clearListener();
        if (adapterPreferred!=null)
            adapterPreferred.clearListener();
        if (adapterSearch!=null)
        adapterSearch.clearListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        initFirebase();
        // Returning to the screen always leaves search mode: the section scroll view is shown
        // again and the search list is hidden.
        svSearch.setVisibility(View.VISIBLE);
        rvSearch.setVisibility(View.GONE);
        // Type 0 loads the preferred list and type 1 loads the shortlisted list; both are
        // first-page requests with no page parameter.
        fetchMembersOnline(0, false, 0);
        fetchMembersOnline(1, false, 0);
        // Must follow initFirebase, which sets the reference and the listener this read uses.
        fetchAlreadyContacted(false, 0);

    }

    private void initFirebase() {
        // The node path is built from the current user's matrimony ID; the keys under it are the
        // IDs of contacted users, which are looked up under "users".
        userAlreadyContactedRef = mDatabase.child("users/" + Config.getInstance().getMatrimonyID() + "/already_contacted");
        // keepSynced asks the Firebase client to keep this node cached locally even while no
        // listener is attached.
        userAlreadyContactedRef.keepSynced(true);
        // Firebase calls onChildAdded for each existing child when the listener is attached, and
        // again for each new one later. Each call turns into a one-time read of that user's
        // record.
        alreadyContactedChildListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
                Log.i(TAG, "onChildAdded: " + previousChildKey);
                // The child key is used as the user's node name under "users", and only a single
                // value is read, so later profile edits arrive only through onChildChanged.
                usersRef.child(dataSnapshot.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        ProfileBean profileBean = new ProfileBean();
                        profileBean.setName((String) dataSnapshot.child("name").getValue());
                        profileBean.setMatrimonyID((String) dataSnapshot.child("matrimony_id").getValue());
                        profileBean.setCity((String) dataSnapshot.child("city").getValue());
                        profileBean.setProfilePhoto((String) dataSnapshot.child("profile_photo").getValue());
                        // A missing is_online value defaults to false instead of being cast; the
                        // same rule applies to is_photo_protected on the next line.
                        profileBean.setOnline(dataSnapshot.child("is_online").getValue()!=null?(boolean) dataSnapshot.child("is_online").getValue():false);
                        profileBean.setPhotoProtected((dataSnapshot.child("is_photo_protected").getValue()!=null)?(boolean) dataSnapshot.child("is_photo_protected").getValue():false);
                        // Records without a matrimony_id are dropped, because updateProfileList
                        // matches entries by that ID.
                        if (dataSnapshot.child("matrimony_id").getValue()!=null) {
                            // The photo-request flag is true only when the matrimony ID appears in
                            // the collection of granted profiles held by Config.
                            profileBean.setPhotoRequestGranted(Config.getInstance().getPhotoRequestGrantedProfiles().contains(dataSnapshot.child("matrimony_id").getValue()));
                            updateProfileList(profileBean);
                        }


                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
                Log.i(TAG, "onChildAdded: " + previousChildKey);
                // When the contacted entry changes, the user's record is read again and a complete
                // bean is built, just as for an added child.
                usersRef.child(dataSnapshot.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // This path sets the photo-protected and photo-granted flags as
                        // onChildAdded does. The bean replaces the existing entry whole.
                        ProfileBean profileBean = new ProfileBean();
                        profileBean.setName((String) dataSnapshot.child("name").getValue());
                        profileBean.setMatrimonyID((String) dataSnapshot.child("matrimony_id").getValue());
                        // This path also copies the id field, which the onChildAdded path does not
                        // set.
                        profileBean.setId((String) dataSnapshot.child("id").getValue());
                        profileBean.setCity((String) dataSnapshot.child("city").getValue());
                        profileBean.setProfilePhoto((String) dataSnapshot.child("profile_photo").getValue());
                        profileBean.setOnline(dataSnapshot.child("is_online").getValue()!=null?(boolean) dataSnapshot.child("is_online").getValue():false);
                        profileBean.setPhotoProtected((dataSnapshot.child("is_photo_protected").getValue()!=null)?(boolean) dataSnapshot.child("is_photo_protected").getValue():false);
                        profileBean.setPhotoRequestGranted(Config.getInstance().getPhotoRequestGrantedProfiles().contains(dataSnapshot.child("matrimony_id").getValue()));
                        if (dataSnapshot.child("matrimony_id").getValue()!=null)
                            updateProfileList(profileBean);

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // Attaching the listener makes Firebase replay the existing children as onChildAdded
        // calls. Entries that fetchAlreadyContacted feeds in a second time are merged by matrimony
        // ID instead of duplicated.
        userAlreadyContactedRef.addChildEventListener(alreadyContactedChildListener);
    }

    /**
     * Binds all views, gives each RecyclerView a vertical layout and divider, and wires the
     * section toggles and the search inputs. It must run before any populate or fetch call,
     * because those use these fields.
     */
    private void intiView(View rootView) {
        frameShortlisted = (FrameLayout) rootView.findViewById(R.id.frame_members_online_shortlisted);
        frameAlreadyContacted = (FrameLayout) rootView.findViewById(R.id.frame_members_online_already_contacted);
        framePreferred = (FrameLayout) rootView.findViewById(R.id.frame_members_online_preferred);
        llShortlisted = (LinearLayout) rootView.findViewById(R.id.ll_members_online_shortlisted_members);
        llAlreadyContacted = (LinearLayout) rootView.findViewById(R.id.ll_members_online_already_contacted);
        llPreferred = (LinearLayout) rootView.findViewById(R.id.ll_members_online_preferred_matches);
        ivShortlisted = (ImageView) rootView.findViewById(R.id.iv_members_online_shortlisted_arrow);
        ivAlreadyContacted = (ImageView) rootView.findViewById(R.id.iv_members_online_already_contacted_arrow);
        ivPreferred = (ImageView) rootView.findViewById(R.id.iv_members_online_preferred_arrow);
        etxtSearch = (EditText) rootView.findViewById(R.id.etxt_members_online_search);
        ibSearch = (ImageButton) rootView.findViewById(R.id.ib_members_online_search);
        svSearch = (NestedScrollView) rootView.findViewById(R.id.sv_members_online);

        rvSearch = (RecyclerView) rootView.findViewById(R.id.rv_fragment_members_online_search);
        // The four lists are set up the same way: a vertical LinearLayoutManager and a divider
        // decoration built with the value 1.
        linearLayoutManagerSearch = new LinearLayoutManager(getActivity());
        linearLayoutManagerSearch.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearch.setLayoutManager(linearLayoutManagerSearch);
        rvSearch.addItemDecoration(new DividerItemDecoration(getActivity(), 1));


        rvShortlisted = (RecyclerView) rootView.findViewById(R.id.rv_fragment_members_online_shortlisted);
        linearLayoutManagerShortlisted = new LinearLayoutManager(getActivity());
        linearLayoutManagerShortlisted.setOrientation(LinearLayoutManager.VERTICAL);
        rvShortlisted.setLayoutManager(linearLayoutManagerShortlisted);
        rvShortlisted.addItemDecoration(new DividerItemDecoration(getActivity(), 1));


        rvAlreadyContacted = (RecyclerView) rootView.findViewById(R.id.rv_fragment_members_online_already_contacted);
        linearLayoutManagerAlreadyContacted = new LinearLayoutManager(getActivity());
        linearLayoutManagerAlreadyContacted.setOrientation(LinearLayoutManager.VERTICAL);
        rvAlreadyContacted.setLayoutManager(linearLayoutManagerAlreadyContacted);
        rvAlreadyContacted.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        rvPreferred = (RecyclerView) rootView.findViewById(R.id.rv_fragment_members_online_preferred);
        linearLayoutManagerPreferred = new LinearLayoutManager(getActivity());
        linearLayoutManagerPreferred.setOrientation(LinearLayoutManager.VERTICAL);
        rvPreferred.setLayoutManager(linearLayoutManagerPreferred);
        rvPreferred.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        llShortlisted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // isShown is true only when the frame and all of its parents are visible. A shown
                // frame is hidden and its arrow goes back to 0°; otherwise the frame opens and the
                // arrow turns to 180°.
                if (frameShortlisted.isShown()) {
                    frameShortlisted.setVisibility(View.GONE);
                    ivShortlisted.setRotation(0);
                } else {
                    frameShortlisted.setVisibility(View.VISIBLE);
                    ivShortlisted.setRotation(180);
                }
            }
        });
        llAlreadyContacted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (frameAlreadyContacted.isShown()) {
                    frameAlreadyContacted.setVisibility(View.GONE);
                    ivAlreadyContacted.setRotation(0);
                } else {
                    frameAlreadyContacted.setVisibility(View.VISIBLE);
                    ivAlreadyContacted.setRotation(180);
                }
            }
        });
        llPreferred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (framePreferred.isShown()) {
                    framePreferred.setVisibility(View.GONE);
                    ivPreferred.setRotation(0);
                } else {
                    framePreferred.setVisibility(View.VISIBLE);
                    ivPreferred.setRotation(180);
                }
            }
        });
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // The text is copied into searchQuery before the fetch, because fetchMembersOnline
                // reads the field and not the box.
                searchQuery = etxtSearch.getText().toString();
                fetchMembersOnline(7, false, 0);


            }
        });

        etxtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Any other action returns false, so the
                // keyboard keeps its default behaviour.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    searchQuery = etxtSearch.getText().toString();
                    fetchMembersOnline(7, false, 0);
                    handled = true;
                }
                return handled;
            }
        });

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
        }
    }


    /**
     * Reloads the preferred, shortlisted and already-contacted lists; search results are not
     * refreshed here.
     */
    public void onRefresh() {
        fetchMembersOnline(0, false, 0);
        fetchMembersOnline(1, false, 0);
        fetchAlreadyContacted(false, 0);
    }

    /**
     * type selects both the server list and the local bean and adapter (0 preferred, 1
     * shortlisted, 7 search, 8 already contacted). isLoadMore with currentPage asks for the next
     * page.
     */
    private void fetchMembersOnline(final int type, final boolean isLoadMore, final int currentPage) {
        // The host's refresh indicator is turned on here and turned off in either callback below.
        if (mListener != null)
            mListener.onSwipeRefreshChange(true);
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("auth_token", Config.getInstance().getAuthToken());
        // The query is sent only for search (type 7) and only when the last submitted query is not
        // empty. An empty query searches with no query parameter.
        if (type == 7 && !searchQuery.equalsIgnoreCase(""))
            urlParams.put("query", searchQuery);
        // The requested page is one past the adapter's current page, so currentPage 2 sends page
        // "3". A first load sends no page at all.
        if (isLoadMore)
            urlParams.put("page", String.valueOf(currentPage + 1));
        DataManager.fetchProfileList(urlParams, type, new ProfileListListener() {
            @Override
            public void onLoadCompleted(ProfileListBean profileListBean) {
                if (mListener != null)
                    mListener.onSwipeRefreshChange(false);
                // The result is stored even when the fragment is detached; only the redraw below
                // depends on being attached.
                setProfileListBean(type, profileListBean, isLoadMore);
                // The adapters are built with getActivity(), so redrawing is skipped when the
                // fragment is no longer attached to an activity.
                if (getActivity() != null)
                    populateMembersOnline(type);
            }

            @Override
            public void onLoadFailed(String error) {
                // The failure is reported only when a host is attached; otherwise it is silently
                // dropped.
                if (mListener != null) {
                    mListener.onSwipeRefreshChange(false);
                    mListener.onSnackbarShow(error);
                }
            }
        });
    }

    private void fetchAlreadyContacted(final boolean isLoadMore, final int currentPage) {
        // One read of the contacted members; each is handed to the child listener as if just added.
        userAlreadyContactedRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A null value means the node has no children, and nothing is added.
                if (dataSnapshot.getValue() != null) {
                    for (Object key : ((Map<?, ?>) dataSnapshot.getValue()).keySet()) {
                        // Each key is cast to String and its child snapshot is passed with a null
                        // previous key, which the listener only logs.
                        alreadyContactedChildListener.onChildAdded(dataSnapshot.child((String) key), null);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Adds or replaces one already-contacted profile and tells the adapter the exact position that
     * changed. When no adapter exists yet, it builds one through populateMembersOnline(8).
     */
    private void updateProfileList(ProfileBean profileBean) {
        // A missing bean, missing list or empty list all go through the same path: make sure a
        // list exists, then append the first entry.
        if (alreadyContactedListBean == null || alreadyContactedListBean.getProfiles() == null || alreadyContactedListBean.getProfiles().isEmpty()) {
            if (alreadyContactedListBean == null)
                alreadyContactedListBean = new ProfileListBean();
            if (alreadyContactedListBean.getProfiles() == null || alreadyContactedListBean.getProfiles().isEmpty())
                alreadyContactedListBean.setProfiles(new ArrayList<ProfileBean>());
            alreadyContactedListBean.getProfiles().add(profileBean);
            if (adapterAlreadyContacted != null) {
                // The new entry is at size minus 1, so with one entry it inserts and scrolls to
                // position 0.
                adapterAlreadyContacted.notifyItemInserted(alreadyContactedListBean.getProfiles().size() - 1);
                rvAlreadyContacted.scrollToPosition(alreadyContactedListBean.getProfiles().size() - 1);
            } else {
                populateMembersOnline(8);
            }
        } else {
            boolean isUpdated = false;
            int index = 0;
            // Linear search by matrimony ID, ignoring case. It assumes every stored entry and the
            // incoming bean have a non-null ID, which onChildAdded and onChildChanged ensure
            // before calling.
            for (int x = 0; x < alreadyContactedListBean.getProfiles().size(); x++) {
                if (profileBean.getMatrimonyID().equalsIgnoreCase(alreadyContactedListBean.getProfiles().get(x).getMatrimonyID())) {
                    isUpdated = true;
                    index = x;
                    break;
                }
            }
            // With three entries and a match at index 1, the entry is replaced at 1 and only row 1
            // is redrawn. With no match, the bean is appended and row 3 is inserted.
            if (isUpdated) {
                alreadyContactedListBean.getProfiles().set(index, profileBean);
                if (adapterAlreadyContacted != null) {
                    adapterAlreadyContacted.notifyItemChanged(index);
                } else {
                    populateMembersOnline(8);
                }

            } else {
                alreadyContactedListBean.getProfiles().add(profileBean);
                if (adapterAlreadyContacted != null) {
                    adapterAlreadyContacted.notifyItemInserted(alreadyContactedListBean.getProfiles().size() - 1);
                    rvAlreadyContacted.scrollToPosition(alreadyContactedListBean.getProfiles().size() - 1);
                } else
                    populateMembersOnline(8);

            }
        }
    }

    /**
     * The entry is found through ProfileBean equality. The index is taken before removal, so the
     * adapter is told the position the row had.
     */
    private void removeProfileBean(ProfileBean chatBean) {
        if (alreadyContactedListBean == null || alreadyContactedListBean.getProfiles() == null || alreadyContactedListBean.getProfiles().isEmpty())
            return;
        if (alreadyContactedListBean.getProfiles().contains(chatBean)) {
            int index = alreadyContactedListBean.getProfiles().indexOf(chatBean);
            alreadyContactedListBean.getProfiles().remove(chatBean);
            if (adapterAlreadyContacted != null) {
                adapterAlreadyContacted.notifyItemRemoved(index);
            } else
                populateMembersOnline(8);
        }
    }

    // type: 0 preferred, 1 shortlisted, 8 already contacted, 7 search
    private void setProfileListBean(int type, ProfileListBean profileListBeanWS, boolean isLoadMore) {
        if (type == 0) {
            // Load-more merges only when a non-empty list already exists. The new page is appended
            // to the old list, and the response bean then replaces the old bean but keeps the
            // merged list. So 20 old rows plus 10 new give 30 rows with the new response's other
            // fields.
            if (isLoadMore && preferredListBean != null && preferredListBean.getProfiles() != null && !preferredListBean.getProfiles().isEmpty()) {
                ArrayList<ProfileBean> listExisting = preferredListBean.getProfiles();
                ArrayList<ProfileBean> listFromWS = profileListBeanWS.getProfiles();
                listExisting.addAll(listFromWS);
                preferredListBean = profileListBeanWS;
                preferredListBean.setProfiles(listExisting);
            } else {
                // A first load, or a load-more with no rows yet, replaces the whole bean with the
                // response.
                preferredListBean = profileListBeanWS;
            }

        } else if (type == 1) {
            // Same merge-or-replace rule as the preferred list, applied to the shortlisted bean.
            if (isLoadMore && shortlistedListBean != null && shortlistedListBean.getProfiles() != null && !shortlistedListBean.getProfiles().isEmpty()) {
                ArrayList<ProfileBean> listExisting = shortlistedListBean.getProfiles();
                ArrayList<ProfileBean> listFromWS = profileListBeanWS.getProfiles();
                listExisting.addAll(listFromWS);
                shortlistedListBean = profileListBeanWS;
                shortlistedListBean.setProfiles(listExisting);
            } else {
                shortlistedListBean = profileListBeanWS;
            }
        } else if (type == 8) {
            // Same rule for the already-contacted bean; a load of type 8 here replaces the list
            // that updateProfileList built from Firebase.
            if (isLoadMore && alreadyContactedListBean != null && alreadyContactedListBean.getProfiles() != null && !alreadyContactedListBean.getProfiles().isEmpty()) {
                ArrayList<ProfileBean> listExisting = alreadyContactedListBean.getProfiles();
                ArrayList<ProfileBean> listFromWS = profileListBeanWS.getProfiles();
                listExisting.addAll(listFromWS);
                alreadyContactedListBean = profileListBeanWS;
                alreadyContactedListBean.setProfiles(listExisting);
            } else {
                alreadyContactedListBean = profileListBeanWS;
            }
        } else if (type == 7) {
            // Same rule for search results; a new search without isLoadMore always replaces
            // earlier results.
            if (isLoadMore && searchListBean != null && searchListBean.getProfiles() != null && !searchListBean.getProfiles().isEmpty()) {
                ArrayList<ProfileBean> listExisting = searchListBean.getProfiles();
                ArrayList<ProfileBean> listFromWS = profileListBeanWS.getProfiles();
                listExisting.addAll(listFromWS);
                searchListBean = profileListBeanWS;
                searchListBean.setProfiles(listExisting);
            } else {
                searchListBean = profileListBeanWS;
            }

        }

    }

    /**
     * The first call for a type creates its adapter, with callbacks that page and refresh through
     * fetchMembersOnline using the same type. Later calls hand the stored bean to the existing
     * adapter and redraw the whole list.
     */
    private void populateMembersOnline(final int type) {

        if (type == 0) {
            if (adapterPreferred == null) {
                adapterPreferred = new MembersOnlineRecyclerAdapter(getActivity(), preferredListBean, usersRef);

                // Paging and refresh requests from the adapter come back here with type 0, so
                // their results land in preferredListBean and this adapter.
                adapterPreferred.setMembersOnlineRecyclerAdapterListener(new MembersOnlineRecyclerAdapter.MembersOnlineRecyclerAdapterListener() {
                    @Override
                    public void onRequestNextPage(boolean isLoadMore, int currentPageNumber) {
                        fetchMembersOnline(0, isLoadMore, currentPageNumber);
                    }

                    @Override
                    public void onRefresh() {
                        fetchMembersOnline(0, false, 0);
                    }

                    @Override
                    public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {
                        // Refresh-indicator and snackbar callbacks from the adapter go straight to
                        // the host listener.
                        mListener.onSwipeRefreshChange(isSwipeResfreshing);
                    }

                    @Override
                    public void onSnackBarShow(String message) {
                        mListener.onSnackbarShow(message);
                    }
                });
                rvPreferred.setAdapter(adapterPreferred);
            } else {
                // A new bean replaces the adapter's data, and the load-more state is reset so the
                // adapter can ask for another page.
                adapterPreferred.setProfileListBean(preferredListBean);
                adapterPreferred.setLoadMore(false);
                adapterPreferred.notifyDataSetChanged();
            }
        } else if (type == 1) {
            if (adapterShortlisted == null) {
                adapterShortlisted = new MembersOnlineRecyclerAdapter(getActivity(), shortlistedListBean, usersRef);
                adapterShortlisted.setMembersOnlineRecyclerAdapterListener(new MembersOnlineRecyclerAdapter.MembersOnlineRecyclerAdapterListener() {
                    @Override
                    public void onRequestNextPage(boolean isLoadMore, int currentPageNumber) {
                        fetchMembersOnline(1, isLoadMore, currentPageNumber);
                    }

                    @Override
                    public void onRefresh() {
                        fetchMembersOnline(1, false, 0);
                    }

                    @Override
                    public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {
                        mListener.onSwipeRefreshChange(isSwipeResfreshing);
                    }

                    @Override
                    public void onSnackBarShow(String message) {
                        mListener.onSnackbarShow(message);
                    }
                });
                rvShortlisted.setAdapter(adapterShortlisted);
            } else {
                adapterShortlisted.setProfileListBean(shortlistedListBean);
                adapterShortlisted.setLoadMore(false);
                adapterShortlisted.notifyDataSetChanged();
            }


        } else if (type == 8) {
            if (adapterAlreadyContacted == null) {
                adapterAlreadyContacted = new MembersOnlineRecyclerAdapter(getActivity(), alreadyContactedListBean, usersRef);
                adapterAlreadyContacted.setMembersOnlineRecyclerAdapterListener(new MembersOnlineRecyclerAdapter.MembersOnlineRecyclerAdapterListener() {
                    @Override
                    public void onRequestNextPage(boolean isLoadMore, int currentPageNumber) {
                        // Paging for the already-contacted list goes to the server with type 8,
                        // not to Firebase.
                        fetchMembersOnline(8, isLoadMore, currentPageNumber);
                    }

                    @Override
                    public void onRefresh() {
                        fetchMembersOnline(8, false, 0);
                    }

                    @Override
                    public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {
                        mListener.onSwipeRefreshChange(isSwipeResfreshing);
                    }

                    @Override
                    public void onSnackBarShow(String message) {
                        mListener.onSnackbarShow(message);
                    }
                });
                rvAlreadyContacted.setAdapter(adapterAlreadyContacted);
            } else {
                adapterAlreadyContacted.setProfileListBean(alreadyContactedListBean);
                adapterAlreadyContacted.setLoadMore(false);
                adapterAlreadyContacted.notifyDataSetChanged();
            }

        } else if (type == 7) {
            if (adapterSearch == null) {
                adapterSearch = new MembersOnlineRecyclerAdapter(getActivity(), searchListBean, usersRef);
                adapterSearch.setMembersOnlineRecyclerAdapterListener(new MembersOnlineRecyclerAdapter.MembersOnlineRecyclerAdapterListener() {
                    @Override
                    public void onRequestNextPage(boolean isLoadMore, int currentPageNumber) {
                        fetchMembersOnline(7, isLoadMore, currentPageNumber);
                    }

                    @Override
                    public void onRefresh() {
                        fetchMembersOnline(7, false, 0);
                    }

                    @Override
                    public void onSwipeRefreshingChange(boolean isSwipeResfreshing) {
                        mListener.onSwipeRefreshChange(isSwipeResfreshing);
                    }

                    @Override
                    public void onSnackBarShow(String message) {
                        mListener.onSnackbarShow(message);
                    }
                });
                rvSearch.setAdapter(adapterSearch);
            } else {
                adapterSearch.setProfileListBean(searchListBean);
                adapterSearch.setLoadMore(false);
                adapterSearch.notifyDataSetChanged();
            }
            // Showing results switches the screen to search mode, which lasts until onResume
            // restores the section view.
            svSearch.setVisibility(View.GONE);
            rvSearch.setVisibility(View.VISIBLE);
            // Only the box is cleared; searchQuery keeps the text for later pages of the same
            // search.
            etxtSearch.setText("");
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Below API 23 the listener is also looked up through setListener, using the same order as
        // onAttach(Context).
        if (Build.VERSION.SDK_INT < 23)
            setListener(activity);


    }

    /**
     * The listener is taken from the host activity first, then the parent fragment, then the given
     * context. If none implements the interface, a RuntimeException stops the attach.
     */
    private void setListener(Context context) {
        if (getActivity() instanceof MembersOnlineFragmentListener) {
            mListener = (MembersOnlineFragmentListener) getActivity();
        } else if (getParentFragment() instanceof MembersOnlineFragmentListener) {
            mListener = (MembersOnlineFragmentListener) getParentFragment();
        } else if (context instanceof MembersOnlineFragmentListener) {
            mListener = (MembersOnlineFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Same lookup as setListener: host activity, then parent fragment, then context, and an
        // exception if none matches.
        if (getActivity() instanceof MembersOnlineFragmentListener) {
            mListener = (MembersOnlineFragmentListener) getActivity();
        } else if (getParentFragment() instanceof MembersOnlineFragmentListener) {
            mListener = (MembersOnlineFragmentListener) getParentFragment();
        } else if (context instanceof MembersOnlineFragmentListener) {
            mListener = (MembersOnlineFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host reference lets the null-guarded paths skip host calls from loads that
        // finish after detach.
        mListener = null;
    }

    /**
     * Implemented by the host to drive its refresh indicator and show error or status messages
     * coming from this fragment and its adapters.
     */
    public interface MembersOnlineFragmentListener {
        public void onSwipeRefreshChange(boolean isEnabled);

        public void onSwipeEnabled(boolean isEnabled);

        public void onSnackbarShow(String message);


    }
}
