/*
 * Hosts the main screen: a toolbar, a bottom navigation bar wired to a NavController, and a banner
 * ad. A tap on a bottom item goes through the shared ads controller's interstitial, and navigation
 * happens only in its callback. Each destination change resets the toolbar title to the app name
 * and swaps in the custom back arrow, and changeToolBarText can set any other title after that. A
 * back press first tries up navigation and asks before exiting only when nothing was popped.
 */
package com.elvidex.rigsbob.activities;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.elvidex.rigsbob.MyBrickRigsApp;
import com.elvidex.rigsbob.R;
import com.elvidex.rigsbob.databinding.ActivityMainBinding;
import com.elvidex.rigsbob.utils.Utils;
import com.google.android.material.navigation.NavigationBarView;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class ActivityBrickRigs extends AppCompatActivity {
    ActivityMainBinding binding;
    NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Utils.showReview(this);
        // Passing null removes the tint, so the menu icons draw in their own colours.
        binding.bottomNavigationView.setItemIconTintList(null);
        binding.tvToolbarTitle.setText(getString(R.string.app_name));
        binding.btnFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data is attached, so whichever app handles the downloads action decides what
                // is shown.
                startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
            }
        });
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(binding.bottomNavigationView, navController);
        // The toolbar has to be the support action bar before setupActionBarWithNavController runs
        // below, because that call drives this bar.
        setSupportActionBar(binding.toolbar);
        // This replaces the selection listener that setupWithNavController installed, so
        // navigation now waits for the interstitial step to finish. Returning true marks the
        // tapped item as selected at once, before navigation happens.
        binding.bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                MyBrickRigsApp.adsController.showInterstitial(ActivityBrickRigs.this, false, () -> {
                    navController.navigate(item.getItemId());
                });
                return true;
            }
        });
        // On these three destinations the toolbar shows no up arrow.
        Set<Integer> topLevelDestinations = new HashSet<>();
        topLevelDestinations.add(R.id.nav_fragment_mods);
        topLevelDestinations.add(R.id.nav_fragment_more_apps);
        topLevelDestinations.add(R.id.nav_fragment_settings);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations).build();
        NavigationUI.setupActionBarWithNavController(ActivityBrickRigs.this, navController, appBarConfiguration);
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                // requireNonNull would throw if no support action bar were set, but the toolbar is
                // set above. The default up indicator is replaced with the custom back arrow on
                // each change.
                Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_back_arrow);
                // A mod's screen puts the mod's title here once it is shown; every other screen
                // shows the app's name.
                binding.tvToolbarTitle.setText(getString(R.string.app_name));
            }
        });
        // Called once per creation of the activity, and it fills the layout's banner container.
        MyBrickRigsApp.adsController.showBannerView(ActivityBrickRigs.this, binding.bannerView);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // navigateUp returns false when the back stack has nothing to pop, and the superclass
        // decides then. If both return false, onBackPressed treats it as the exit case.
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    /**
     * The text holds only until the next destination change, when the listener above puts the app
     * name back.
     */
    public void changeToolBarText(String text) {
        binding.tvToolbarTitle.setText(text);
    }

    @Override
    public void onBackPressed() {
        // A nested screen pops like an up press, and the exit dialog appears only when nothing was
        // popped.
        if (!onSupportNavigateUp()) {
            // The message view is looked up after show(), because the dialog's views exist only
            // once it is shown. requireNonNull fails at once if the view is not found.
            TextView msgText = Objects.requireNonNull(new AlertDialog.Builder(ActivityBrickRigs.this)
                    .setMessage(getString(R.string.exit_dialog_title))
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        dialog.dismiss();
                        // finishAffinity closes this activity together with the activities beneath
                        // it in the task.
                        finishAffinity();
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                    .show().findViewById(android.R.id.message));
            // Only the message text gets the app's font, and the buttons keep the theme font.
            Typeface typeface = ResourcesCompat.getFont(ActivityBrickRigs.this, R.font.minecraf_regular);
            msgText.setTypeface(typeface);
        }
    }
}
