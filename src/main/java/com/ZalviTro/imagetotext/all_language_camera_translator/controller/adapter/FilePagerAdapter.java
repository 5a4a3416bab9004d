/*
 * Supplies the pages of a pager, each a FileFragment told which file extension to list through a
 * "pattern" argument. The page count comes from the caller. Only position 0 builds a fragment, set
 * to ".pdf"; every other position returns null.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.controller.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.file.FileFragment;

public class FilePagerAdapter extends FragmentStatePagerAdapter {
    public int pageCount;

    public FilePagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() { return this.pageCount; }

    @Override
    public Fragment getItem(int position) {
        FileFragment fragment=new FileFragment();
        Bundle bundle=new Bundle();
        switch (position) {
            case 0:
                bundle.putString("pattern",".pdf");
                fragment.setArguments(bundle);
                return fragment;
        }
        return null;
    }

}
