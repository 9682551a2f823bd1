/*
 * Row holder for more-apps items that keeps the inflated HolderMoreAppsBinding, so an adapter
 * reaches its views through the public binding field.
 */
package com.elvidex.rigsbob.holders;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvidex.rigsbob.databinding.HolderMoreAppsBinding;

public class HolderBrickRigsMoreApps extends RecyclerView.ViewHolder{
    public HolderMoreAppsBinding binding;

    public HolderBrickRigsMoreApps(@NonNull HolderMoreAppsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
