/*
 * Shows the results of a duplicate-file scan as five swipeable pages (images, videos, audios,
 * documents, others), with a navigation drawer, a toolbar toggle and a banner ad. onCreate finds
 * the views and then wires the pager before the drawer. Every page selection goes through
 * initializePage, which records the tab in GlobalVarsAndFunctions. Until the overview flag is set,
 * initializePage shows a summary dialog whose rows jump to a page. After that it shows each
 * category's info popup once. State is shared through static flags in GlobalVarsAndFunctions,
 * static views published here, and static overlay layouts held by the fragment classes.
 */
package com.dallaro.removeduplicate.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dallaro.removeduplicate.Ads.AdIntegration;
import com.dallaro.removeduplicate.Global;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.fragment.DuplicateAudios;
import com.dallaro.removeduplicate.fragment.DuplicateDocuments;
import com.dallaro.removeduplicate.fragment.DuplicateImages;
import com.dallaro.removeduplicate.fragment.DuplicateOthers;
import com.dallaro.removeduplicate.fragment.DuplicateVideos;
import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;
import com.dallaro.removeduplicate.utility.PopUp;

import java.util.ArrayList;
import java.util.List;

import static com.dallaro.removeduplicate.common.CommonlyUsed.logError;
import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.getDuplicateFileRemoverPref;
import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.getFilesCleaned;
import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.isNavigateFromHome;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.checkNumberOfDigits;
import static com.dallaro.removeduplicate.model.DuplicateFoundAndSize.getMemoryRegainedAudios;
import static com.dallaro.removeduplicate.model.DuplicateFoundAndSize.getMemoryRegainedDocuments;
import static com.dallaro.removeduplicate.model.DuplicateFoundAndSize.getMemoryRegainedOthers;
import static com.dallaro.removeduplicate.model.DuplicateFoundAndSize.getMemoryRegainedPhotos;
import static com.dallaro.removeduplicate.model.DuplicateFoundAndSize.getMemoryRegainedVideos;
import static com.dallaro.removeduplicate.model.DuplicateFoundAndSize.getTotalDuplicateAudios;
import static com.dallaro.removeduplicate.model.DuplicateFoundAndSize.getTotalDuplicateDocuments;
import static com.dallaro.removeduplicate.model.DuplicateFoundAndSize.getTotalDuplicateOthers;
import static com.dallaro.removeduplicate.model.DuplicateFoundAndSize.getTotalDuplicatePhotos;
import static com.dallaro.removeduplicate.model.DuplicateFoundAndSize.getTotalDuplicateVideos;

public class DisplayDuplicateMediaActivity extends AdIntegration {

