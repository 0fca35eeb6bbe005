/*
 * Lists FilePreview items, with each row showing a file's current name and its proposed new name.
 * Taps on the current-name view are forwarded with the row's adapter position to an optional
 * OnRecyclerViewItemClickListener.
 */
package com.gmail.ttea.studio.fr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FilePreviewAdapter extends RecyclerView.Adapter<FilePreviewAdapter.ViewHolder> {

    public ArrayList<FilePreview> mFiles;
    public OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvOriginalName;
        public TextView tvNewName;

        public ViewHolder(View view) {
            super(view);
            tvOriginalName = view.findViewById(R.id.tv_input_file_original_name);
            tvNewName = view.findViewById(R.id.tv_input_file_new_name);
            // Only the original-name view is clickable; the new-name view gets no listener.
            tvOriginalName.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is read from the adapter at click time, so one set after rows exist
            // still applies, and with none set the tap is ignored. getAdapterPosition can be
            // NO_POSITION (-1) while a row is being removed.
            if (mOnRecyclerViewItemClickListener != null) {
                mOnRecyclerViewItemClickListener.onItemClick(getAdapterPosition(), view);
            }
        }
    }

    public FilePreviewAdapter(ArrayList<FilePreview> files) {
        mFiles = files;
    }

    @Override
    public int getItemCount() {
        return mFiles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        String originalName = mFiles.get(i).getOriginalName();
        viewHolder.tvOriginalName.setText(originalName);
        // The new name is recomputed on every bind, so scrolling a row back into view calls the
        // rename helper again.
        final String newName = mFiles.get(i).getNewName();
        viewHolder.tvNewName.setText(newName);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View listItem = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.layout_inputs_row, viewGroup, false);
        return new ViewHolder(listItem);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnRecyclerViewItemClickListener = listener;
    }

}
