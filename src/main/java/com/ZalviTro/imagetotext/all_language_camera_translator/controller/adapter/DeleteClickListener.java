/*
 * Asks the user to confirm before deleting one history entry. A click opens a Yes/No dialog on the
 * adapter's context. Both buttons share one DeleteDialogListener, which reads the adapter and
 * entry back from this listener and deletes only on Yes.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.controller.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ZalviTro.imagetotext.all_language_camera_translator.model.History;

public class DeleteClickListener implements View.OnClickListener {

    public final RVHistoryAdapter adapter;
    public final History history;

    public DeleteClickListener(RVHistoryAdapter adapter, History history) {
        this.adapter = adapter;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        DeleteDialogListener dialogListener=new DeleteDialogListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage("Do you want to delete it?")
                .setPositiveButton("Yes", dialogListener)
                .setNegativeButton("No", dialogListener)
                .show();
    }
}
