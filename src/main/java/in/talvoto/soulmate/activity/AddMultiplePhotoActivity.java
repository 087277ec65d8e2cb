/*
 * Lets the user build a list of photo file paths, from the gallery or the camera, shown in a
 * three-column grid, and then uploads them all in one request. The activity's imageList is the
 * single record of the selection: the adapter's add and remove callbacks, onActivityResult and the
 * saved state all read or change it. A camera capture first creates an empty file and keeps its
 * path in imagePath, because the camera result carries no path of its own. On submit each chosen
 * image is written to a new path from FileOp, and those new paths go to DataManager with the user
 * id.
 */
package in.talvoto.soulmate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import in.talvoto.soulmate.R;
import in.talvoto.soulmate.adapter.AddMultiplePhotoRecyclerAdapter;
import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.dialogs.SelectPhotoDialog;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.FileOp;
import in.talvoto.soulmate.util.ImageFilePath;
import in.talvoto.soulmate.util.decorator.GalleryItemDecorator;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMultiplePhotoActivity extends BaseAppCompatNoDrawerActivity {

    private static final String TAG = "ADDMPUActivity";

    private RecyclerView rvPhotos;
    private Button btnSubmit;

    /**
     * Taken from the launching intent; it decides whether the Skip menu is shown and whether
     * finishing moves on to the hobbies step.
     */
    private boolean isRegistration;

    private GridLayoutManager gridLayoutManager;
    private ArrayList<String> imageList;
    private RecyclerView.LayoutParams param;
    private AddMultiplePhotoRecyclerAdapter adapter;

    private SelectPhotoDialog selectPhotoDialog;

    /**
     * Absolute path of the last file created for a camera capture; onActivityResult reads it when
     * the camera returns, so it is also kept in the saved state.
     */
    private String imagePath = "";
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int
            REQUEST_IMAGE_CAPTURE = 1,
    IMAGE_PICKER_SELECT = 2;

    FileOp fop=new FileOp(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_multiple_photo);

        isRegistration = getIntent().getBooleanExtra("is_registration",false);

        // Must run before the restore below, because the restore adds to the imageList and adapter
        // that initViews creates.
        initViews();

        if (savedInstanceState != null) {
            // A camera capture can outlive this instance, so the pending target path and the
            // current selection are restored here and the capture still resolves against them.
            imagePath = savedInstanceState.getString("image_path", "");
            ArrayList<String> savedImages = savedInstanceState.getStringArrayList("image_list");
            if (savedImages != null) {
                imageList.addAll(savedImages);
                adapter.notifyDataSetChanged();
            }
        }

        getSupportActionBar().setTitle("Add Photo");
    }


    private void initViews()
    {
        btnSubmit = (Button)findViewById(R.id.btn_add_multiple_photo_submit);
        btnSubmit.setTypeface(typeface);

        rvPhotos = (RecyclerView)findViewById(R.id.rv_add_multiple_photo);
        // Three columns; the item decorator gets the same span count and a spacing of 10 scaled by
        // the inherited px factor.
        gridLayoutManager = new GridLayoutManager(this,3);
        rvPhotos.setLayoutManager(gridLayoutManager);
        rvPhotos.addItemDecoration(new GalleryItemDecorator((int)(10*px),3));
        imageList = new ArrayList<>();

        // When no adapter exists yet, one is built over imageList and its callbacks are wired.
        // Otherwise the existing adapter is given the new list and refreshed.
        if (adapter == null)
        {
            adapter = new AddMultiplePhotoRecyclerAdapter(AddMultiplePhotoActivity.this,imageList);

            adapter.setAddMultiplePhotoRecyclerAdapterListener(new AddMultiplePhotoRecyclerAdapter.AddMultiplePhotoRecyclerAdapterListener() {
                @Override
                public void onAddPhotoClick()
                {
                    // A new dialog is built on every add tap, and its gallery and camera choices
                    // route to the two launch methods below.
                    selectPhotoDialog = new SelectPhotoDialog(AddMultiplePhotoActivity.this);
                    selectPhotoDialog.setSelectPhotoDialogActionListener(new SelectPhotoDialog.SelectPhotoDialogActionListener() {
                        @Override
                        public void onSelectGalleryClick()
                        {
                            onAddProfilePhotoFromGallery();
                        }

                        @Override
                        public void onSelectCameraClick() {
                            onAddProfilePhotoFromCamera();
                        }

                        @Override
                        public void onSnackBarShow(String msg) {
                            Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG)
                                    .setAction("Dismiss", snackBarDismissOnClickListener)
                                    .show();
                        }

                        @Override
                        public void onSwipeRefreshChange(boolean isSwipeRefreshing) {
                            swipeView.setRefreshing(isSwipeRefreshing);
                        }
                    });
                    selectPhotoDialog.show();
                }

                @Override
                public void onRemovePhoto(int pos) {
                    // Removes from the activity's list by position and tells the adapter only that
                    // row went away, so later rows shift down one place.
                    imageList.remove(pos);
                    adapter.notifyItemRemoved(pos);
                }

                @Override
                public void onSwipeRefreshingChange(boolean isSwipeResfreshing)
                {
                    swipeView.setRefreshing(isSwipeResfreshing);
                }

                @Override
                public void onSnackBarShow(String msg) {
                    Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG)
                            .setAction("Dismiss", snackBarDismissOnClickListener)
                            .show();
                }
            });

            rvPhotos.setAdapter(adapter);
        }
        else
        {
            adapter.setImageList(imageList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image_path", imagePath);
        outState.putStringArrayList("image_list", imageList);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so the user is asked again each time they come back without
        // read/write permission.
        if (!checkForReadWritePermissions())
            getReadWritePermissions();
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
        // The Skip item exists only during registration; returning true still shows an empty menu
        // otherwise.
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

                // Skip moves on to the hobbies step only during registration; in both cases this
                // screen is closed.
                if (isRegistration)
                    startActivity(new Intent(this,AddHobbiesAndInterestActivity.class).
                            putExtra("is_registration",isRegistration));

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

        // Each code is checked in its own if. The camera branch adds the path prepared by
        // createImageFile, and the gallery branch first turns the returned URI into a file path
        // with ImageFilePath.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            addPhotoToList(imagePath);
        }

        if (requestCode == IMAGE_PICKER_SELECT && resultCode == RESULT_OK) {
            System.out.println(data.getData());
            System.out.println(data.getData().getScheme());
            System.out.println(data.getData().getEncodedPath());
            String SelectedImagePath = ImageFilePath.getPath(getApplicationContext(), data.getData());
            System.out.println((SelectedImagePath));

            addPhotoToList(SelectedImagePath);
        }
    }

    private void addPhotoToList(String path)
    {
        // Appends at the end, so the insert is reported at size-1; with two photos already listed,
        // the new one lands at index 2.
        imageList.add(path);
        adapter.setImageList(imageList);
        adapter.notifyItemInserted(imageList.size()-1);
    }

    public void onAddProfilePhotoFromGallery() {

        // Without permission this only requests it, and the user must tap again to open the
        // picker.
        if (!checkForReadWritePermissions())
            getReadWritePermissions();
        else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, IMAGE_PICKER_SELECT);
        }
    }

    public void onAddProfilePhotoFromCamera() {

        if (!checkForReadWritePermissions())
            getReadWritePermissions();
        else{
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Proceeds only if some app can handle the capture intent. If the file cannot be created
        // the exception is only printed, photoFile stays null, and nothing is launched.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // Besides returning the file, this also sets imagePath, which onActivityResult
                // later relies on.
                photoFile = createImageFile(0);
            } catch (IOException ex) {
                System.out.println(ex);
            }

            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }
    }

    public void onAddMultiplePhotoSubmitClick(View view)
    {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        performMultiplePhotoUpload();
    }

    private void performMultiplePhotoUpload()
    {
        // The refresh spinner stays on until one of the listener callbacks turns it off.
        swipeView.setRefreshing(true);

        // The image files are written here, on the calling thread, before the request is handed to
        // DataManager. With an empty selection the call is still made, with an empty file list.
        ArrayList<String> fileList = getFileList();

        JSONObject postData = getMultiplePhotoUploadJSObj();

        DataManager.performMultiplePhotoUpload(postData, fileList, new BasicListener() {
            @Override
            public void onLoadCompleted(BasicBean basicBean)
            {
                swipeView.setRefreshing(false);
                Snackbar.make(coordinatorLayout, "Photos Added", Snackbar.LENGTH_LONG).
                        setAction("Dismiss", snackBarDismissOnClickListener).show();

                // On success the next registration step is opened only during registration, and
                // this screen always closes.
                if (isRegistration)
                    startActivity(new Intent(AddMultiplePhotoActivity.this,AddHobbiesAndInterestActivity.class).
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

    private ArrayList<String> getFileList()
    {
        ArrayList<String> fileList = new ArrayList<>();

        String tempPath;

        // Each original path gets its own fresh path from FileOp.getPhotoPath, and the list that
        // is returned holds those new paths in the same order; three selected images give three
        // new paths. The originals are only logged.
        for (String path : imageList)
        {
            tempPath = FileOp.getPhotoPath();
            FileOp.writeBitmapToFile(path,tempPath);

            fileList.add(tempPath);

            Log.i(TAG, "getFileList: Temp : "+tempPath);
            Log.i(TAG, "getFileList: Original "+path);
        }

        return fileList;
    }

    private JSONObject getMultiplePhotoUploadJSObj()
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

    private File createImageFile(int resultCode) throws IOException {
        // Create an image file name
        File imageFile = null;
        String imageFileName = null;
        File storageDir = null;
        String timeStamp = null;
        // Only a resultCode of 0 creates a file; any other value returns null and leaves imagePath
        // unchanged.
        if (resultCode == 0) {
            // The name is a fixed prefix, an eight-digit date, an underscore, a six-digit time,
            // then "_.jpg", so two captures in the same second resolve to the same name.
            timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            imageFileName = "TCMatrimony" + timeStamp + "_";
            // Uses a folder under external storage when it is mounted, creating the folder if
            // needed; otherwise it falls back to the app's private files directory.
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
