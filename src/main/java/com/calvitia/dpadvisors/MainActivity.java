package com.calvitia.dpadvisors;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calvitia.dpadvisors.help.PrefUtils;
import com.calvitia.dpadvisors.ui.home.HomeFragment;

/**
 * The launcher. Signed out, it hands over to Login_Activity; signed in, it hosts HomeFragment and
 * the sections its tiles open in nav_host_fragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PrefUtils.gete_user_available(this).equals("1")) {
            startActivity(new Intent(this, Login_Activity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        showHome();
    }

    private void showHome() {
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new HomeFragment()).commit();
    }

    /**
     * A section sets page id "1", so Back returns from it to HomeFragment; on home ("0") Back
     * leaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (PrefUtils.gete_page_id(this).equals("1")) {
            showHome();
        } else {
            super.onBackPressed();
        }
    }
}
