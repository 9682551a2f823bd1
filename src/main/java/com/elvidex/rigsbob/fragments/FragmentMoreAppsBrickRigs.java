/*
 * Shows the more-apps list in a two-column grid, starting from a copy of Constant.moreAppsModels
 * so the shared list is never changed. When Utils.showNative() is true, placeholder models titled
 * "native" are inserted among the apps. A span lookup gives two columns to every row the adapter
 * reports as ADAPTER_ITEM_AD and one column to all other rows.
 */
package com.elvidex.rigsbob.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.elvidex.rigsbob.adapter.AdapterBrickRigsMoreApps;
import com.elvidex.rigsbob.databinding.FragmentMoreAppsBinding;
import com.elvidex.rigsbob.models.ModelBrickRigsMoreApps;
import com.elvidex.rigsbob.utils.Constant;
import com.elvidex.rigsbob.utils.SpacesItemDecoration;
import com.elvidex.rigsbob.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragmentMoreAppsBrickRigs extends Fragment {

    /**
     * Set in onCreateView and used in onViewCreated.
     */
    FragmentMoreAppsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMoreAppsBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The copy receives the inserted placeholders, so Constant.moreAppsModels keeps only real
        // apps.
        List<ModelBrickRigsMoreApps> adapterModelList = new ArrayList<>(Constant.moreAppsModels);
        if (Utils.showNative()) {
            // One placeholder per two apps, rounded up: 4 apps give 2, 5 apps give 3, and an empty
            // list gives none.
            int nativeCount = adapterModelList.size() % 2 == 0 ? adapterModelList.size() / 2 : (adapterModelList.size() / 2) + 1;
            // Placeholders go in at index 2, then every third index, capped at the current size so
            // the next insertion can append at the end.
            int addPos = 2;
            for (int i = 0; i < nativeCount; i++) {
                ModelBrickRigsMoreApps nativeModel = new ModelBrickRigsMoreApps();
                nativeModel.setTitle("native");
                try {
                    // Trace for 4 apps: insert at 2 (size 5), next index min(5, 5) = 5, insert at
                    // 5 (size 6). With 1 app, add(2) on a list of size 1 throws, the catch
                    // swallows it, and no placeholder is added.
                    adapterModelList.add(addPos, nativeModel);
                    addPos = Math.min(addPos + 3, adapterModelList.size());
                } catch (Exception ignore) {
                }
            }
        }
        AdapterBrickRigsMoreApps adapter = new AdapterBrickRigsMoreApps(requireActivity(), adapterModelList);

        // Two spans per row; a row that takes 2 spans fills the whole width.
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case Constant.ADAPTER_ITEM_DATA:
                        return 1;
                    case Constant.ADAPTER_ITEM_AD:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(2, 30, true));
        binding.recyclerView.setAdapter(adapter);
    }
}
