/*
 * Shows one mod passed in through the fragment arguments and lets the user download it, share the
 * app, open the game or go to the instructions screen. onCreate reads the mod and its category
 * name. onViewCreated fills the toolbar title, image slider, description and reward icon, and
 * wires the buttons. The download button first plays a rewarded ad when the mod is locked, or an
 * interstitial when it is not, and only then calls startDownloading. That method fetches the file
 * with RxDownloader behind a progress dialog and hands each matching finished file to
 * Utils.checkFiles. Without a mod argument the screen stays empty and has no click handlers.
 */
package com.elvidex.rigsbob.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.elvidex.rigsbob.MyBrickRigsApp;
import com.elvidex.rigsbob.R;
import com.elvidex.rigsbob.activities.ActivityBrickRigs;
import com.elvidex.rigsbob.adapter.AdapterCategoryImageSlider;
import com.elvidex.rigsbob.databinding.FragmentItemBinding;
import com.elvidex.rigsbob.models.ModelBrickRigsMod;
import com.elvidex.rigsbob.utils.AdsController;
import com.elvidex.rigsbob.utils.Constant;
import com.elvidex.rigsbob.utils.Utils;
import com.oussaki.rxfilesdownloader.FileContainer;
import com.oussaki.rxfilesdownloader.RxDownloader;

import dmax.dialog.SpotsDialog;

import io.reactivex.functions.BiConsumer;

import java.util.List;
import java.util.Locale;

public class FragmentItemBrickRigs extends Fragment {

    /**
     * Argument keys; the same strings must be used by whoever builds this fragment's Bundle.
     */
    private static final String ARG_MOD = "mod";
    private static final String ARG_CAT = "category";
    /**
     * Stays null when there are no arguments or no value under ARG_MOD, which makes onViewCreated
     * return before any setup.
     */
    private ModelBrickRigsMod modItemsModel;
    private FragmentItemBinding binding;
    /**
     * Built in onViewCreated; startDownloading relies on it already existing, which holds because
     * startDownloading is only reached through click listeners set after it is built.
     */
    private AlertDialog dialog;
    /**
     * Used as the middle part of the download file name; a missing value is formatted as the text
     * "null".
     */
    private String catName;

