/*
 * When the view is created, walks the whole external storage tree depth first and collects every
 * file whose lower-cased name ends with pattern. The list goes to RVFileAdapter together with this
 * fragment, so a tap comes back to clickItem. clickItem then ends the host activity with the
 * file's Uri as its result.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.file;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZalviTro.imagetotext.all_language_camera_translator.R;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.adapter.RVFileAdapter;
import com.ZalviTro.imagetotext.all_language_camera_translator.model.MyFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files on the device's storage whose names end with the "pattern" argument.
 */
public class FileFragment extends Fragment {
    public String pattern;
    public ArrayList<MyFile> files = new ArrayList<>();
    public RecyclerView rvFile;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments holding "pattern"; without them
        // getArguments() is null and this line throws.
        pattern = getArguments().getString("pattern");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is emptied first because the view can be created again while the fragment
        // lives, and a second walk would otherwise add every file twice.
        files.clear();
        findFiles(Environment.getExternalStorageDirectory());
        rvFile = view.findViewById(R.id.rvFile);
        rvFile.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFile.setAdapter(new RVFileAdapter(this, files));
    }

    public final void findFiles(File folder) {
        File[] children = folder.listFiles();
        // listFiles gives null for a directory that cannot be read, which ends this branch
        // quietly.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                findFiles(child);
            } else if (child.getName().toLowerCase().endsWith(pattern)) {
                files.add(new MyFile(child.getName(), child.getPath(), child.length()));
            }
        }
    }

    /**
     * Returns the picked file's Uri to the caller and closes the browser.
     */
    public final void clickItem(MyFile file) {
        Intent intent = new Intent();
        // Uri.fromFile yields a file: scheme Uri for the stored path.
        intent.setData(Uri.fromFile(new File(file.getPath())));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
