/*
 * Row holder for mod items that keeps the inflated HolderModBinding, so an adapter reaches its
 * views through the public binding field.
 */
package com.elvidex.rigsbob.holders;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvidex.rigsbob.databinding.HolderModBinding;

public class HolderBrickRigsCategory extends RecyclerView.ViewHolder{
    public HolderModBinding binding;

    public HolderBrickRigsCategory(@NonNull HolderModBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
