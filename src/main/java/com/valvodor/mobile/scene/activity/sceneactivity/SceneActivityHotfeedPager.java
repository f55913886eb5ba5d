/*
 * Pager for recommended songdex and essay items, with a row of indicator dots and time, title and
 * summary captions found under the root view given to bindData. bindData stores that root and the
 * fragment manager and starts a HotRecLoadTask; initPages then builds the adapter and dots from
 * recs. selectPage keeps the dots and captions in step with the current page. Auto-switching posts
 * one delayed message at a time to autoSwitchHandler, and the host fragment starts and stops it
 * around pause and resume.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexExtraInfoActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.SongdexRec;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.List;

public class SceneActivityHotfeedPager extends ViewPager {
    private View rootView = null;
    /**
     * One indicator per recommendation, built in initPages; each array index matches its page
     * index.
     */
    private ImageView[] dotViews = null;
    private int currentIndex = 0;
    /**
     * Recommendations shown as pages; nothing in this class assigns it, so it stays null until set
     * from outside.
     */
    List recs = null;
    private Drawable dotNormal = null;
    private Drawable dotSelected = null;
    private FragmentManager fragmentManager = null;
    /**
     * Delay in milliseconds before one auto-switch message is delivered to autoSwitchHandler.
     */
    private final long switchDelay = 5000;
    private final int switchMessage = 1000;
    /**
     * Public flag that the fragment turns off in onPause and on in onResume.
     */
    public boolean autoPlay = true;

    final OnClickListener itemClickListener = new PagerClickListener(this);
    private Handler autoSwitchHandler = new AutoScrollHandler(this);

    /**
     * Does nothing when index is already current. Requires initPages to have built dotViews, with
     * index in range.
     */
    final void selectPage(int index) {
        if (currentIndex != index) {
            setRecommendTime(index);
            dotViews[index].setImageDrawable(dotSelected);
            dotViews[currentIndex].setImageDrawable(dotNormal);
            currentIndex = index;
            setCurHotfeedInfo(currentIndex);
        }
    }

    public SceneActivityHotfeedPager(Context context) {
        super(context);
        this.context = context;
    }

    public SceneActivityHotfeedPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Acts on currentIndex, not on idx. Offline, it only shows a toast. A songdex item opens its
     * detail screen. An essay item opens SongdexExtraInfoActivity only when both its title and its
     * link are non-blank. Other types do nothing.
     */
    void onItemClicked(View v, int idx) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.net_connect_failed);
        } else {
            if (this.recs == null || currentIndex >= this.recs.size())
                return;
            SongdexRec rec = (SongdexRec) this.recs.get(currentIndex);
            if (rec == null)
                return;
            ClickEventReporter.onSceneSongDexClick(context);
            if (rec.type == SongdexRec.IS_SONGDEX && rec.songdexVO != null) {
                SongdexDetailActivity.start(context, rec.songdexVO, true);
            } else if (rec.type == SongdexRec.IS_ESSAY && rec.essay != null) {
                if (StringUtil.isBlankOrNull(rec.title)
                        || StringUtil.isBlankOrNull(rec.essay.httpLink)) {
                    return;
                }
                try {
                    Intent intent = new Intent(context, SongdexExtraInfoActivity.class);
                    // NEW_TASK lets the start work from a non-Activity context; a failed start is
                    // caught and returns quietly.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.putExtra("INTENT_SONGDEX_EXTRA_TITLE", rec.title);
                    intent.putExtra("INTENT_SONGDEX_EXTRA_URL", rec.essay.httpLink);
                    context.startActivity(intent);
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    /**
     * Needs recs, plus rootView and fragmentManager from bindData. Drawables from an earlier call
     * are released before new ones are loaded. It builds one dot per recommendation with dot 0
     * selected, then shows recommendation 0's captions.
     */
    final void initPages() {
        if (this.recs != null) {
            int pageCount = this.recs.size();
            FragmentStatePagerAdapter adapter = new HotFeedPagerAdapter(this, fragmentManager);
            super.setAdapter(adapter);
            setOnPageChangeListener(new PagerPageChangeListener(this));
            releaseDrawables();
            this.dotNormal = getResources().getDrawable(R.drawable.scene_news_dot);
            this.dotSelected = getResources().getDrawable(R.drawable.scene_news_dot_on);
            ViewGroup dotPanel = (ViewGroup) rootView.findViewById(R.id.sceneHotfeedDots);
            this.dotViews = new ImageView[pageCount];
            ViewGroup.LayoutParams dotLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < this.dotViews.length; i++) {
                ImageView dotView = new ImageView(context);
                dotView.setPadding(10, 0, 0, 0);
                dotViews[i] = dotView;
                dotView.setImageDrawable((i == 0) ? this.dotSelected : this.dotNormal);
                if (dotPanel != null)
                    dotPanel.addView(dotView, dotLayoutParams);
            }
            int initialIndex = 0;
            setRecommendTime(initialIndex);
            setCurHotfeedInfo(initialIndex);
        }
    }

    /**
     * Clearing the callbacks unhooks the drawables from the views that displayed them before the
     * references are dropped.
     */
    private void releaseDrawables() {
        if (dotNormal != null) {
            dotNormal.setCallback(null);
        }
        if (dotSelected != null) {
            dotSelected.setCallback(null);
        }
        dotNormal = null;
        dotSelected = null;
    }

    private void setCurHotfeedInfo(int recIdx) {
        if (recs == null || rootView == null)
            return;
        SongdexRec rec = (SongdexRec) recs.get(recIdx);
        if (rec == null)
            return;
        TextView titleView = (TextView) rootView.findViewById(R.id.sceneNewsTitle);
        try {
            titleView.setText(rec.title);
        } catch (Exception e) {
        }
        TextView summaryView = (TextView) rootView.findViewById(R.id.sceneNewsSummary);
        try {
            summaryView.setText(rec.summary);
        } catch (Exception e) {
        }
    }

    private Context context = null;

    /**
     * Posts the change to the view's message queue instead of switching immediately;
     * SetPageRunnable receives the target page.
     */
    final void setItem(int target) {
        post(new SetPageRunnable(this, target));
    }

    /**
     * Any failure, such as null recs, an index out of range or a missing view, is caught and
     * leaves the time text as it was.
     */
    private void setRecommendTime(int index) {
        try {
            SongdexRec rec = (SongdexRec) recs.get(index);
            if (rec != null) {
                TextView pubTimeView = (TextView) rootView.findViewById(R.id.sceneNewsTime);
                pubTimeView.setText(rec.getPubTimeFormat());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Queues one switch message 5000 ms ahead; each call queues another.
     */
    public void startAutoSwitch() {
        autoSwitchHandler.sendEmptyMessageDelayed(switchMessage, switchDelay);
    }

    /**
     * Stores the root and manager that initPages and the caption updates read, then starts a
     * HotRecLoadTask.
     */
    public void bindData(View root, FragmentManager fragMgr) {
        this.rootView = root;
        this.fragmentManager = fragMgr;
        HotRecLoadTask task = new HotRecLoadTask(this);
        task.execute();
    }

    public void stopAutoSwitch() {
        // Removes every pending switch message, however many were queued.
        autoSwitchHandler.removeMessages(switchMessage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // 释放本UI中的指示点图片
        releaseDrawables();
        super.onDetachedFromWindow();
    }
}
