/*
 * Fetches membership packages, groups them by duration, and shows one ViewPager page and one
 * custom tab for each distinct duration. Each resume starts a fetch: the first shows the full
 * progress screen, later ones use the swipe spinner. The callback stores the result through
 * setPackageListBean. populatePackageList then builds the per-duration groups, and
 * initPagerAndTabs rebuilds the tabs, listeners and pager adapter from scratch each time. The
 * class implements the fragment listener so pages can drive the spinner, swipe enabling and
 * snackbars. Three fixed buttons also jump to pages 0, 1 and 2.
 */
package in.talvoto.soulmate.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.MembershipPackagesPagerAdapter;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.fragments.PackageListFragment;
import in.talvoto.soulmate.listeners.PackageListListener;
import in.talvoto.soulmate.model.PackageBean;
import in.talvoto.soulmate.model.PackageListBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MembershipPackagesActivity extends BaseAppCompatNoDrawerActivity implements PackageListFragment.PackageListFragmentListener {

	private static final String TAG = "MPActivity";
	private Button btn3Months;
	private Button btn6Months;
	private Button btnTillUMarry;
	private PackageListBean packageListBean;
	private ViewPager pager;
	private TabLayout tabLayout;
	private MembershipPackagesPagerAdapter adapterPager;
	private View.OnClickListener snackBarRefreshOnClickListener;
	/**
	 * When true, fetchPackageList leaves out the page parameter and setPackageListBean replaces
	 * the list instead of appending. populatePackageList resets it to false.
	 */
	private boolean isRefreshing;
	/**
	 * Read from the "is_registration" extra. It stays false when the extra is absent.
	 */
	private boolean isRegistration;
	/**
	 * Created lazily on the first initPagerAndTabs call and reused for every tab inflation
	 * afterwards.
	 */
	private LayoutInflater inflater;
	/**
	 * Both listeners are kept so the next rebuild can remove them before adding new ones.
	 * Otherwise every reload would stack another set of callbacks on the pager and tab layout.
	 */
	private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;
	private TabLayout.OnTabSelectedListener tabSelectedListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_membership_packages);
		setProgressScreenVisibility(true, true);
		if(getIntent().hasExtra("is_registration")){
			isRegistration = getIntent().getBooleanExtra("is_registration",false);
		}
		initViews();
		getSupportActionBar().setTitle("Membership Packages");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
	}
	
	
	@Override
    protected void onResume() {
        super.onResume();
        // The first resume shows the blank progress screen. Later resumes refresh with only the
        // swipe spinner while the existing pages stay visible.
        if(packageListBean == null){
        	setProgressScreenVisibility(true, true);
        	getData(false);
        }else{
        	getData(true);
        }
    }
	
	private void getData(boolean isSwipeRefreshing){
		swipeView.setRefreshing(isSwipeRefreshing);
		// When offline, the spinner is cleared and an indefinite Retry snackbar is shown instead
		// of making a request.
		if(App.isNetworkAvailable(getApplicationContext())){
			fetchPackageList(false,0);
		}else{
			swipeView.setRefreshing(false);
			Snackbar.make(coordinatorLayout, AppConstants.NO_NETWORK_AVAILABLE, Snackbar.LENGTH_INDEFINITE)
			.setAction("Retry", snackBarRefreshOnClickListener).show();
		}
	}
	
	private void initViews(){
		
		snackBarRefreshOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				setProgressScreenVisibility(true, true);
				getData(false);
			}
		};
		
		btn3Months = (Button)findViewById(R.id.btn_membership_packages_tab_3_months);
		btn6Months = (Button)findViewById(R.id.btn_membership_packages_tab_6_months);
		btnTillUMarry = (Button)findViewById(R.id.btn_membership_packages_tab_till_u_marry);
		
		pager = (ViewPager)findViewById(R.id.pager_membership_packages);
		tabLayout = (TabLayout)findViewById(R.id.tab_layout_membership_packages);
		
	}
	
	/**
	 * The button highlights and pager indices are fixed. The duration shown at each index depends
	 * on the order in which populatePackageList first meets each duration.
	 */
	public void onMembershipPackages3MonthsClick(View v){
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		btn3Months.setBackgroundResource(R.drawable.shadow_white_rectangle);
		btn6Months.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
		btnTillUMarry.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
		pager.setCurrentItem(0);
	}
	
	public void onMembershipPackages6MonthsClick(View v){
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		btn3Months.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
		btn6Months.setBackgroundResource(R.drawable.shadow_white_rectangle);
		btnTillUMarry.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
		pager.setCurrentItem(1);
	}
	
	public void onMembershipPackagesTillUMarryClick(View v){
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		btn3Months.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
		btn6Months.setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
		btnTillUMarry.setBackgroundResource(R.drawable.shadow_white_rectangle);
		pager.setCurrentItem(2);
	}
	
	private void fetchPackageList(final boolean isLoadMore, int currentPage){
		
		HashMap<String, String> urlParams = new HashMap<>();
		urlParams.put("auth_token", Config.getInstance().getAuthToken());
		// A page is requested only for load-more outside a refresh. getData passes false and 0, so
		// no page parameter is sent from there.
		if(!isRefreshing && isLoadMore){
			urlParams.put("page", String.valueOf(currentPage + 1));
		}
		
		DataManager.fetchPackageList(urlParams, 0, new PackageListListener() {

			@Override
			public void onLoadFailed(String message) {
				swipeView.setRefreshing(false);
				setProgressScreenVisibility(true, false);
				Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
				.setAction("Retry", snackBarRefreshOnClickListener).show();
			}
			
			@Override
			public void onLoadCompleted(PackageListBean packageListBeanWS) {
				// isDestroyed is only available from API 17 (JELLY_BEAN_MR1), so older devices
				// check isFinishing alone. Results that arrive after the activity is closing are
				// dropped rather than building views and fragments.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
					if(!isDestroyed() && !isFinishing()){
						setPackageListBean(packageListBeanWS,isLoadMore);
						populatePackageList();
					}
				}else{
					if(!isFinishing()){
						setPackageListBean(packageListBeanWS,isLoadMore);
						populatePackageList();
					}
				}
				
				
			}
		});
	}
	
	private void setPackageListBean(PackageListBean packageListBeanWS, final boolean isLoadMore){
		// During a refresh, or when not loading more, the new bean replaces the old one. On
		// load-more with a non-empty existing list, the new packages are appended to the old list,
		// which is then attached to the new bean.
		if(!isRefreshing){
			if(isLoadMore && packageListBean != null
					&& packageListBean.getPackages() != null && !packageListBean.getPackages().isEmpty()){
				
				List<PackageBean> listExisting = packageListBean.getPackages();
				List<PackageBean> listFromWS = packageListBeanWS.getPackages();
				listExisting.addAll(listFromWS);
				packageListBean = packageListBeanWS;
				packageListBean.setPackages(listExisting);
				
			}else{
				packageListBean = packageListBeanWS;
			}
		}else{
			packageListBean = packageListBeanWS;
		}
		
	}
	
	private void populatePackageList() {
		
		// Collects distinct durations in first-appearance order. Example: durations
		// "3","6","3","0" give ["3","6","0"] and groups of 2, 1 and 1 packages.
		List<String> durationList = new ArrayList<>();
		for(PackageBean bean : packageListBean.getPackages()){
			if(!durationList.contains(bean.getDuration())){
				durationList.add(bean.getDuration());
			}
		}
		
		List<PackageListBean> packageListBeanList = new ArrayList<>();
		for(int i=0;i<durationList.size();i++){
			PackageListBean bean = new PackageListBean();
			bean.setPackages(new ArrayList<PackageBean>());
			packageListBeanList.add(bean);
		}
		
		for(PackageBean bean2 : packageListBean.getPackages()){
			for(int i=0;i<durationList.size();i++){
				// The break places each package in only the first matching group. The match here
				// ignores case, while the distinct list above uses exact equality.
				if(bean2.getDuration().equalsIgnoreCase(durationList.get(i))){
					packageListBeanList.get(i).getPackages().add(bean2);
					Log.i(TAG, "populatePackageList: Package Bean Added to list");
					break;
				}
			}
			
		}
		
		initPagerAndTabs(packageListBeanList, durationList);
			
		swipeView.setRefreshing(false);
		setProgressScreenVisibility(false, false);
		// Cleared only after the pages are rebuilt, so a refresh in progress skips appending until
		// this point.
		isRefreshing = false;
	}


	private void initPagerAndTabs(List<PackageListBean> packageListBeanList, List<String> durationList) {
		
		// The old adapter and tabs are dropped because the tabs and pages are rebuilt from the new
		// groups on every load.
		adapterPager = null;
		tabLayout.removeAllTabs();
		
		if(inflater == null){
			inflater = getLayoutInflater();
		}
		
		for(String title : durationList){
			
			Button customTab=(Button)inflater.inflate(R.layout.custom_tab, null);
			// A duration of "0" is labelled "Till U Marry", and any other value N becomes "N
			// Month", for example "3" gives "3 Month". The tab's own text keeps the raw duration.
			if(!title.equalsIgnoreCase("0")){
				customTab.setText(title + " Month");
			}else{
				customTab.setText("Till U Marry");
			}
			tabLayout.addTab(tabLayout.newTab().setText(title).setCustomView(customTab));
		}
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		if(pageChangeListener != null){
			pager.removeOnPageChangeListener(pageChangeListener);
		}
		pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
		pager.addOnPageChangeListener(pageChangeListener);
		if(tabSelectedListener != null){
			tabLayout.removeOnTabSelectedListener(tabSelectedListener);
		}
		tabSelectedListener = new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				pager.setCurrentItem(tab.getPosition());
				// The try catches a tab whose custom view is missing, so selection still changes
				// pages.
				try{
					tab.getCustomView().setBackgroundResource(R.drawable.btn_click_shadow_white_with_semicircle_edge);
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				try{
					tab.getCustomView().setBackgroundResource(R.drawable.btn_click_transparent_rectangle_with_semicircle_edge);
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		};
		tabLayout.addOnTabSelectedListener(tabSelectedListener);
		// The adapter gets the groups together with the tab count, so page i shows group i under
		// tab i.
		adapterPager = new MembershipPackagesPagerAdapter(getSupportFragmentManager(), packageListBeanList, tabLayout.getTabCount());
		pager.setAdapter(adapterPager);
		// Stepping to page 1 and back to 0 produces page-change events. Through pageChangeListener
		// these select tab 0 and run onTabSelected, which highlights it. With a single page both
		// calls stay on 0.
		pager.setCurrentItem(0);
		pager.setCurrentItem(1);
		pager.setCurrentItem(0);
		// The indicator is made transparent because the selected tab is shown by its custom view's
		// background instead.
		tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getApplicationContext(), R.color.transparent));
		// Keeps up to three pages on each side alive, so switching among the fixed buttons does
		// not rebuild page fragments.
		pager.setOffscreenPageLimit(3);
	}


	@Override
	public void onSwipeRefreshChange(boolean isRefreshing) {
		this.swipeView.setRefreshing(isRefreshing);
	}

	@Override
	public void onSwipeEnabled(boolean isEnabled) {
		this.swipeView.setEnabled(isEnabled);
	}

	@Override
	public void onSnackbarShow(String message) {
		Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).setAction("Dismiss", snackBarDismissOnClickListener).show();
	}
}
