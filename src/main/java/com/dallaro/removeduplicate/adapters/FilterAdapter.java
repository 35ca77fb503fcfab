/*
 * Binds a list of Extension entries to RecyclerView rows. Each row shows the extension text and a
 * checkbox set from the entry's checkbox flag. When the user clicks a row's checkbox, a new
 * Extension with the same text and the resulting checked state is passed to the FilterListener.
 * The adapter never changes its own list, so deciding what to do with the change is left to the
 * listener.
 */
package com.dallaro.removeduplicate.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.listeners.FilterListener;
import com.dallaro.removeduplicate.model.Extension;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    Context filterAdapterContext;
    Activity filterAdapterActivity;
    FilterListener filterListener;
    List<Extension> extensions;

    /**
     * The list is kept by reference, and getItemCount reads its size on every call.
     */
    public FilterAdapter(Context filterAdapterContext, Activity filterAdapterActivity, FilterListener filterListener, List<Extension> extensions) {
        this.filterAdapterContext=filterAdapterContext;
        this.filterAdapterActivity=filterAdapterActivity;
        this.filterListener=filterListener;
        this.extensions=extensions;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from R.layout.extension without attaching to the parent, as
        // RecyclerView requires.
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.extension, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, int position) {
        final Extension extension=extensions.get(position);

        holder.textView.setText(extension.getExtension());
        holder.checkBox.setChecked(extension.isCheckbox());

        // Each check change installs a fresh click listener that holds that change's isChecked. A
        // click on a CompoundButton toggles the box before the click listener runs, so the
        // listener reports the state after the click.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A new object is sent rather than the bound entry, so the entry in the
                        // adapter's list keeps its original flag.
                        Extension toggledExtension=new Extension();
                        toggledExtension.setExtension(extension.getExtension());
                        toggledExtension.setCheckbox(isChecked);
                        filterListener.getExtension(toggledExtension);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return extensions.size();
    }


     /**
      * Holds the text and checkbox views of one inflated row, so binding needs no repeated
      * lookups.
      */
     public class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CheckBox checkBox;
        public FilterViewHolder(View itemView) {
            super(itemView);
            textView=(TextView) itemView.findViewById(R.id.extension);
            checkBox=(CheckBox) itemView.findViewById(R.id.extension_checkbox);
        }
    }
}
