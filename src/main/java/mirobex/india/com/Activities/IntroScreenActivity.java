package mirobex.india.com.Activities;

import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.IntroScreenResponseModel;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run tutorial: the intro pages from the server, each an image and a text, one after
 * another. Next moves to the following page and, on the last one, to the home screen; Skip goes
 * there at once.
 */
public class IntroScreenActivity extends BaseActivity {

    private ViewPager vpIntro;
    private Button btnNext;
    private List<IntroScreenResponseModel.IntroScreenResponse> introPages = new ArrayList<>();
    private IntroPagerAdapter introPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_screen);
        initViews();
        callIntroScreenApi();
    }

    private void initViews() {
        vpIntro = findViewById(R.id.vp_intro);
        btnNext = findViewById(R.id.btn_next);
        Button btnSkip = findViewById(R.id.btn_skip);

        introPagerAdapter = new IntroPagerAdapter();
        vpIntro.setAdapter(introPagerAdapter);
        vpIntro.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNextButton();
            }
        });

        btnNext.setOnClickListener(v -> {
            int current = vpIntro.getCurrentItem();
            if (current < introPages.size() - 1) {
                vpIntro.setCurrentItem(current + 1, true);
            } else {
                openHome();
            }
        });
        btnSkip.setOnClickListener(v -> openHome());
    }

    private void callIntroScreenApi() {
        showProgress();
        IntroScreenResponseModel.getIntroScreen(new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                hideProgress();
                IntroScreenResponseModel model = (IntroScreenResponseModel) responseObject;
                if (model != null && model.getResponse() != null) {
                    introPages = model.getResponse();
                }
                introPagerAdapter.notifyDataSetChanged();
                updateNextButton();
            }

            @Override
            public void onFailure(int responseCode, Object errorObject) {
                hideProgress();
            }
        });
    }

    /**
     * The last page's button finishes the tutorial.
     */
    private void updateNextButton() {
        if (vpIntro.getCurrentItem() >= introPages.size() - 1) {
            btnNext.setText("Get Started");
        } else {
            btnNext.setText("Next");
        }
    }

    private void openHome() {
        Intent homeIntent = new Intent(this, HomeNavigationActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
    }

    /**
     * One page per intro entry: its image above its text.
     */
    private class IntroPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return introPages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_intro_screen, container, false);
            ImageView ivIntroImage = page.findViewById(R.id.iv_intro_image);
            TextView tvIntroContent = page.findViewById(R.id.tv_intro_content);
            IntroScreenResponseModel.IntroScreenResponse introPage = introPages.get(position);
            AppComUtils.loadGlideImage(IntroScreenActivity.this, introPage.getImage(), ivIntroImage, false);
            tvIntroContent.setText(introPage.getContent());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
