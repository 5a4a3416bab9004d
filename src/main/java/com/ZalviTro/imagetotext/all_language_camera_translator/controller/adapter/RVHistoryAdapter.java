/*
 * Shows saved translations in a RecyclerView. Each row has the source and target languages with
 * flag and name, the input and output text, and buttons to delete, speak, copy or share the output
 * text. Language codes map to flags and names by their index in the parallel LangConstants arrays.
 * Delete goes through DeleteClickListener and DeleteDialogListener back to deleteItem. That method
 * removes the entry from the database first and from the list only if that succeeds.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.controller.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ZalviTro.imagetotext.all_language_camera_translator.R;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.async.SpeechAsync;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.database.HistoryHelper;
import com.ZalviTro.imagetotext.all_language_camera_translator.model.History;
import com.ZalviTro.imagetotext.all_language_camera_translator.model.LangConstants;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main.HistoryFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class RVHistoryAdapter extends RecyclerView.Adapter<RVHistoryAdapter.ViewHolder> {
    public Context context;
    public HistoryFragment fragment;
    public ArrayList<History> histories;

    public RVHistoryAdapter(Context context, HistoryFragment fragment, ArrayList<History> histories) {
        this.context = context;
        this.fragment = fragment;
        this.histories = histories;
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        History history = histories.get(position);

        // A code's index in arrCode is reused to index arrFlag and arrLang, so the three arrays
        // must keep the same order; a code at index 3 shows arrFlag[3] and arrLang[3].
        int posIn = Arrays.asList(LangConstants.arrCode).indexOf(history.getInCode());
        int posOut = Arrays.asList(LangConstants.arrCode).indexOf(history.getOutCode());
        holder.ivFlag.setImageResource(LangConstants.arrFlag[posIn]);
        holder.ivFlagR.setImageResource(LangConstants.arrFlag[posOut]);
        holder.tvLang.setText(LangConstants.arrLang[posIn]);
        holder.tvLangR.setText(LangConstants.arrLang[posOut]);
        holder.tvSource.setText(history.getInText());
        holder.tvResult.setText(history.getOutText());

        // A new listener per bind carries this row's entry, so confirming deletes that exact
        // History object.
        holder.ivDelete.setOnClickListener(new DeleteClickListener(this, history));
        holder.ivVolume.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                // Runs on the shared thread pool instead of the serial default executor, so speech
                // can run alongside other AsyncTasks; it receives the output text and the target
                // language code.
                new SpeechAsync(context, history.getOutText(), history.getOutCode())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Integer[]) null);
            }
        });
        holder.ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label and the toast both use the "copied" string resource.
                ClipData clipData = ClipData.newPlainText(context.getString(R.string.copied), history.getOutText());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
            }
        });
        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messageSend = history.getOutText();
                // A plain-text ACTION_SEND wrapped in a chooser titled with the share string plus
                // "...", so the user picks the receiving app each time.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, messageSend);
                sendIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_app) + "..."));
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.layout_recycler_history, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLang,tvLangR,tvSource,tvResult;
        public ImageView ivFlag,ivFlagR,ivDelete,ivVolume,ivCopy, ivShare;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvLang = itemView.findViewById(R.id.tvLang);
            tvLangR = itemView.findViewById(R.id.tvLangR);
            ivFlag = itemView.findViewById(R.id.ivFlag);
            ivFlagR = itemView.findViewById(R.id.ivFlagR);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            ivVolume = itemView.findViewById(R.id.ivVolume);
            ivCopy = itemView.findViewById(R.id.ivCopy);
            ivShare = itemView.findViewById(R.id.ivShare);
            tvSource = itemView.findViewById(R.id.tvSource);
            tvResult = itemView.findViewById(R.id.tvResult);
        }
    }

    /**
     * Called from DeleteDialogListener on Yes. The database delete runs first; only when it
     * reports success is the entry removed from the list with ArrayList.remove(Object), which
     * matches by equals, and the whole list redrawn. On failure the list is left unchanged and a
     * toast is shown.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void deleteItem(History history) {
        if(HistoryHelper.getInstance(context).delete(history)) {
            histories.remove(history);
            notifyDataSetChanged();
            // Only when the last entry has been removed is the fragment's onResume called
            // directly.
            if(histories.size()<=0)
                fragment.onResume();
        } else
            Toast.makeText(context, context.getString(R.string.cannot_delete), Toast.LENGTH_SHORT).show();
    }
}
