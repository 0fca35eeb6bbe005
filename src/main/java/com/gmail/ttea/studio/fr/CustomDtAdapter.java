/*
 * Shows a list of CustomDtHint entries in a RecyclerView, one layout_dt_hints_row per hint with
 * its letter, component and example. The list is kept as passed in, not copied, so later changes
 * to it appear only once the adapter is notified.
 */
package com.gmail.ttea.studio.fr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CustomDtAdapter extends RecyclerView.Adapter<CustomDtAdapter.ViewHolder> {

    public ArrayList<CustomDtHint> mHints;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvLetter;
        public TextView tvDtComponent;
        public TextView tvExample;

        /**
         * Finds the three text views once per inflated row, so later binds that reuse the row skip
         * the lookups.
         */
        public ViewHolder(View view) {
            super(view);
            tvLetter = view.findViewById(R.id.tv_dt_hints_letter);
            tvDtComponent = view.findViewById(R.id.tv_dt_hints_dt_component);
            tvExample = view.findViewById(R.id.tv_dt_hints_example);
        }
    }


    public CustomDtAdapter(ArrayList<CustomDtHint> hints) {
        mHints = hints;
    }

    @Override
    public int getItemCount() {
        return mHints.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.tvLetter.setText(mHints.get(i).getLetter());
        viewHolder.tvDtComponent.setText(mHints.get(i).getDtComponent());
        viewHolder.tvExample.setText(mHints.get(i).getExample());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View listItem = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.layout_dt_hints_row, viewGroup, false);
        return new ViewHolder(listItem);
    }



}
