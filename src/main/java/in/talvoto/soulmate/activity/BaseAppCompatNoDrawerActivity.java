/*
 * Frame and helpers shared by all screens. onCreate prepares the typeface, screen density,
 * database reference, vibrator and FileOp. setContentView inflates the frame from
 * getFrameLayoutID, places the screen's layout inside it and makes the toolbar the action bar, so
 * every view field below is null until it runs. Subclasses call setContentView in onCreate after
 * super.onCreate, then use the support action bar, Snackbars on coordinatorLayout and the progress
 * screen. Permission requests go out with fixed request codes, and each outcome is reduced to one
 * granted flag for the single registered PermissionListener.
 */
package in.talvoto.soulmate.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.TypefaceCache;
import in.talvoto.soulmate.listeners.PermissionListener;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

/**
 * Base of the screens without the drawer. setContentView puts the screen's layout into a common
 * frame: the toolbar as action bar, a CoordinatorLayout for Snackbars, a SwipeRefreshLayout and a
 * progress screen. It also holds the helpers the screens share and the permission requests.
 */
public class BaseAppCompatNoDrawerActivity extends AppCompatActivity {

    /**
     * Request code of the call permission; the screens' PermissionListeners react to it.
     */
    public static final int REQUEST_CALL_PERMISSION = 7;
    /**
     * Request code of the storage permissions; it differs from REQUEST_CALL_PERMISSION so a
     * listener can tell the two results apart.
     */
    public static final int REQUEST_READ_WRITE_PERMISSION = 8;

    protected SwipeRefreshLayout swipeView;
    protected CoordinatorLayout coordinatorLayout;
    protected Toolbar toolbar;
    protected View lytContent;
    protected Typeface typeface;
    /**
     * Pixels per density-independent pixel, e.g. 2.0 on an xhdpi screen, so 8dp becomes 16 pixels.
     */
    protected float px;
    protected DatabaseReference mDatabase;
    protected Vibrator mVibrator;
    protected FileOp fop;
    /**
     * The "Dismiss" action of the Snackbars; the Snackbar closes itself on it.
     */
    protected View.OnClickListener snackBarDismissOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Set by setContentView; setProgressScreenVisibility needs these two views, so it may only be
     * called after that.
     */
    private View lytProgress;
    private View progressBar;
    /**
     * Only one listener at a time; setPermissionListener replaces the previous one.
     */
    private PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = TypefaceCache.getInstance().getTypeface(this, "Roboto-Regular.ttf");
        px = getResources().getDisplayMetrics().density;
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        fop = new FileOp(this);
    }

    /**
     * The frame the screen's layout goes into.
     */
    protected int getFrameLayoutID() {
        return R.layout.activity_base;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the frame, not the screen's layout; subclasses such as the drawer base change
        // the frame by overriding getFrameLayoutID.
        super.setContentView(getFrameLayoutID());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_base);
        toolbar = (Toolbar) findViewById(R.id.toolbar_base);
        swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe_base);
        lytProgress = findViewById(R.id.ll_base_progress);
        progressBar = findViewById(R.id.progress_base);
        ViewGroup frame = (ViewGroup) findViewById(R.id.frame_base_content);
        // With attachToRoot false the inflated view itself is returned. addView then inserts it at
        // index 0, so it is drawn beneath every other child of the content frame.
        lytContent = getLayoutInflater().inflate(layoutResID, frame, false);
        frame.addView(lytContent, 0);
        // Comes last; getSupportActionBar returns null until this has run, so screens set their
        // title only after setContentView.
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up button behaves like the back key on these screens.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @param showProgressScreen covers the content (loading, or a failed load waiting for retry)
     * @param showProgressBar    spins on that screen while loading
     */
    protected void setProgressScreenVisibility(boolean showProgressScreen, boolean showProgressBar) {
        lytProgress.setVisibility(showProgressScreen ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(showProgressBar ? View.VISIBLE : View.GONE);
    }

    /**
     * @return 0 when the server can be reached; otherwise 1, after telling the user when
     * showMessage is set
     */
    protected int getServerConnectionAvailableStatus(boolean showMessage) {
        // Returns an int, not a boolean: callers compare it with 0 before going on.
        if (isNetworkAvailable()) {
            return 0;
        }
        if (showMessage) {
            // Needs coordinatorLayout, so this may only be used after setContentView.
            Snackbar.make(coordinatorLayout, AppConstants.NO_NETWORK_AVAILABLE, Snackbar.LENGTH_LONG)
                    .setAction("Dismiss", snackBarDismissOnClickListener).show();
        }
        return 1;
    }

    protected boolean isNetworkAvailable() {
        return App.isNetworkAvailable(getApplicationContext());
    }

    protected boolean checkForCallPermissions() {
        return isGranted(Manifest.permission.CALL_PHONE);
    }

    protected void getCallPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
    }

    protected boolean checkForReadWritePermissions() {
        // Both storage permissions must be granted; one alone counts as not granted.
        return isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void getReadWritePermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_READ_WRITE_PERMISSION);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    protected void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionListener != null) {
            // An empty grantResults, as when the request is cancelled, counts as denied. Otherwise
            // every entry must be granted, so granted followed by denied gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // Without a registered listener the result goes nowhere beyond the super call above.
            permissionListener.onPermissionCheckCompleted(requestCode, granted);
        }
    }
}
