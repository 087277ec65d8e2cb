/*
 * Lets the user pick one profile photo from the gallery or the camera, preview it, and upload it.
 * displayPicImage holds the chosen source path; imagePath holds only the file a camera capture
 * will write to, and onActivityResult copies it across when the capture returns. On confirm the
 * chosen image is written to FileOp's profile photo path, that path is uploaded with the user id,
 * and on success the same path is stored in Config as the profile photo. During registration the
 * flow continues to the multiple-photo screen.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.app.App;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.FileOp;
import in.talvoto.soulmate.util.ImageFilePath;
import in.talvoto.soulmate.util.transforms.RoundedCornerTransform;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddProfilePhotoActivity extends BaseAppCompatNoDrawerActivity {

    private static final String TAG = "APPActivity";

    private ImageView ivDP;
    private ImageButton ibClearDisplayPic;

    private boolean isRegistration;

    /**
     * Target path of a pending camera capture; kept in the saved state so a capture finishing
     * after the activity is recreated still resolves.
     */
    private String imagePath = "";
    private static final int
            REQUEST_IMAGE_CAPTURE = 1,
            IMAGE_PICKER_SELECT = 2;

    FileOp fop=new FileOp(this);

    /**
     * displayPicImage is the source of the current selection, with null or "" meaning nothing is
     * chosen. tempImagePath is declared here and is not set anywhere in this class.
     */
    private String displayPicImage,tempImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_profile_photo);

        isRegistration = getIntent().getBooleanExtra("is_registration",false);

        if (savedInstanceState != null)
            imagePath = savedInstanceState.getString("image_path", "");

        initViews();

        getSupportActionBar().setTitle("Add Photo");
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (!checkForReadWritePermissions())
            getReadWritePermissions();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("image_path", imagePath);
    }

    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(this,HomeActivity.class));
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        if (isRegistration)
            getMenuInflater().inflate(R.menu.menu_add_profile_photo,menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_skip:
                lytContent.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                // Skip always opens the multiple-photo screen and passes the registration flag on,
                // although the menu holding Skip is only inflated during registration.
                startActivity(new Intent(this,AddMultiplePhotoActivity.class).putExtra("is_registration",isRegistration));
                finish();
                break;

            default:return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera result carries no path, so the path prepared by createImageFile becomes the
        // selection.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            displayPicImage = imagePath;
            setDisplayPic(imagePath);
        }

        if (requestCode == IMAGE_PICKER_SELECT && resultCode == RESULT_OK) {
            System.out.println(data.getData());
            System.out.println(data.getData().getScheme());
            System.out.println(data.getData().getEncodedPath());
            // The gallery returns a content URI, which ImageFilePath turns into a file path before
            // it is used as the selection and loaded into the preview.
            String SelectedImagePath = ImageFilePath.getPath(getApplicationContext(), data.getData());
            System.out.println((SelectedImagePath));

            displayPicImage = SelectedImagePath;
            setDisplayPic(SelectedImagePath);
        }
    }

    private void initViews()
    {
        ivDP = (ImageView)findViewById(R.id.iv_add_profile_photo_display_photo);

        ibClearDisplayPic = (ImageButton)findViewById(R.id.ib_add_profile_photo_clear);
    }

    public void onAddProfilePhotoUploadClick(View view)
    {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        if (!checkForReadWritePermissions())
            getReadWritePermissions();
        else
        {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, IMAGE_PICKER_SELECT);
        }
    }

    public void onAddProfilePhotoCameraClick(View view)
    {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        if (!checkForReadWritePermissions())
            getReadWritePermissions();
        else
        {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Proceeds only if some app can handle the capture intent. If the file cannot be
            // created, a snackbar reports it, photoFile stays null and nothing is launched.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile(0);
                } catch (IOException ex) {
                    System.out.println(ex);
                    Snackbar.make(coordinatorLayout, "Could not create a file for the photo", Snackbar.LENGTH_LONG).
                            setAction("Dismiss", snackBarDismissOnClickListener).show();
                }

                if (photoFile != null) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        }
    }

    public void onAddProfilePhotoAddClick(View view)
    {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        // A cleared selection is stored as "", so after a Clear this check shows the prompt
        // instead of uploading.
        if (displayPicImage != null && !displayPicImage.equals(""))
            performProfilePhotoAddition();
        else
            Snackbar.make(coordinatorLayout, "Select and image from gallery or Click a new photo", Snackbar.LENGTH_LONG).
                    setAction("Dismiss", snackBarDismissOnClickListener).show();
    }

    /**
     * Variant that only records the selected path in Config, saves the token through App and goes
     * home, with no upload.
     */
    private void performProfilePhotoAdditionDummy()
    {
        Config.getInstance().setProfilePhoto(displayPicImage);

        App.saveToken(getApplicationContext());

        startActivity(new Intent(this,HomeActivity.class));
        finish();
    }

    private void performProfilePhotoAddition()
    {
        swipeView.setRefreshing(true);

        JSONObject postData = getAddProfilePhotoJSObj();

        // The file is written here, on the calling thread, before the request is handed to
        // DataManager.
        List<String> fileList = getFileList();

        DataManager.performProfilePhotoAddition(postData, fileList, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean)
            {
                swipeView.setRefreshing(false);

                // Stores the written copy's path, not the original selection, matching the file
                // getFileList uploaded.
                Config.getInstance().setProfilePhoto(FileOp.getProfilePhotoPath(getApplicationContext()));

                // Moves on to the multiple-photo step only during registration; this screen always
                // closes.
                if (isRegistration)
                    startActivity(new Intent(AddProfilePhotoActivity.this,AddMultiplePhotoActivity.class).
                            putExtra("is_registration",isRegistration));

                finish();
            }

            @Override
            public void onLoadFailed(String message) {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();
            }
        });
    }

    private List<String> getFileList()
    {
        List<String> fileList = new ArrayList<>();

        // The list always holds one entry: the profile photo path from FileOp, with the current
        // selection written to it.
        String tempPath = FileOp.getProfilePhotoPath(getApplicationContext());
        FileOp.writeBitmapToFile(displayPicImage,tempPath);

        fileList.add(tempPath);

        Log.i(TAG, "getFileList: Temp : "+tempPath);
        Log.i(TAG, "getFileList: Original "+displayPicImage);

        return fileList;
    }

    private JSONObject getAddProfilePhotoJSObj()
    {
        JSONObject postData = new JSONObject();
        try {
            // If the put throws, the error is only printed and an empty object is returned.
            postData.put("id", Config.getInstance().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }

    public void onAddProfilePhotoClearClick(View view)
    {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        // Clears the selection and the preview; the clear button is left as it was.
        displayPicImage = "";
        ivDP.setImageDrawable(null);
    }

    private void setDisplayPic(String path)
    {
        // Loads the path into the preview with the default profile drawable for a null or failed
        // load, center-cropped and then rounded with a size of 5 scaled by the inherited px
        // factor.
        Glide.with(getApplicationContext()).
                load(path).
                fallback(R.drawable.ic_profile_photo_default).
                error(R.drawable.ic_profile_photo_default).
                centerCrop().
                bitmapTransform(new CenterCrop(getApplicationContext()),new RoundedCornerTransform(getApplicationContext(),(int)(5*px),0)).
                into(ivDP);

        // The clear button becomes visible once a picture has been set.
        ibClearDisplayPic.setVisibility(View.VISIBLE);
    }

    private File createImageFile(int resultCode) throws IOException
    {
        // Create an image file name
        File imageFile = null;
        String imageFileName = null;
        File storageDir = null;
        String timeStamp = null;
        // Only a resultCode of 0 creates a file; any other value returns null and leaves imagePath
        // unchanged.
        if (resultCode == 0) {
            // The name is a fixed prefix, an eight-digit date, an underscore and a six-digit time,
            // so two captures in the same second resolve to the same file.
            timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            imageFileName = "TCMatrimony" + timeStamp + "_";
            // Uses a folder under external storage when it is mounted, creating it if missing;
            // otherwise it falls back to the app's private files directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                storageDir = new File(Environment.getExternalStorageDirectory() + "/TCMatrimony/Photo/");
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
                imageFile = new File(storageDir, imageFileName + ".jpg");
            } else {
                storageDir = getFilesDir();
                imageFile = new File(storageDir + "/" + imageFileName + ".jpg");
            }
            imageFile.createNewFile();
            imagePath = imageFile.getAbsolutePath();
        }
        return imageFile;
    }
}
