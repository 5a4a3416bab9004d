/*
 * Handles the confirmation dialog's buttons: Yes deletes the stored entry through the adapter's
 * deleteItem and closes the dialog, and No only closes it. Any other button value matches no case
 * and does nothing.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.controller.adapter;

import android.content.DialogInterface;

public class DeleteDialogListener implements DialogInterface.OnClickListener {
    public final DeleteClickListener deleteClickListener;

    public DeleteDialogListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                deleteClickListener.adapter.deleteItem(deleteClickListener.history);
                dialog.dismiss();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
