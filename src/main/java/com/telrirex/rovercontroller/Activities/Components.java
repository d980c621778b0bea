package com.telrirex.rovercontroller.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.telrirex.rovercontroller.Fragments.ComponentsFragment;
import com.telrirex.rovercontroller.Lists.ComponentList;
import com.telrirex.rovercontroller.R;

/**
 * Pager of the rover's components: page 0 lists them all, page i + 1 shows component i.
 */
public class Components extends AppCompatActivity {
    /**
     * Static so that goTo() can reach it without an instance; it holds the pager found by the most
     * recent onCreate.
     */
    private static ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_components);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ComponentsFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return ComponentList.COMPONENTS.size() + 1;
            }
        });
    }

    public static void goTo(int position) {
        viewPager.setCurrentItem(position);
    }
}
