package com.talmelor.activities;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.talmelor.R;
import com.talmelor.fragments.ComboFragment;

/**
 * The "create your own" screen: the combos in a ComboFragment of type "combo".
 */
public class ComboActivity extends PlainScreenActivity implements ComboFragment.OnFragmentInteractionListener {

    public ComboActivity() {
        super(R.layout.activity_combo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.menu_combo);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            ComboFragment comboFragment = new ComboFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "combo");
            comboFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, comboFragment).commit();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        Log.w("ComboActivity", "onFragmentInteraction==" + uri);
    }
}
