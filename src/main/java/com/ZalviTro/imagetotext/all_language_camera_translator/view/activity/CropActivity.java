package com.ZalviTro.imagetotext.all_language_camera_translator.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ZalviTro.imagetotext.all_language_camera_translator.R;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.utils.FileUtils;
import com.ZalviTro.imagetotext.all_language_camera_translator.model.MyConstants;
import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Responsible for loading image from file and cropping images and send
 * Output: cropped images
 */
public class CropActivity extends AppCompatActivity {
    /*
     *CropImageView widgets that can be cropped and rotated
     */
    public CropImageView cropImageView;
    /**
     * Path of the image to crop
     */
    public String imagePath= null;

    /**
     * Read input values from Intent
     */
    public final void readIntent() {
        try {
            // getStringExtra returns null when the extra is missing rather than throwing, so
            // imagePath can still be null here.
            imagePath = getIntent().getStringExtra(MyConstants.KEY_INTENT_CROP);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Setup content for Actionbar
     */
    public final void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Loading pictures to crop
     */
    public final void loadImage() {
        /**
         * Connect resources to CropImageView widgets
         */
        cropImageView = findViewById(R.id.CropImageView);
        cropImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // decodeFile returns null if the file cannot be opened or decoded, which leaves the view
        // empty.
        Bitmap inputBitmap= BitmapFactory.decodeFile(imagePath);
        cropImageView.setImageBitmap(inputBitmap);
    }

    /**
     * Rotate pictures
     */
    public final void rotateImage() {
        // Each call turns the image another 90 degrees.
        cropImageView.rotateImage(90);
    }

    /**
     * Save cropped image
     */
    public final void saveCroppedImage() {
        Bitmap outPutBitmap = cropImageView.getCroppedImage();
        String outputImagePath = FileUtils.getInstance().createTempFile();
        File imageFile= new File(outputImagePath);
        try (FileOutputStream fileOutputStream= new FileOutputStream(imageFile)) {
            // Quality 100 keeps the JPEG as close to the crop as the format allows. The new file's
            // path is returned under KEY_INTENT_CROP.
            outPutBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            Intent intent = new Intent();
            intent.putExtra(MyConstants.KEY_INTENT_CROP, outputImagePath);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e){
            // If compress or close fails, the stream is closed and the activity finishes without
            // setResult, so the caller gets RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        setupActionBar();
        readIntent();
        loadImage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /*
         * Setup menu items for Actionbar
         */
        getMenuInflater().inflate(R.menu.menu_crop, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes without a result, so the caller gets RESULT_CANCELED.
                finish();
                return true;
            case R.id.action_rotate:
                rotateImage();
                return true;
            case R.id.action_crop:
                saveCroppedImage();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
