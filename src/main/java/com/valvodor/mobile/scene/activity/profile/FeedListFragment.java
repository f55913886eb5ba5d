/*
 * Shows the current user's name, introduction, head picture and feed list, and lets the user
 * replace the head picture. Loading starts in onActivityCreated through scheduleLoad, which goes
 * through the handler and then runs on a ThreadUtil worker. The paging fields are package-private
 * so the listeners and handler built with this fragment can read and update them; refreshFooter
 * reads them to label the footer. Changing the head is a chain of activity results: request 1
 * (camera) or 2 (album) leads to the cropper as request 3, whose output file is decoded and passed
 * to HeadUploadTask. The two file URIs move between these steps through PlaybackState, not through
 * the result intents.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.component.ui.strongimageview.StrongImageView;
import com.valvodor.mobile.scene.model.Feed;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.valvodor.mobile.scene.util.image.BitmapUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 个人片段集: the user's header and feed (the dump file first, then pages from the server, more
 * when the footer is reached); tapping the head opens the panel to change it by camera or album,
 * then crop, then HeadUploadTask.
 */
public class FeedListFragment extends BaseFragment {

    static String defaultIntroduction = "这个人很懒，什么都没有写";
    static int panelBottomMargin = 0;

    /**
     * Taken from PlaybackState in onActivityCreated and null until then.
     */
    User user;
    List<Feed> feedList = new LinkedList<Feed>();
    FeedListAdapter adapter;
    FeedLoadTask loadTask;
    /**
     * Both scheduleLoad and setHeadBitmap post through this handler, so the work they post runs on
     * the handler's thread and not on the caller's.
     */
    Handler handler = new FeedHeaderHandler(this);
    View rootView;
    ListView listView;
    View emptyLayout;
    TextView nameText;
    TextView introText;
    TextView countText;
    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    View panelView;
    int feedCount = 0;
    int pageCount = 0;
    int pageSize = 20;
    /**
     * -1 means no page has loaded yet. With pageCount still 0, refreshFooter then reports
     * everything loaded, because 0 < 0 is false.
     */
    int currentPage = -1;
    /**
     * Tracks whether the head panel is up. togglePanel chooses the animation direction from it and
     * flips it after starting the animation.
     */
    private boolean panelShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feed_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.feed_list);
        emptyLayout = rootView.findViewById(R.id.feed_list_empty);
        nameText = (TextView) rootView.findViewById(R.id.default_profile_username);
        introText = (TextView) rootView.findViewById(R.id.default_profile_about_user);
        panelView = rootView.findViewById(R.id.feed_head_panel);

        // The count heads the list: FeedItemClickListener counts the rows after this header.
        View headerView = inflater.inflate(R.layout.feed_list_header, null);
        // The header layout's root is the count view itself, so that root must be a TextView or
        // this cast fails.
        countText = (TextView) headerView;
        // Added as not selectable, so tapping the count is not delivered as an item click.
        listView.addHeaderView(headerView, null, false);
        footerView = inflater.inflate(R.layout.feed_list_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.feed_footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.feed_footer_progress);
        // The footer itself is the load-more button. showLoading and refreshFooter change its
        // label and spinner.
        footerView.setOnClickListener(new FeedLoadMoreClickListener(this));
        listView.addFooterView(footerView);
        listView.setOnScrollListener(new FeedScrollListener(this));
        listView.setOnItemClickListener(new FeedItemClickListener(this));
        // Tapping the empty placeholder retries the load.
        emptyLayout.setOnClickListener(new FeedRetryClickListener(this));

        rootView.findViewById(R.id.default_profile_head).setOnClickListener(new FeedHeadClickListener(this));
        rootView.findViewById(R.id.feed_head_camera).setOnClickListener(new CameraEntryClickListener(this));
        rootView.findViewById(R.id.feed_head_album).setOnClickListener(new UserAlbumEntryClickListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setTitle2(R.string.com_valvodor_mobile_scene_activity_profile_FeedListActivity);
        // A current user must already be set in PlaybackState, because the next lines read its
        // fields without a null check.
        user = PlaybackState.getCurrentUser();
        nameText.setText(user.name);
        introText.setText(user.introduction);
        ((StrongImageView) rootView.findViewById(R.id.default_profile_head)).loadImage(user.normalHead);
        // A zero delay still goes through the handler, so the read starts only after the current
        // message has finished.
        scheduleLoad(0);
    }

    /**
     * Reads the dump file off the UI thread after delay ms; FeedHeaderHandler then shows it and
     * asks the server.
     */
    void scheduleLoad(int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadUtil.execute(new FeedLoadRunnable(FeedListFragment.this));
            }
        }, delay);
    }

    void showLoading() {
        footerText.setText(R.string.loading);
        footerProgress.setVisibility(View.VISIBLE);
    }

    void refreshFooter() {
        // Example: with pageCount 3, currentPage 1 gives 2 < 3 and the footer offers more;
        // currentPage 2 gives 3 < 3, which is false, so the footer shows all loaded.
        if (currentPage + 1 < pageCount) {
            footerText.setText("点击加载更多");
        } else {
            footerText.setText(R.string.load_all_done);
        }
        // INVISIBLE rather than GONE keeps the footer's layout size the same while the spinner is
        // hidden.
        footerProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Called by HeadUploadTask off the UI thread: the bitmap is written to the avatar file, which
     * is what gets uploaded, and shown as the head.
     */
    void setHeadBitmap(final Bitmap bitmap) {
        // The file is saved on the caller's worker thread. Only the view change is posted, because
        // Android views may be touched only on the UI thread.
        FileUtil.saveBitmap(new File(StoragePathManager.getInstance().getAvatarPath()), bitmap, true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((StrongImageView) rootView.findViewById(R.id.default_profile_head)).setImageBitmap(bitmap);
            }
        });
    }

    void togglePanel() {
        // Measured, since a hidden panel has no height yet.
        panelView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int panelHeight = panelView.getMeasuredHeight();
        TranslateAnimation anim;
        if (panelShown) {
            // Hiding slides the panel down from its place by its own measured height.
            anim = new TranslateAnimation(0, 0, 0, panelHeight);
            anim.setAnimationListener(new FeedPanelHideAnimationListener(this, panelHeight));
            panelView.setVisibility(View.GONE);
        } else {
            // The panel is made visible before animating so there is something to draw. It then
            // slides up from one panel height below into place.
            panelView.setVisibility(View.VISIBLE);
            anim = new TranslateAnimation(0, 0, panelHeight, 0);
            anim.setAnimationListener(new FeedPanelShowAnimationListener(this, panelHeight));
        }
        // Both directions take 300 ms.
        anim.setDuration(300);
        panelView.startAnimation(anim);
        panelShown = !panelShown;
    }

    void entryCameraHandler(View view) {
        // The panel closes before the camera opens.
        togglePanel();
        // Each shot gets a new timestamped name. The URI is kept in PlaybackState because, with
        // EXTRA_OUTPUT set, the camera writes to this file and the result intent need not carry
        // the image, so onActivityResult reads the path from here.
        PlaybackState.sourceImageUri = Uri.fromFile(new File(StoragePathManager.getInstance().getDcimDir(),
                "head_" + System.currentTimeMillis() + ".png"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PlaybackState.sourceImageUri);
        startActivityForResult(intent, 1);
    }

    void entryUserAlbumHandler(View view) {
        togglePanel();
        // Accepts any image type. The picked item's URI comes back as the result's data under
        // request 2.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * 1: camera, 2: album, both go to the cropper; 3: the cropped head is uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed step ends the chain here, so nothing is cropped or uploaded.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1 || requestCode == 2) {
            Uri source = requestCode == 1 ? PlaybackState.sourceImageUri : data.getData();
            // The crop output goes to a new timestamped file in the image dir, which is remembered
            // in PlaybackState for request 3.
            PlaybackState.cropOutputUri = Uri.fromFile(new File(StoragePathManager.getInstance().getImageDir(),
                    "head_crop_" + System.currentTimeMillis() + ".png"));
            // Asks the system cropper for a square crop scaled to 200 by 200.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(source, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, PlaybackState.cropOutputUri);
            // With return-data false, the cropped picture is read back from cropOutputUri and not
            // from the result intent.
            intent.putExtra("return-data", false);
            startActivityForResult(intent, 3);
        } else if (requestCode == 3) {
            Bitmap bitmap = BitmapUtil.loadBitmap(PlaybackState.cropOutputUri);
            // When loadBitmap gives null, nothing is uploaded and the head stays as it was.
            if (bitmap != null) {
                new HeadUploadTask(this).execute(bitmap);
            }
        }
    }
}
