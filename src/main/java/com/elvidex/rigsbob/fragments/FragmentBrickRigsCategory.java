/*
 * Shows one category's mods as a vertical list. The category name travels in the fragment's
 * arguments. When the view is made, the name is looked up in Constant.modsModelList, and its items
 * go to AdapterBrickRigsCategory along with the activity's navigation controller.
 */
package com.elvidex.rigsbob.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elvidex.rigsbob.R;
import com.elvidex.rigsbob.adapter.AdapterBrickRigsCategory;
import com.elvidex.rigsbob.databinding.FragmentCategoryBinding;
import com.elvidex.rigsbob.utils.Constant;

/**
 * One page of the mods tab: the list of one category's mods.
 */
public class FragmentBrickRigsCategory extends Fragment {
    /**
     * Bundle key under which newInstance stores the category name and onViewCreated reads it back.
     */
    private static final String ARG_CAT = "category";
    private FragmentCategoryBinding binding;

    /**
     * The fragment manager keeps the arguments and restores them when the fragment is recreated,
     * so the category survives that. A page made without this factory has no arguments, and
     * requireArguments throws.
     */
    public static FragmentBrickRigsCategory newInstance(String category) {
        FragmentBrickRigsCategory fragment = new FragmentBrickRigsCategory();
        Bundle args = new Bundle();
        args.putString(ARG_CAT, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCategoryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The name must be a key of Constant.modsModelList. The list shown is that map's own item
        // list, null ad entries included.
        String category = requireArguments().getString(ARG_CAT);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The pager keeps this page in the activity, outside the nav host, so the controller is
        // looked up through the activity.
        binding.recyclerView.setAdapter(new AdapterBrickRigsCategory(requireActivity(),
                Constant.modsModelList.get(category).getModItemsModelsList(), category,
                Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)));
    }
}
