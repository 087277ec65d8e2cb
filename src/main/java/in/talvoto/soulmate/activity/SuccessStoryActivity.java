/*
 * Shows one success story chosen by the "id" extra of the starting intent. onResume requests it
 * through DataManager.fetchSuccessStory. On success the bean is kept and its names, marriage date,
 * story text and photo fill the views; a failure shows an indefinite snackbar whose Retry action
 * repeats the load. The first load covers the screen with the progress view, while later resumes
 * reload with only the swipe indicator over the story already shown.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.SuccessStoryListener;
import in.talvoto.soulmate.model.SuccessStoryBean;
import in.talvoto.soulmate.net.DataManager;

import java.util.HashMap;

public class SuccessStoryActivity extends BaseAppCompatNoDrawerActivity {
    private SuccessStoryBean successStoryBean;

    private View.OnClickListener snackBarRefreshOnClickListener;

    //Views
    private ImageView ivPhoto;
    private TextView txtName;
    private TextView txtMarriageDate;
    private TextView txtStory;

    private String storyID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_story);
        setProgressScreenVisibility(true, true);

        // getStringExtra returns null when the extra is absent, and the value is passed on
        // unchanged into the request parameters and the fetch call.
        this.storyID = getIntent().getStringExtra("id");

        initViews();

        getSupportActionBar().setTitle("Success Stories");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null bean means no story has loaded yet, so the progress screen covers the empty
        // views; once loaded, returning to the screen refreshes with only the swipe indicator.
        if (successStoryBean == null) {
            setProgressScreenVisibility(true, true);
            getData(false);
        } else {
            getData(true);
        }
    }

    /**
     * Gets the data from the cloud
     *
     * @param isSwipeRefreshing The Swipe Refresh Indicator
     */
    private void getData(boolean isSwipeRefreshing) {
        swipeView.setRefreshing(isSwipeRefreshing);
        // The fetch runs only when the status is 0; any other result skips the request here.
        if (getServerConnectionAvailableStatus(true) == 0)
            fetchSuccessStory();
    }

    /**
     * Initializes the Views in the Screen
     */
    private void initViews() {
        // Shared by the failure snackbar's Retry action; a retry shows the progress screen and
        // reloads without the swipe indicator.
        snackBarRefreshOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                setProgressScreenVisibility(true, true);
                getData(false);
            }
        };

        //Views
        ivPhoto = (ImageView) findViewById(R.id.iv_success_story_photo);
        txtName = (TextView) findViewById(R.id.txt_success_story_name);
        txtMarriageDate = (TextView) findViewById(R.id.txt_success_story_marriage_date);
        txtStory = (TextView) findViewById(R.id.txt_success_story_story);
    }

    //region Load Success Story

    /**
     * Fetches the Required Success Story from the Cloud
     */
    private void fetchSuccessStory() {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("auth_token", Config.getInstance().getAuthToken());
        urlParams.put("id", storyID);

        // The story id is sent both in the parameter map and as a separate argument.
        DataManager.fetchSuccessStory(urlParams, storyID, new SuccessStoryListener() {
            @Override
            public void onLoadCompleted(SuccessStoryBean successStoryBeanWS) {
                // Storing the bean before populating makes later onResume calls take the
                // swipe-refresh path.
                successStoryBean = successStoryBeanWS;
                populateSuccessStory();
            }

            @Override
            public void onLoadFailed(String error) {
                swipeView.setRefreshing(false);
                setProgressScreenVisibility(true, false);
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_INDEFINITE).setAction("Retry", snackBarRefreshOnClickListener).show();
            }
        });
    }

    /**
     * Initializes the Views with the value from the Success Story Model
     */
    private void populateSuccessStory() {
        txtName.setText(successStoryBean.getCoupleNames());
        // The bean's marriage date is turned into a string and passed to App.getUserDateFromUnix,
        // whose result is shown after the label.
        txtMarriageDate.setText("Marriage Date : " + App.getUserDateFromUnix(String.valueOf(successStoryBean.getMarriageDate())));
        txtStory.setText(successStoryBean.getStory());

        //Pulls Photo
        Glide.with(getApplicationContext()).load(successStoryBean.getPhoto())
                .error(R.drawable.ic_profile_photo_default).placeholder(R.drawable.ic_profile_photo_default)
                .into(ivPhoto);

        // The indicators are cleared once the text is set; the photo load has only been started
        // here, and the default profile image shows until it succeeds or stays if it fails.
        swipeView.setRefreshing(false);
        setProgressScreenVisibility(false, false);
    }
    //endregion

}
