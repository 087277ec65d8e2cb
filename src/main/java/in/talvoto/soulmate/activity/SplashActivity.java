/*
 * Shows the splash layout, then after a 2000 ms delay routes the user once. With a token and a
 * passing stored-hash check it goes to HomeActivity or VerificationActivity depending on phone
 * verification; otherwise it logs out and goes to WelcomeActivity. The one Handler owns the
 * pending task: onStop cancels it and onRestart posts it again, so leaving before the delay ends
 * defers routing until the screen is shown again.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.util.FileOp;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";

    /**
     * Created in the constructor, which Android runs on the main thread, so periodicTask runs on
     * the main looper where starting activities is allowed.
     */
    private Handler mHandler;

    FileOp fop = new FileOp(this);

    Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            //region Check For Login

            Log.i(TAG, "PeriodicTask: " + Config.getInstance().isFirstTime());
            // Both checks must pass; a valid token with a failing hash check still takes the
            // logout branch.
            if (App.checkForToken(getApplicationContext()) && fop.checkSPHash()) {

                         /*Verified phones go to Home, others to Verification*/
                if(Config.getInstance().isPhoneVerified()){
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    finish();
                }
                else{
                    startActivity(new Intent(SplashActivity.this, VerificationActivity.class));
                    finish();
                }
            } else {
                // Logging out first means WelcomeActivity starts without any leftover session.
                App.logout(getApplicationContext());
                startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                finish();
            }
            //endregion
        }
    };

    public SplashActivity() {
        mHandler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        App.checkForToken(getApplicationContext());

        mHandler.postDelayed(periodicTask, 2000); //Runs the Thread after 2000 ms

        Intent appLinkIntent = getIntent();
        appLinkIntent.getAction();
        appLinkIntent.getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mHandler.postDelayed(periodicTask, 2000);
    }

    @Override
    protected void onStop() {
        // Removing the callback before stopping keeps a hidden splash from launching the next
        // screen in the background.
        mHandler.removeCallbacks(periodicTask);
        super.onStop();
    }
}