    public FragmentItemBrickRigs() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast throws ClassCastException if something other than a ModelBrickRigsMod was
            // stored under this key.
            modItemsModel = (ModelBrickRigsMod) getArguments().getSerializable(ARG_MOD);
            catName = getArguments().getString(ARG_CAT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept in a field so onViewCreated can reach the views.
        binding = FragmentItemBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning here leaves every button without a listener, so nothing below can touch a null
        // model.
        if (modItemsModel == null) return;
        ((ActivityBrickRigs) requireActivity()).changeToolBarText(modItemsModel.getTitle());
        // Not cancelable, so the user cannot close it while a download runs; only the completion
        // callbacks in startDownloading dismiss it.
        dialog = new SpotsDialog.Builder().setContext(requireContext()).setMessage(R.string.download_message).setCancelable(false).build();

        AdapterCategoryImageSlider adapter = new AdapterCategoryImageSlider(modItemsModel.getImages());
        binding.imageViewPager.setAdapter(adapter);
        binding.dotsPagerIndicator.attachTo(binding.imageViewPager);

        binding.tvDescription.setText(modItemsModel.getDescription());

        // Uses the same locked flag that decides, in the download handler, whether a rewarded ad
        // is required.
        if (modItemsModel.isLocked()) {
            binding.rewardIcon.setVisibility(View.VISIBLE);
        } else {
            binding.rewardIcon.setVisibility(View.GONE);
        }

        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The package name is appended directly after the share_mode text, with no
                // separator added here.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_mode) + requireContext().getPackageName());
                startActivity(Intent.createChooser(sendIntent, getString(R.string.action_share_app)));
            }
        });

        binding.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locked mods need a rewarded ad: a reward starts the download, and an ad error
                // still downloads while Constant.allowDownloadOnError is true (its initial value),
                // otherwise it shows a toast.
                if (modItemsModel.isLocked()) {
                    MyBrickRigsApp.adsController.showReward(requireActivity(), new AdsController.RewardListener() {
                        @Override
                        public void onReward() {
                            startDownloading();
                        }

                        @Override
                        public void onError() {
                            if (Constant.allowDownloadOnError) {
                                startDownloading();
                            } else {
                                Utils.makeToast(requireActivity(), getString(R.string.reward_error));
                            }
                        }

                    });
                } else {
                    // Unlocked mods download only after the interstitial's finished callback
                    // fires.
                    MyBrickRigsApp.adsController.showInterstitial(requireActivity(), false, new AdsController.adFinishedListener() {
                        @Override
                        public void onAdFinished() {
                            startDownloading();
                        }
                    });
                }
            }
        });

        binding.btnOpenGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBrickRigsApp.adsController.showInterstitial(requireActivity(), false, new AdsController.adFinishedListener() {
                    @Override
                    public void onAdFinished() {
                        Utils.openApp(requireContext());
                    }
                });
            }
        });


        // Looked up once here and captured by the instruction button's listener.
        NavController navController = NavHostFragment.findNavController(this);

        binding.buttonOpenInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBrickRigsApp.adsController.showInterstitial(requireActivity(), false, new AdsController.adFinishedListener() {
                    @Override
                    public void onAdFinished() {
                        NavOptions navOptions = new NavOptions.Builder()
                                .setEnterAnim(R.anim.fade_in)
                                .setExitAnim(R.anim.fade_out)
                                .setPopEnterAnim(R.anim.fade_in)
                                .setPopExitAnim(R.anim.fade_out)
                                .build();
                        // Navigates with fade animations for both entering and popping back.
                        navController.navigate(R.id.action_nav_fragment_settings_to_nav_fragment_term, null, navOptions);
                    }
                });
            }
        });
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private void startDownloading() {
        // With no network, the user gets a toast and nothing is downloaded or shown.
        if (!Utils.isNetworkAvailable(requireActivity())) {
            Utils.makeToast(requireActivity(), getString(R.string.no_internet));
            return;
        }

        // For example, category "cars" and a title that Utils.toSlug turns into "big-truck" give
        // "mod_cars_big-truck"; the same name is matched in the result loop below.
        String name = String.format(Locale.getDefault(), "mod_%s_%s", catName, Utils.toSlug(modItemsModel.getTitle()));
        // The result may come after the user has left this screen, so it uses the app's context.
        final Context context = requireContext().getApplicationContext();
        // Exactly one file is queued, stored under the computed name from the mod's source.
        final RxDownloader downloader = new RxDownloader.Builder(requireContext())
                .addFile(name, modItemsModel.getSource())
                .build();

        // doOnStart shows the dialog, progress is ignored, each failed file gets a toast, and both
        // completion paths dismiss the dialog; asList then gathers every file container into one
        // result.
        downloader
                .doOnStart(() -> dialog.show())
                .doOnProgress(fileState -> {

                })
                .doOnEachSingleError(throwableFileContainerPair -> {
                    Utils.makeToast(context, context.getString(R.string.download_error));
                })
                .doOnCompleteWithError(() -> dialog.dismiss())
                .doOnCompleteWithSuccess(() -> dialog.dismiss())
                .asList()
                .subscribe(new BiConsumer<List<FileContainer>, Throwable>() {
            @Override
            public void accept(List<FileContainer> fileContainers, Throwable throwable) throws Exception {
                // Only containers that succeeded and whose file name contains the computed name
                // are passed on.
                for (FileContainer container : fileContainers) {
                    // Both sides are lowercased with Locale.ROOT so the match does not change with
                    // the device language.
                    if (container.isSucceed() && container.getFile().getName().toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                        Utils.checkFiles(context, container.getFile().getName(), container.getBytes());
                    }
                }
            }
        });

    }
}
