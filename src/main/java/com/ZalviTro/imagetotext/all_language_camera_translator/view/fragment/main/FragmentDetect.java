/*
 * Reads an image path from the fragment arguments and decodes the image once. The same bitmap is
 * shown and sent to ML Kit's on-device text recognizer. Recognition runs asynchronously. On
 * success the whole recognized text goes to Activity_Result in an intent extra. On failure the
 * message is only logged, so this screen keeps showing the image.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ZalviTro.imagetotext.all_language_camera_translator.R;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.Activity_Result;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;

/**
 * Shows the cropped image, reads its text with the on-device recognizer and opens Activity_Result
 * with that text under "key".
 */
public class FragmentDetect extends Fragment {
    public String path;
    public ImageView ivImage;

    public static FragmentDetect newInstance(String path) {
        FragmentDetect fragment = new FragmentDetect();
        Bundle args = new Bundle();
        args.putString("path", path);
        // Keeping the path in the arguments lets the fragment rebuild itself after recreation,
        // when onViewCreated reads the path again.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detect, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        path = getArguments().getString("path");
        // The image is decoded at full size, and decodeFile gives null when the file cannot be
        // read as an image.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ivImage = view.findViewById(R.id.ivImage);
        ivImage.setImageBitmap(bitmap);
        FirebaseVision.getInstance().getOnDeviceTextRecognizer()
                .processImage(FirebaseVisionImage.fromBitmap(bitmap))
                .addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
                    @Override
                    public void onSuccess(FirebaseVisionText firebaseVisionText) {
                        // Back may have left detection before the text arrived.
                        if (isAdded()) {
                            Intent intent = new Intent(getActivity(), Activity_Result.class);
                            // getText joins all recognized blocks into one string, which may be
                            // empty when the image holds no text.
                            intent.putExtra("key", firebaseVisionText.getText());
                            startActivity(intent);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The failure is only logged, so the user gets neither a message nor a
                        // result screen.
                        Log.d("<>failure", e.getMessage());
                    }
                });
    }
}
