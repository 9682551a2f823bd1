/*
 * Builds the mods tab: a pager of category pages and a tab strip, linked by a TabLayoutMediator,
 * whose titles come from the keys of Constant.modsModelList.
 */
package com.elvidex.rigsbob.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvidex.rigsbob.adapter.ViewPagerBrickRigsAdapter;
import com.elvidex.rigsbob.databinding.FragmentModsBinding;
import com.elvidex.rigsbob.utils.Constant;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * The mods tab: one page per category of the config, each titled with the category's name.
 */
public class FragmentModsBrickRigs extends Fragment {
    private FragmentModsBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentModsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter has to be set before attach, which throws when the pager has none.
        binding.viewPager.setAdapter(new ViewPagerBrickRigsAdapter(requireActivity()));
        // A copy of the keys in insertion order, which is the config's order from parseJSON. Tab i
        // gets the i-th category, so the second category in the config titles the tab at position
        // 1.
        List<String> categories = new ArrayList<>(Constant.modsModelList.keySet());
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(categories.get(position))).attach();
    }
}