    /**
     * Application context, not the activity, used for preference reads, PopUp construction and
     * market link lookups; set in onCreate before any of those run.
     */
    Context displayDuplicateMediaContext;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    /**
     * Static so other classes can reach the activity overlay; reassigned by initUi on every
     * onCreate.
     */
    public static LinearLayout llOverlayLayout;
    /**
     * Assigned only when the drawer opens, so it stays null until the first open.
     */
    public static TextView photosCleanedTotal;
    private ViewPager viewPager;
    /**
     * Static handle to the tabs, filled in by initUi.
     */
    public static TabLayout tabLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // setContentView must come before initUi, and initUi before the pager and drawer setup,
        // because those methods use the fields initUi fills from the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_duplicate_media);
        displayDuplicateMediaContext = this.getApplicationContext();
        initAdd();
        Global.showInterstitial();
        initUi();
        initializeTabLayoutAndViewPager();
        initializeDrawerLayoutAndNavigationView();
    }


    /**
     * initialize banner ad
     */
    private void initAdd() {
        // Places the banner inside the adLayout container of this screen.
        showAdd(this, (LinearLayout) findViewById(R.id.adLayout), false);
    }

    /**
     * initialize UI elements
     */
    private void initUi() {
        llOverlayLayout = (LinearLayout) findViewById(R.id.ll_overlay_screen);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mNavigationView = (NavigationView) findViewById(R.id.shitstuff);
        tabLayout = (TabLayout) findViewById(R.id._tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    /**
     * Initialize TabLayout and ViewPager Adapter
     */
    public void initializeTabLayoutAndViewPager() {
        // The adapter is attached first so setupWithViewPager can build one tab per page and title
        // it from getPageTitle.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupViewPager has applied the intent's tab, so the stored tab index is the
        // page finally shown; it also runs the dialog or popup logic for that opening page.
        initializePage(GlobalVarsAndFunctions.getTabSelected());
        // Added after the first initializePage call, so that call's setCurrentItem does not come
        // back through this listener; later page changes, by swipe or by setCurrentItem, do.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change re-enters initializePage, which records the tab and may show a
                // popup.
                initializePage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Selects the page and shows either its duplicate info popup or, the first time, the duplicate overview dialog
     */
    private void initializePage(int position) {
        // Saves the position too, so the next initializePage(getTabSelected()) reopens this page.
        viewPager.setCurrentItem(position);
        GlobalVarsAndFunctions.setTabSelected(position);
        // While the overview flag is false, every selection shows the summary dialog; the flag
        // becomes true only through a row tap or cancelling the dialog.
        if (GlobalVarsAndFunctions.ONE_TIME_DUPLICATE_INFORMATION_POPUP) {
            showPopUpDialog(position);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            // Cancelling by back press or outside touch behaves like tapping the media row.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    loadImagePageWithAllDefaultProperties();
                }
            });
            // Inflated with a null parent because the dialog, not a view group, hosts this view.
            View dialogueView = LayoutInflater.from(this).inflate(R.layout.dialog_duplicate_information, null);
            builder.setView(dialogueView);
            final AlertDialog dialog = builder.create();
            dialog.show();
            TableRow trMedia = (TableRow) dialogueView.findViewById(R.id.tr_media);
            TableRow trDocument = (TableRow) dialogueView.findViewById(R.id.tr_document);
            TableRow trOther = (TableRow) dialogueView.findViewById(R.id.tr_other);
            TextView tvDocumentCount = (TextView) dialogueView.findViewById(R.id.tv_document_count);
            TextView tvOtherCount = (TextView) dialogueView.findViewById(R.id.tv_other_count);
            TextView tvMediaCount = (TextView) dialogueView.findViewById(R.id.tv_media_count);
            // The media row sums three categories, e.g. 3 photos + 1 audio + 2 videos shows "6";
            // concatenating with "" turns the int into text.
            tvMediaCount.setText("" + (getTotalDuplicatePhotos() + getTotalDuplicateAudios() + getTotalDuplicateVideos()));
            tvDocumentCount.setText("" + getTotalDuplicateDocuments());
            tvOtherCount.setText("" + getTotalDuplicateOthers());
            // The media row leads to the image page, the same path as cancelling.
            trMedia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    loadImagePageWithAllDefaultProperties();
                }
            });
            trDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The flags are set before switching pages, because setCurrentItem(3) fires
                    // onPageSelected and re-enters initializePage; with both flags true, neither
                    // this dialog nor the document popup appears again.
                    GlobalVarsAndFunctions.ONE_TIME_DUPLICATE_INFORMATION_POPUP = true;
                    GlobalVarsAndFunctions.ONE_TIME_POPUP_DOCUMENTS = true;
                    viewPager.setCurrentItem(3);
                    // Overlays are handled only when documents were found and isNavigateFromHome
                    // reports true for this context.
                    if (DuplicateFoundAndSize.getTotalDuplicateDocuments() != 0 && isNavigateFromHome(displayDuplicateMediaContext)) {
                        // With the preference "is_overlay_screen_shown" true, only the three
                        // fragment overlays are hidden; otherwise the activity overlay is hidden
                        // as well.
                        if (getDuplicateFileRemoverPref(displayDuplicateMediaContext).getBoolean("is_overlay_screen_shown", false)) {
                            hideOverlayScreens();
                        } else {
                            llOverlayLayout.setVisibility(View.GONE);
                            DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
                            DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                            DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
                        }
                    }

                }
            });
            trOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Same ordering as the document row: both flags first, so the page change to
                    // position 4 triggers no further popup.
                    GlobalVarsAndFunctions.ONE_TIME_DUPLICATE_INFORMATION_POPUP = true;
                    GlobalVarsAndFunctions.ONE_TIME_POPUP_OTHERS = true;
                    viewPager.setCurrentItem(4);
                    if (DuplicateFoundAndSize.getTotalDuplicateOthers() != 0 && isNavigateFromHome(displayDuplicateMediaContext)) {
                        // With the preference set, all three fragment overlays are hidden;
                        // otherwise the activity overlay is hidden and only the others overlay is
                        // made visible.
                        if (getDuplicateFileRemoverPref(displayDuplicateMediaContext).getBoolean("is_overlay_screen_shown", false)) {
                            hideOverlayScreens();
                        } else {
                            llOverlayLayout.setVisibility(View.GONE);
                            DuplicateOthers.llOtherOverlayLayout.setVisibility(View.VISIBLE);
                            DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                            DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Read after show(), since an AlertDialog builds its buttons only when shown; both are
            // then hidden so the custom rows are the only controls.
            Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setVisibility(View.GONE);
            pbutton.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the image page and marks the overview and photo popups as shown
     */
    private void loadImagePageWithAllDefaultProperties() {
        // Marks both the overview and the photo popup as done before the page switch, so the
        // resulting onPageSelected(0) shows nothing further.
        GlobalVarsAndFunctions.ONE_TIME_DUPLICATE_INFORMATION_POPUP = true;
        GlobalVarsAndFunctions.ONE_TIME_POPUP_PHOTOS = true;
        viewPager.setCurrentItem(0);
        // As with the rows, overlays change only when photos were found and isNavigateFromHome is
        // true; the preference decides which branch runs.
        if (DuplicateFoundAndSize.getTotalDuplicatePhotos() != 0 && isNavigateFromHome(displayDuplicateMediaContext)) {
            if (getDuplicateFileRemoverPref(displayDuplicateMediaContext).getBoolean("is_overlay_screen_shown", false)) {
                hideOverlayScreens();
            } else {
                DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
                DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the overlay screens of the image, document and other pages
     */
    private void hideOverlayScreens() {
        // Hides the overlays of the three fragments through their static layouts; the activity's
        // own llOverlayLayout is not touched here.
        DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
        DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
        DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the duplicate info popup of the given page once
     */
    private void showPopUpDialog(int position) {
        // Positions follow the addFragment order in setupViewPager: 0 image, 1 video, 2 audio, 3
        // document, 4 other. Any other value does nothing. Each category's flag is set after its
        // popup, so the popup appears once while that flag stays true.
        if (position == 0) {
            if (!GlobalVarsAndFunctions.ONE_TIME_POPUP_PHOTOS) {
                // Header is the label plus the count and the body is MEMORY_OCCUPIED plus the
                // regained size; with a count of 0, the not-found message is shown instead.
                showDuplicateInfoPopUp(getTotalDuplicatePhotos(), GlobalVarsAndFunctions.PHOTO + getTotalDuplicatePhotos(), GlobalVarsAndFunctions.MEMORY_OCCUPIED + getMemoryRegainedPhotos(), GlobalVarsAndFunctions.DUPLICATES_NOT_FOUND_PHOTO);
                GlobalVarsAndFunctions.ONE_TIME_POPUP_PHOTOS = true;
            }
        } else if (position == 1) {
            if (!GlobalVarsAndFunctions.ONE_TIME_POPUP_VIDEOS) {
                showDuplicateInfoPopUp(getTotalDuplicateVideos(), GlobalVarsAndFunctions.VIDEO + getTotalDuplicateVideos(), GlobalVarsAndFunctions.MEMORY_OCCUPIED + getMemoryRegainedVideos(), GlobalVarsAndFunctions.DUPLICATES_NOT_FOUND_VIDEO);
                GlobalVarsAndFunctions.ONE_TIME_POPUP_VIDEOS = true;
            }
        } else if (position == 2) {
            if (!GlobalVarsAndFunctions.ONE_TIME_POPUP_AUDIOS) {
                showDuplicateInfoPopUp(getTotalDuplicateAudios(), GlobalVarsAndFunctions.AUDIO + getTotalDuplicateAudios(), GlobalVarsAndFunctions.MEMORY_OCCUPIED + getMemoryRegainedAudios(), GlobalVarsAndFunctions.DUPLICATES_NOT_FOUND_AUDIO);
                GlobalVarsAndFunctions.ONE_TIME_POPUP_AUDIOS = true;
            }
        } else if (position == 3) {
            if (!GlobalVarsAndFunctions.ONE_TIME_POPUP_DOCUMENTS) {
                showDuplicateInfoPopUp(getTotalDuplicateDocuments(), GlobalVarsAndFunctions.DOCUMENT + getTotalDuplicateDocuments(), GlobalVarsAndFunctions.MEMORY_OCCUPIED + getMemoryRegainedDocuments(), GlobalVarsAndFunctions.DUPLICATES_NOT_FOUND_DOCUMENT);
                GlobalVarsAndFunctions.ONE_TIME_POPUP_DOCUMENTS = true;
            }
        } else if (position == 4) {
            if (!GlobalVarsAndFunctions.ONE_TIME_POPUP_OTHERS) {
                showDuplicateInfoPopUp(getTotalDuplicateOthers(), GlobalVarsAndFunctions.OTHER + getTotalDuplicateOthers(), GlobalVarsAndFunctions.MEMORY_OCCUPIED + getMemoryRegainedOthers(), GlobalVarsAndFunctions.DUPLICATES_NOT_FOUND_OTHER);
                GlobalVarsAndFunctions.ONE_TIME_POPUP_OTHERS = true;
            }
        }
    }

    /**
     * initialize drawerlayout - sliding menu and navigationview
     */
    private void initializeDrawerLayoutAndNavigationView() {
        // Returning false from the listener leaves the tapped item unmarked as selected; the
        // drawer is closed before any action starts.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                mDrawerLayout.closeDrawers();
                if (menuItem.getItemId() == R.id.menu_1) {
                    // Logs the OS release and the device model next to the feedback action.
                    logError("feedback : os version - " + Build.VERSION.RELEASE + "Model number - " + Build.MODEL);
                    sendFeedback();
                }
                if (menuItem.getItemId() == R.id.menu_2) {
                    logError("rate");
                    goRateOrSeePlayStoreApps("RATE");
                }
                if (menuItem.getItemId() == R.id.menu_3) {
                    logError("More Apps");
                    goRateOrSeePlayStoreApps("MORE_APPS");
                }
                return false;
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clears the title so the toolbar shows only the drawer toggle and its own content.
        getSupportActionBar().setTitle(null);
        // The toggle ties the toolbar's navigation icon to opening and closing the drawer.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Looked up and restyled on each open, with the font loaded from assets each time.
                photosCleanedTotal = (TextView) findViewById(R.id.photos_cleaned);
                photosCleanedTotal.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/steelfish rg.ttf"));
                // Size depends on the value checkNumberOfDigits returns: above 7 gives 20sp, 5 to
                // 7 gives 35sp, and 4 or less keeps the size already set; e.g. 123456 returns 6
                // and gets 35sp.
                if (checkNumberOfDigits(getFilesCleaned(displayDuplicateMediaContext)) > 7) {
                    photosCleanedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else if (checkNumberOfDigits(getFilesCleaned(displayDuplicateMediaContext)) > 4) {
                    photosCleanedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                }
                photosCleanedTotal.setText("" + getFilesCleaned(displayDuplicateMediaContext));
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        // Registering the toggle as the drawer listener is what makes onDrawerOpened above run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        // syncState matches the toggle icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    /**
     * Fills the ViewPager with the duplicate pages and selects the tab requested by the intent
     */
    public void setupViewPager(ViewPager viewPager) {
        // The order of addFragment calls fixes the page indices used everywhere else, such as 3
        // for documents and 4 for others.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new DuplicateImages(), "Image", "images");
        adapter.addFragment(new DuplicateVideos(), "Video", "videos");
        adapter.addFragment(new DuplicateAudios(), "Audio", "audios");
        adapter.addFragment(new DuplicateDocuments(), "Document", "documents");
        adapter.addFragment(new DuplicateOthers(), "Other", "others");

        // A limit equal to the page count (5) keeps every page alive while paging, instead of only
        // the pages next to the current one.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);

        logError("which tab selected: " + getIntent().getStringExtra("tS"));
        // The intent extra "tS" is matched case-insensitively to a page; any other value leaves
        // the pager on its default first page.
        if (getIntent().getStringExtra("tS").equalsIgnoreCase("images")) {
            viewPager.setCurrentItem(0);
        } else if (getIntent().getStringExtra("tS").equalsIgnoreCase("videos")) {
            viewPager.setCurrentItem(1);
        } else if (getIntent().getStringExtra("tS").equalsIgnoreCase("audios")) {
            viewPager.setCurrentItem(2);
        } else if (getIntent().getStringExtra("tS").equalsIgnoreCase("documents")) {
            viewPager.setCurrentItem(3);
        } else if (getIntent().getStringExtra("tS").equalsIgnoreCase("others")) {
            viewPager.setCurrentItem(4);
        }
    }

    /**
     * Adapter for ViewPager
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Three parallel lists indexed by page position; addFragment appends to all of them so
         * their lengths stay equal.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTag = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored by addFragment; FragmentPagerAdapter asks for it only
            // when the manager does not already hold that page's fragment.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title, String tag) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentTag.add(tag);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the tab labels that setupWithViewPager reads, e.g. position 3 gives
            // "Document".
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // custom dialog
        PopUp popUp = new PopUp(displayDuplicateMediaContext, DisplayDuplicateMediaActivity.this);
        popUp.showAlertBackPressed();
    }

    /**
     * Send feedback mail
     */
    private void sendFeedback() {
        // An ACTION_SEND intent whose recipient, subject and body come from
        // GlobalVarsAndFunctions, wrapped in a chooser so the user picks the sending app.
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType(GlobalVarsAndFunctions.FEEDBACK_TYPE);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{GlobalVarsAndFunctions.FEEDBACK_MAIL_ID});
        email.putExtra(Intent.EXTRA_SUBJECT, GlobalVarsAndFunctions.getFeedbackSubject());
        email.putExtra(Intent.EXTRA_TEXT, GlobalVarsAndFunctions.getFeedbackContent());
        startActivity(Intent.createChooser(email, GlobalVarsAndFunctions.FEEDBACK_TITLE));
    }

    /**
     * Opens the play store page for rating this app or for more apps
     */
    private void goRateOrSeePlayStoreApps(String ratingFor) {
        Uri uri = null;
        // Only "RATE" and "MORE_APPS" build a URI; any other string returns without starting
        // anything.
        switch (ratingFor) {
            case "RATE":
                uri = Uri.parse(GlobalVarsAndFunctions.getMarketLink(displayDuplicateMediaContext));
                break;
            case "MORE_APPS":
                uri = Uri.parse(GlobalVarsAndFunctions.MORE_APP_LINKS);
                break;
            default:
                return;
        }
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the opened store page out of this app's back stack; from Lollipop on,
        // NEW_DOCUMENT is used where older versions use the deprecated CLEAR_WHEN_TASK_RESET.
        if (GlobalVarsAndFunctions.CURRENT_OS_VERSION >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        } else {
            //	noinspection deprecation
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        // If no installed app handles the market URI, the ActivityNotFoundException path opens the
        // link from getPlayStoreErrorLink instead.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVarsAndFunctions.getPlayStoreErrorLink(displayDuplicateMediaContext))));
        }
    }

    /**
     * Show duplicate info popup
     */
    private void showDuplicateInfoPopUp(int counter, String headerMsg, String msg, String zeroDuplicateMessage) {
        // A positive count shows the header and memory message; zero or less shows
        // zeroDuplicateMessage as the header with an empty body.
        if (counter > 0) {
            // Logs the memory message followed by the header before the popup is shown.
            logError(msg + headerMsg);
            PopUp popUp = new PopUp(displayDuplicateMediaContext, DisplayDuplicateMediaActivity.this);
            popUp.memoryRegainedPopUpDialog(headerMsg, msg);
        } else {
            PopUp popUp = new PopUp(displayDuplicateMediaContext, DisplayDuplicateMediaActivity.this);
            popUp.memoryRegainedPopUpDialog(zeroDuplicateMessage, "");
        }
    }

}
