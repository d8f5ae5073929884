/*
 * Runs an intro carousel of drawable pages that scrolls by itself, with a bouncing forward button
 * that marks the intro as seen and opens MainMenu. An interstitial ad is requested on create. Back
 * presses show that ad once it has loaded, and otherwise close or open an exit dialog. A
 * main-thread Handler drives the auto-scroll by reposting one Runnable, and onDestroy clears its
 * queue. The preference flag written here is the one the splash reads to choose between this
 * screen and MainMenu.
 */
package com.dalsario.quaideazam.twentyfivedecember.pakhero.photo.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class View_Pager extends AppCompatActivity {
    /**
     * One drawable per page, in display order. The adapter's page count is this array's length,
     * six, and the same drawable appears at both ends.
     */
    int[] res = {R.drawable.i6, R.drawable.i5, R.drawable.i4, R.drawable.i3, R.drawable.i1, R.drawable.i6};
    Animation myAnim;
    ViewPager viewPager;
    MyPagerAdapter myPagerAdapter;
    ImageButton imageForward;
    /**
     * Holds the exit dialog while it exists. onBackPressed treats a non-null, showing dialog as
     * the thing to close.
     */
    Dialog mBottomSheetDialog;
    private InterstitialAd mInterstitialAd;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);
        try {

            viewPager = (ViewPager) findViewById(R.id.myviewpager);
            myPagerAdapter = new MyPagerAdapter(this);
            viewPager.setAdapter(myPagerAdapter);

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.adUnitId_intersitial));
            // The ad loads in the background, and onBackPressed shows it only after isLoaded
            // reports true.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            imageForward = (ImageButton) findViewById(R.id.Image_1);
            myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
            imageForward.startAnimation(myAnim);

            handler = new Handler();
            // The first step runs after 1000 ms, then every 2000 ms, because the Runnable reposts
            // itself. Pages shown in turn are 0, 1, 2, 3, 4, then 0 again once item_count equals
            // max_count, so index 5 is reached only by swiping.
            handler.postDelayed(new Runnable() {
                int item_count = 0;
                int max_count = 4;

                @Override
                public void run() {
                    try {
                        // item_count holds the next page to show. It survives between runs because
                        // it is a field of the single Runnable instance.
                        viewPager.setCurrentItem(item_count);
                        if (item_count == max_count) {
                            item_count = 0;
                        } else {
                            item_count++;
                        }
                        handler.postDelayed(this, 2000);
                    } catch (Exception ex) {

                    }
                }
            }, 1000);

            imageForward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SharedPreferences myprefs;
                        myprefs = getApplicationContext().getSharedPreferences("MyChristmasPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = myprefs.edit();
                        editor.putBoolean("IsFirstTimeLaunch", false);
                        // apply writes to disk asynchronously but updates the in-memory value at
                        // once, so the splash sees false on its next launch.
                        editor.apply();
                        startActivity(new Intent(View_Pager.this, MainMenu.class));
                        // Finishing keeps this intro out of the back stack behind MainMenu.
                        finish();
                    } catch (Exception ex) {

                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        // Stops the auto-scroll, which otherwise reposts itself after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            // Priority order: a loaded ad first, then an open exit dialog, then a new exit dialog.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
                mBottomSheetDialog.dismiss();
                // Clearing the field makes the next qualifying back press open a fresh dialog.
                mBottomSheetDialog = null;
            } else {
                ExitDialog();
            }
        } catch (Exception ex) {

        }
    }

    private void ExitDialog() {
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.exit_panel, null, false);
            ImageView btnYes, btnNo;
            final ImageView image1, image2;

            btnYes = (ImageView) view.findViewById(R.id.btnYes);
            btnNo = (ImageView) view.findViewById(R.id.btnNo);

            image1 = (ImageView) view.findViewById(R.id.image_1);
            image2 = (ImageView) view.findViewById(R.id.image_2);

            // Each call builds a new dialog and overwrites the field.
            mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.setCancelable(true);
            // Back can cancel the dialog, but a touch outside it cannot.
            mBottomSheetDialog.setCanceledOnTouchOutside(false);
            if (mBottomSheetDialog.getWindow() != null) {
                // The dialog fills the screen width, fits its height to the panel, and sits
                // centred on screen.
                mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);

            }

            mBottomSheetDialog.show();
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                }
            });

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                    // Yes closes the dialog and then this activity.
                    finish();
                }
            });

            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opens the store listing in whatever app handles ACTION_VIEW for this
                        // URL. If no app does, the exception is swallowed.
                        String url = "https://play.google.com/store/apps/details?id=com.dalsario.rabiulawal.photo.frames.editor&hl=en";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception ex) {

                    }
                }
            });

            image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Works the same way as the image1 handler, but opens a different listing.
                        String url = "https://play.google.com/store/apps/details?id=com.dalsario.superior.flash.pro";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception ex) {

                    }
                }
            });


        } catch (Exception ex) {

        }
    }

    /**
     * Builds each page on demand from res, and uses the inflated view itself as the page key.
     */
    class MyPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        MyPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return res.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // This comparison works because instantiateItem returns the view it added as the key
            // object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
            try {
                ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
                // Glide loads the drawable asynchronously and sets it on imageView when ready.
                Glide.with(mContext).load(res[position]).into(imageView);
                // If anything above throws, the view is returned without being added to the
                // container.
                container.addView(itemView);
            } catch (Exception e) {

            }
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The cast requires the root view of pager_item to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }
    }

}
