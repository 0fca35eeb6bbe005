/*
 * Runs a three-page intro slider: a ViewPager fed by WelcomePagerAdapter shows one WelcomeFragment
 * per page, and each fragment picks its image, title and description by its page index.
 * currentPage is the shared cursor: the page-change listener sets it and redraws the dot
 * indicators, and the Next button advances it. On the last page, index 2, Next is hidden and
 * Finish shown. Skip and Finish both close the activity.
 */
package com.gmail.ttea.studio.fr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener
{
	public ViewPager mViewPager;
	public WelcomePagerAdapter pagerAdapter;
	public ImageView ivIndicator0, ivIndicator1, ivIndicator2;
	public ImageView[] indicators;
	public Button btnSkip, btnNext, btnFinish;
	/**
	 * Index of the page shown, kept in step with the pager by onPageSelected and advanced by the
	 * Next button.
	 */
	public int currentPage = 0;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// Find buttons
		btnSkip = findViewById(R.id.btn_welcome_skip);
		btnNext = findViewById(R.id.btn_welcome_next);
		btnFinish = findViewById(R.id.btn_welcome_finish);

		// Setup indicators
		ivIndicator0 = findViewById(R.id.iv_welcome_indicator_0);
		ivIndicator1 = findViewById(R.id.iv_welcome_indicator_1);
		ivIndicator2 = findViewById(R.id.iv_welcome_indicator_2);

		// Array order must match page order, since updateIndicators uses the array index as the
		// page index.
		indicators = new ImageView[] {ivIndicator0, ivIndicator1, ivIndicator2};

		pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager());

		mViewPager = findViewById(R.id.vp_welcome);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setCurrentItem(currentPage);
		// The listener is added only below, so this first selection does not pass through it and
		// the first dot is highlighted here instead.
		updateIndicators(currentPage);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int i, float v, int i1) {}

			@Override
			public void onPageSelected(int i)
			{
				currentPage = i;
				updateIndicators(currentPage);

				// Index 2 is the last of the three pages from getCount; swiping back from it shows
				// Next again and hides Finish.
				btnNext.setVisibility((i == 2 ? View.GONE :View.VISIBLE));
				btnFinish.setVisibility((i == 2 ? View.VISIBLE :View.GONE));
			}

			@Override
			public void onPageScrollStateChanged(int i) {}
		});

		btnSkip.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnFinish.setOnClickListener(this);

	}

	/**
	 * Selects the dot at pos and clears the rest, e.g. pos 1 gives unselected, selected,
	 * unselected; a pos outside 0..2 leaves every dot unselected.
	 */
	public void updateIndicators(int pos)
	{
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource((i == pos ? R.drawable.indicator_selected :R.drawable.indicator_unselected));
		}
	}

	@Override
	public void onClick(View view)
	{
		// Skip and Finish both end the activity at once, whatever page is shown.
		if (view.getId() == btnSkip.getId() || view.getId() == btnFinish.getId()) 
		{
			finish();
		}
		else if (view.getId() == btnNext.getId()) 
		{
			// The increment and animated move happen here; onPageSelected then sets currentPage
			// again from the pager and updates the dots and buttons.
			currentPage++;
			mViewPager.setCurrentItem(currentPage, true);
		}
	}

	public class WelcomePagerAdapter extends FragmentPagerAdapter
	{
		public WelcomePagerAdapter(FragmentManager fm)
		{
			// With this behaviour only the visible page's fragment is resumed; the neighbouring
			// pages it keeps stay started.
			super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override
		public Fragment getItem(int position)
		{
			// Each page gets a fresh fragment that carries its position in its arguments.
			return WelcomeFragment.newInstance(position);
		}

		@Override
		public int getCount() {
			// Hard-coded to three, the same size as the indicators array and the fragment's image
			// and text arrays.
			return 3;
		}
	}

	public static class WelcomeFragment extends Fragment {

		public static final String ARG_SECTION_NUMBER = "section_number";
		public ImageView welcomeImage;
		public int[] slideImages = new int[] {R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3};

		/**
		 * The empty public constructor lets the framework recreate the fragment; its page index
		 * then comes back from the arguments bundle.
		 */
		public WelcomeFragment() {
		}

		public static WelcomeFragment newInstance(int sectionNumber)
		{
			WelcomeFragment fragment = new WelcomeFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			View rootView = inflater.inflate(R.layout.fragment_welcome, container, false);

			welcomeImage = rootView.findViewById(R.id.iv_welcome_fragment);
			// The section number indexes slideImages and the two string arrays below; 0 gives
			// welcome1 with the slide0 title and description, and any value outside 0..2 throws
			// ArrayIndexOutOfBoundsException.
			welcomeImage.setBackgroundResource(slideImages[getArguments().getInt(ARG_SECTION_NUMBER)]);

			TextView welcomeTitle = rootView.findViewById(R.id.tv_welcome_fragment_title);
			welcomeTitle.setText(new String[] {getString(R.string.welcome_slide0_title), getString(R.string.welcome_slide1_title), getString(R.string.welcome_slide2_title)}[getArguments().getInt(ARG_SECTION_NUMBER)]);

			TextView welcomeDesc = rootView.findViewById(R.id.tv_welcome_fragment_desc);
			welcomeDesc.setText(new String[] {getString(R.string.welcome_slide0_desc), getString(R.string.welcome_slide1_desc), getString(R.string.welcome_slide2_desc)}[getArguments().getInt(ARG_SECTION_NUMBER)]);

			return rootView;
		}
	}
}
