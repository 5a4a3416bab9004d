/*
 * Chains three result requests: first a camera capture or a gallery pick, then a crop. A capture
 * writes straight into photoPath through a FileProvider Uri. A pick is copied from its content Uri
 * into a new temporary file, because only a plain path is passed on. Either path goes to
 * CropActivity, and the crop result is passed to the static CameraActivity.onFragment listener,
 * which must be set by then. Any result other than RESULT_OK stops the chain.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.ZalviTro.imagetotext.all_language_camera_translator.R;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.utils.FileUtils;
import com.ZalviTro.imagetotext.all_language_camera_translator.model.MyConstants;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.CameraActivity;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.CropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera screen: a photo taken into a file, or a chosen image copied into one, goes to CropActivity;
 * the cropped image goes on to detection through CameraActivity.onFragment.
 */
public class FragmentCamera extends Fragment {
    /**
     * The file the camera app writes the photo into.
     */
    public String photoPath;

    public static FragmentCamera newInstance() {
        return new FragmentCamera();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btnTakePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        view.findViewById(R.id.btnChooseImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, MyConstants.REQUEST_GALLERY);
            }
        });
    }

    /**
     * The camera app writes into a file of the cache directory, which the FileProvider shares.
     */
    public final void takePhoto() {
        try {
            // The file is created empty, in the cache directory that the FileProvider shares,
            // before the camera starts, so its path is already known when the result arrives.
            File photo = File.createTempFile("IMG_", ".jpg", getContext().getCacheDir());
            photoPath = photo.getPath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(),
                    getContext().getPackageName() + ".fileprovider", photo));
            // Without this grant the camera app could not write to the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, MyConstants.REQUEST_CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void startCropActivity(String path) {
        Intent intent = new Intent(getActivity(), CropActivity.class);
        intent.putExtra(MyConstants.KEY_INTENT_CROP, path);
        startActivityForResult(intent, MyConstants.REQUEST_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case MyConstants.REQUEST_CAMERA:
                // With EXTRA_OUTPUT the image is already in the file, so the path comes from
                // photoPath, and data may be null.
                startCropActivity(photoPath);
                break;
            case MyConstants.REQUEST_GALLERY:
                String path = FileUtils.getInstance().createTempFile();
                // Both streams close when the block ends, also on failure, and a failed copy skips
                // cropping.
                try (InputStream in = getContext().getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(path)) {
                    byte[] buffer = new byte[8192];
                    // Copies 8192 bytes at a time until read returns -1.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                startCropActivity(path);
                break;
            case MyConstants.REQUEST_CROP:
                // CropActivity answers with the cropped image's path under the same key it was
                // given.
                CameraActivity.onFragment.getFragment(data.getStringExtra(MyConstants.KEY_INTENT_CROP));
                break;
        }
    }
}
