/*
 * Finds the list and empty-state views once per view. On every resume it rereads all rows from
 * HistoryHelper and rebuilds the adapter, so rows saved or deleted elsewhere show up on return.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZalviTro.imagetotext.all_language_camera_translator.R;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.adapter.RVHistoryAdapter;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.database.HistoryHelper;
import com.ZalviTro.imagetotext.all_language_camera_translator.model.History;

import java.util.ArrayList;

/**
 * Lists the saved translations. With none, an empty-state text shows instead.
 */
public class HistoryFragment extends Fragment {
    public RecyclerView rvHistory;
    public TextView tvEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvHistory = view.findViewById(R.id.rvHistory);
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        tvEmpty = view.findViewById(R.id.tvEmpty);
    }

    /**
     * Loads the rows again; RVHistoryAdapter also calls this when its last row is deleted.
     */
    @Override
    public void onResume() {
        super.onResume();
        // getAll orders by id descending, so the newest translation comes first.
        ArrayList<History> histories = HistoryHelper.getInstance(getContext()).getAll();
        // A new adapter is built each time and given this fragment so that it can call back into
        // it.
        rvHistory.setAdapter(new RVHistoryAdapter(getContext(), this, histories));
        // The empty text shows only for zero rows; the list itself stays visible and is simply
        // empty.
        tvEmpty.setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
