/*
 * Wires the settings tab's three buttons. One moves within the navigation graph to the instruction
 * pages, and the other two hand the policy and terms addresses from Constant to whatever app views
 * links.
 */
package com.elvidex.rigsbob.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.elvidex.rigsbob.R;
import com.elvidex.rigsbob.databinding.FragmentSettingsBinding;
import com.elvidex.rigsbob.utils.Constant;

/**
 * The settings tab: the instructions, the privacy policy and the terms of use.
 */
public class FragmentSettingsBrickRigs extends Fragment {
    private FragmentSettingsBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The action's destination is nav_fragment_term, the instruction pages that the mod
        // screen's instruction button also reaches.
        binding.btnInstructions.setOnClickListener(v -> NavHostFragment.findNavController(this)
                .navigate(R.id.action_nav_fragment_settings_to_nav_fragment_term));
        // The address is read at tap time, not when the view is made, so it is whatever parseJSON
        // stored last.
        binding.btnPrivacyPolicy.setOnClickListener(v -> openLink(Constant.privacyPolicy));
        binding.btnTermsOfUse.setOnClickListener(v -> openLink(Constant.termOfUse));
    }

    /**
     * An ACTION_VIEW intent carrying the parsed address lets the system choose the app that opens
     * it.
     */
    private void openLink(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
