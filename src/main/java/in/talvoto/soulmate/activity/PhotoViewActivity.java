/*
 * Shows a full-screen, swipeable gallery of profile images. The intent supplies a list of image
 * paths, the index to open at, and a page count. PhotoAdapter inflates one tile per page, loads
 * the path into it with Glide, and falls back to the default profile drawable if the load fails.
 * The pager's page count comes from the count extra, not from the list's length.
 */
package in.talvoto.soulmate.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.util.AppConstants;
import in.talvoto.soulmate.util.FileOp;

import java.util.List;

public class PhotoViewActivity extends AppCompatActivity {
    private static final String TAG = "PhotoVActivity";

    private PhotoAdapter pageAdapter;
    private ViewPager pager;
    private Resources r;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private FileOp fop = new FileOp(this);

    private float px;
    private int width, height;

    private List<String> imageList;
    private int totalImages, imagePosition, imageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        if (getIntent().getExtras() != null) {
            // An unchecked cast: the Serializable extra is assumed to be a List of String paths or
            // URLs.
            imageList = (List<String>) getIntent().getExtras().getSerializable(AppConstants.EXTRA_PROFILE_TO_IMAGE_MEDIA_LIST);
            imagePosition = getIntent().getExtras().getInt(AppConstants.EXTRA_PROFILE_TO_IMAGE_SELECTED_POSITION);
            try {
                // Bundle.getInt returns 0 when the key is missing, so a caller that leaves out
                // this extra gets a pager with no pages. If the read throws, the count falls back
                // to one less than the list length, for example 4 for a five-image list.
                imageSize = getIntent().getExtras().getInt(AppConstants.EXTRA_PROFILE_TO_IMAGE_LIST_SIZE);
            } catch (Exception e) {
                imageSize = imageList.size() - 1;
                e.printStackTrace();
            }
        }
        // The order matters: setData needs imageList from the extras, and setViews uses the pager
        // that initViews looks up.
        setData();
        initViews();
        setViews();
    }

    private void setViews() {
        pageAdapter = new PhotoAdapter();
        pager.setAdapter(pageAdapter);
        // Set after the adapter is attached, so the gallery opens on the image that was tapped.
        pager.setCurrentItem(imagePosition);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setData() {
        totalImages = imageList.size();
    }

    private void initViews() {
        pager = (ViewPager) findViewById(R.id.pager_photoview);
        r = getResources();
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
        width = r.getDisplayMetrics().widthPixels;
        height = r.getDisplayMetrics().heightPixels;
    }

    public class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count extra sets how many pages exist. instantiateItem indexes imageList with
            // these positions, so the count must not be larger than the list.
            return imageSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the FrameLayout that instantiateItem returns, so a view matches only
            // its own page.
            return view == ((FrameLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent and then added to the pager by hand below; destroyItem
            // removes the same view.
            FrameLayout viewLayout = (FrameLayout) ((LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.tile_photoview, null);

            ImageView imgDisplay = (ImageView) viewLayout.findViewById(R.id.img_tile_photoview);
            String imgPath = imageList.get(position);
            Log.i(TAG, "instantiateItem: Image Path : " + imgPath);

            // Glide loads the image in the background; if the path fails to load, the tile shows
            // the default profile photo.
            Glide.with(getApplicationContext()).load(imgPath)
                    .error(R.drawable.ic_profile_photo_default).into(imgDisplay);

            ((ViewPager) container).addView(viewLayout);
            return viewLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((FrameLayout) object);
        }
    }
}
