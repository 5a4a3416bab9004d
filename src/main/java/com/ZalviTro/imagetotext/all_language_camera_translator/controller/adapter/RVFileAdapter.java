/*
 * Lists files in a RecyclerView, one row per MyFile, and hands a tapped file back to the owning
 * FileFragment through clickItem. Rows are inflated once per view holder and rebound as they
 * scroll. The adapter reads the list passed to it directly rather than keeping its own copy.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.controller.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ZalviTro.imagetotext.all_language_camera_translator.R;
import com.ZalviTro.imagetotext.all_language_camera_translator.model.MyFile;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.file.FileFragment;

import java.util.List;

public class RVFileAdapter extends RecyclerView.Adapter<RVFileAdapter.ViewHolder> {
    public FileFragment fragment;
    public List<MyFile> files;

    public RVFileAdapter(FileFragment fragment, List<MyFile> files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row's entry is captured by the click listener; rebinding a recycled row replaces the
        // listener, so a tap always reports the file currently shown.
        MyFile file=files.get(position);

        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.clickItem(file);
            }
        });

        // The comparison ignores case, so ".PDF" gets the PDF icon and ".DOCX" gets the document
        // icon.
        if(file.getFileType().toLowerCase().equals(".pdf")) {
            holder.ivThumb.setImageResource(R.drawable.ic_file_pdf);
        } else if(file.getFileType().toLowerCase().equals(".doc") ||
                file.getFileType().toLowerCase().equals(".docx")) {
            holder.ivThumb.setImageResource(R.drawable.ic_file_doc);
        }

        holder.tvName.setText(file.getName());
        holder.tvSize.setText(file.getSize()/1024 + " KB");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        View itemView=inflater.inflate(R.layout.layout_recycler_file, parent,false);
        return new ViewHolder(itemView);
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llClick;
        public ImageView ivThumb;
        public TextView tvName, tvSize;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            llClick=itemView.findViewById(R.id.ll_click);
            ivThumb=itemView.findViewById(R.id.iv_thumb);
            tvName=itemView.findViewById(R.id.tv_name);
            tvSize=itemView.findViewById(R.id.tv_size);
        }
    }
}
