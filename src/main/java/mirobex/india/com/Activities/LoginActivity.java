package mirobex.india.com.Activities;

import mirobex.india.com.Fragments.LoginFragment;
import mirobex.india.com.Fragments.RegisterFragment;
import mirobex.india.com.Interfaces.LoginCallBack;
import mirobex.india.com.R;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Account screen with two tabs, Login and Register. Both fragments call startHomeActivity once the
 * user is saved.
 */
public class LoginActivity extends BaseActivity implements LoginCallBack {

    private static final String[] TAB_TITLES = {"Login", "Register"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewPager vpLogin = findViewById(R.id.vp_login);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        vpLogin.setAdapter(new LoginPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(vpLogin);
    }

    /**
     * Opens the home screen over whatever was below and closes this one.
     */
    @Override
    public void startHomeActivity() {
        Intent intent = new Intent(this, HomeNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private static class LoginPagerAdapter extends FragmentPagerAdapter {

        LoginPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new LoginFragment();
            }
            return new RegisterFragment();
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
