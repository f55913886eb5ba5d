/*
 * Hosts two pages in UserOfflineSongdexViewPager2_3, with a sliding cursor under the two tab
 * titles. onActivityCreated calls initPager, which first places the cursor, then sets up the pager
 * on page 0, reports the page view and wires the tab-title clicks and the page-change listener.
 * Each listener gets this fragment and the two tab views. The hosting activity calls
 * isFirstPageShown and stopPager for the back key and releasePager on destroy.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.device.DeviceUtil;
import debug.DebugLog;

/**
 * 离线缓存页，包含歌单与单曲两个标签页
 */
public class UserOfflineSongdexFragmentBase2_3 extends BaseFragment {
    ImageView cursor;
    int cursorWidth;

    int offset = 0;
    int currentPage = 0;
    private ProgressDialog progressDialog;

    public static boolean isShowing = false;

    private void initCursor() {
        View view = getView();
        if (view != null) {
            this.cursor = (ImageView) view.findViewById(R.id.iv_offline_songdex_cursor);
            Bitmap cursorBitmap = BitmapFactory.decodeResource(
                    getResources(),
                    R.drawable.light_green);
            // The bitmap is decoded only to learn the cursor's width.
            cursorWidth = cursorBitmap.getWidth();
            int screenW = DeviceUtil.getDisplayMetrics2().widthPixels;
            // Centres the cursor inside the first half of the screen. With a screen 1080 pixels
            // wide and a cursor 100 wide, the offset is (540 - 100) / 2 = 220.
            offset = (screenW / 2 - cursorWidth) / 2;

            DebugLog.log("screenW:" + screenW + " offset:" + offset);

            Matrix matrix = new Matrix();
            // setImageMatrix moves the drawing only when the ImageView's scale type is MATRIX.
            matrix.postTranslate(offset, 0);
            cursor.setImageMatrix(matrix);
        }
    }

    UserOfflineSongdexViewPager2_3 viewPager;

    private void initPager() {
        View baseView = getView();
        if (baseView != null) {
            initCursor();

            View lineView = baseView.findViewById(R.id.view_refresh_songdex_and_cache);
            // The strip under the tabs has its own refresh listener, which gets this fragment.
            lineView.setOnClickListener(new CacheTabRefreshListener(this));

            viewPager = (UserOfflineSongdexViewPager2_3) baseView
                    .findViewById(R.id.pager);
            // The pager's adapter gets the activity's fragment manager, not a child manager.
            viewPager.setupAdapter(getFragmentManager());
            viewPager.setCurrentItem(0);

            Activity ac = getHostActivity();
            ClickEventReporter.onCachePageSelectSongDex(ac == null ? getActivity() : ac);

            TextView offlineSongdexTab = ((TextView) baseView.findViewById(R.id.tv_offline_songdex_title));
            TextView offlineCacheTab = ((TextView) baseView.findViewById(R.id.tv_offline_cache_title));

            offlineSongdexTab.setOnClickListener(new SongdexTabClickListener(this, offlineSongdexTab, offlineCacheTab));

            offlineCacheTab.setOnClickListener(new CacheTabClickListener(this, offlineSongdexTab, offlineCacheTab));

            viewPager.setOnPageChangeListener(new TabIndicatorPageListener(this, offlineSongdexTab, offlineCacheTab, lineView));
        }
    }


    public void stopPager() {
        if (viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            // Steps back only when page 0 is showing and the pager reports history, the same test
            // isFirstPageShown uses.
            if ((currentItem == 0) && (viewPager.canGoBack())) {
                viewPager.goBack();
            }
        }
    }

    public boolean isFirstPageShown() {
        boolean flag = false;
        if (viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem == 0) {
                // True only on page 0 with history to go back to; on page 1 the activity gets
                // false and handles back itself.
                flag = viewPager.canGoBack();
            }
        }
        return flag;
    }

    public void releasePager() {
        if (viewPager != null) {
            viewPager.clearFragments();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initPager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container,
                savedInstanceState);
        View view = inflater.inflate(
                R.layout.fragment_offline_songdex_base, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Errors from dismissing are dropped so onDestroy always reaches the flag reset.
        if ((progressDialog != null) && (progressDialog.isShowing())) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        // Reset whenever this fragment is destroyed.
        isShowing = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
