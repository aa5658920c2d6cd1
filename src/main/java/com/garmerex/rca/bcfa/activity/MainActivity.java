/*
 * Hosts the main tabbed fragment and styles the bottom tab bar. The fragment is added once, under
 * the tag "mainTabbedFragment", and `goToEmergencySection` finds it by that same tag to switch
 * sections.
 */
package com.garmerex.rca.bcfa.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.fragment.MainTabbedFragment;
import com.garmerex.storm.UiSettings;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the fragment, with its tab and state.
        if (savedInstanceState == null) {
            loadMainTabbedFragment();
        }
    }

    @Override
    protected void onStart(){
        super.onStart();

        // Set up bottom tabs
        AHBottomNavigation bottomNav = findViewById(R.id.bottom_tabs);
        // The styling is done in `onStart`, so it is applied again each time the activity becomes
        // visible.
        bottomNav.setTitleTypeface(ResourcesCompat.getFont(getBaseContext(), R.font.helvetica_neue_roman));
        // Selected and unselected tab titles both use 12sp.
        bottomNav.setTitleTextSizeInSp(12, 12);
        //Background Color
        bottomNav.setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.bottomTabsBackground));
        // White marks the selected tab, and the semi-transparent white marks the others.
        bottomNav.setAccentColor(ContextCompat.getColor(this, R.color.white));
        bottomNav.setInactiveColor(ContextCompat.getColor(this, R.color.white_transparent));
    }

    /**
     * Load initial "main tabbed" fragment
     */
    private void loadMainTabbedFragment() {
        // The fragment is built from the app's vector, and the tag given here must match the
        // lookup in `goToEmergencySection`.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_content, MainTabbedFragment.newInstance(UiSettings.getInstance().getApp().getVector()), "mainTabbedFragment")
                .commit();
    }


    public void goToEmergencySection()
    {
        MainTabbedFragment tabbedFragment = (MainTabbedFragment) getSupportFragmentManager().findFragmentByTag("mainTabbedFragment");
        // The lookup is null if the fragment hasn't been added yet; in that case nothing happens.
        if(tabbedFragment != null)
        {
            tabbedFragment.goToEmergencySection();
        }

    }
}
