/*
 * Puts the instruction pages in a pager by giving AdapterBrickRigsInstruction the list that
 * parseJSON stored in Constant.instructionModels.
 */
package com.elvidex.rigsbob.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvidex.rigsbob.adapter.AdapterBrickRigsInstruction;
import com.elvidex.rigsbob.databinding.FragmentTermBinding;
import com.elvidex.rigsbob.utils.Constant;

/**
 * The instructions: one page per entry of Constant.instructionModels.
 */
public class FragmentTermBrickRigs extends Fragment {
    private FragmentTermBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTermBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is read again each time the view is made, so a newer config shows only from the
        // next view on.
        binding.viewPager.setAdapter(new AdapterBrickRigsInstruction(Constant.instructionModels));
    }
}
