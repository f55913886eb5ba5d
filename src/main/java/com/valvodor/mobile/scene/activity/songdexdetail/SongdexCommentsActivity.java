/*
 * Shows a songdex's comments and the avatars of users who liked it, and lets a logged-in user post
 * a comment. In new-comments mode (the NewComments extra) it loads data in a LoadCommentsTask
 * behind a progress dialog; otherwise the comments, songdex and liked users come from intent
 * extras. Posted comments are added to the list at once, sent by SendCommentTask, and collected in
 * newComments, which onBackPressed returns as the result. More pages come from
 * LoadMoreCommentsTask, and handler gives background tasks a way back to the main thread.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.DialogUtil;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.device.DeviceUtil;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.valvodor.mobile.app.PlaybackState;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SongdexCommentsActivity extends BaseActivity {
	
	ProgressDialog progressDialog;
	
    private ListView commentList = null;
    
    CommentAdapter commentAdapter = null;
    
    /**
     * The list backing the adapter; both local posts and loaded pages are added here.
     */
    ArrayList comments = null;
    
    /**
     * Holds only the comments posted during this visit; it is returned to the caller on back.
     */
    private ArrayList newComments = null;
    
    ArrayList likedUsers = null;
    
    Songdex songdex = null;
    
    /**
     * Reset to 0 when the sent text has no reply marker, and again after every send.
     */
    long replyId = 0L;
    
    private TextView commentCountView = null;
        
    /**
     * Page number passed to LoadMoreCommentsTask; it starts at 1.
     */
    int pageIndex = 1;
    
    /**
     * A new load-more task starts only while this is null; any pending task is cancelled in
     * onDestroy.
     */
    LoadMoreCommentsTask loadTask = null;
    
    private boolean newCommentsMode = false;
    
    final Handler handler = new CommentsHandler(this);
    
    private final int maxAvatarCount = 11;
    
    private final int avatarRowCount = 3;

    /**
     * Shows a progress dialog that can be cancelled, then runs LoadCommentsTask off the main
     * thread with the author id passed as text.
     */
    private void loadComments(long songdexId, String authorId, int upCount) {
    	progressDialog = ProgressDialog.show(this, "", "数据加载中...");
    	progressDialog.setCancelable(true);
    	ThreadUtil.execute(new LoadCommentsTask(this, songdexId, upCount, authorId));
    }
    
	/**
	 * Adds one avatar for each user with a usable head image until the remaining width is too
	 * small. Then it adds a "more" image if avatars were shown and users were left. First 50 is
	 * reserved, and each avatar costs 50 + 2 × density. Example: width 400 at density 2 leaves
	 * 350; each avatar costs 54, so six avatars leave 26, and a seventh user triggers the break. A
	 * null argument or a width under 1 returns with no change, and an empty list hides the row.
	 */
	public static void showLikedUsers(Activity activity, Songdex songdex, ArrayList likedUsers, View row, LinearLayout likedGrid, TextView likedDesc, int avatarTotalWidth) {
		if (activity == null || songdex == null || row == null || likedDesc == null || likedGrid == null || avatarTotalWidth < 1) {
			return;
		}
		
		int likedCount = songdex.upCount;
		if (!CollectionUtils.isEmpty(likedUsers)) {
			likedDesc.setText(String.format("%d人赞过", likedCount));
			
			activity.getLayoutInflater();
			float density = DeviceUtil.getScreenDensity();
			int padding = 50 + (int) (density * 2);
			avatarTotalWidth -= 50;
			boolean appended = false;
			boolean breaked = false;
			for (int i = 0; i < likedUsers.size(); i++) {
				if (avatarTotalWidth < padding) {
					breaked = true;
					break;
				}
				User user = (User) likedUsers.get(i);
				String src = user.normalHead;
				// Users with no head URL, or with the default avatar file, are skipped and use no
				// width.
				if (src != null && src.length() >= 1 &&!src.contains("p_default_user_v0306_50.jpeg")) {
					ImageView imageView = new ImageView(activity);

					ImageLoader.getInstance().displayImage(
							src, 
							imageView, 
							ImageLoaderHelper.getPlainOptions(), 
							new AvatarImageListener());
					
					avatarTotalWidth -= padding;

					likedGrid.addView(imageView);
					appended = true;
				}
			}
			// The more icon appears only when the width ran out with users left and at least one
			// avatar was already added.
			if (appended && breaked) {
				ImageView imageView = new ImageView(activity);
				imageView.setBackgroundResource(R.drawable.more_like);
				likedGrid.addView(imageView);
			}
		} else {
			row.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Opens this screen in new-comments mode, so it fetches its own data instead of reading lists
	 * from the intent. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
	 */
	public static void start(Context context, long songdexId, long userId) {
		Intent intent = new Intent(context, SongdexCommentsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.putExtra("SongdexID", (long)songdexId);
		intent.putExtra("SongdexAuthorId", (long)userId);
		intent.putExtra("NewComments", true);
		context.startActivity(intent);
	}
	
	/**
	 * Hides the soft keyboard attached to the window of the given view.
	 */
	private void releaseViews(View view) {
	    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/**
	 * Hides the comment input bar when no user is logged in.
	 */
	private void registerReceiver2() {
		if (!isLoggedIn()) {
			findViewById(R.id.send_comment_layout).setVisibility(View.GONE);
		}
	}
	
	private void finishActivity() {
		((ImageButton) findViewById(R.id.back_btn)).setOnClickListener(new CommentsBackListener(this));
		((TextView)findViewById(R.id.title)).setText(R.string.title_songdex_comments);
	}
	
	/**
	 * showComments needs both comments and songdex set, so it runs after they are read and may
	 * close the screen if the songdex is missing. Liked users are filled in afterwards.
	 */
	private void loadFromIntent() {
		Intent intent = getIntent();
		comments = intent.getParcelableArrayListExtra("INTENT_SONGDEX_COMMENTS_LIST");
		songdex = intent.getParcelableExtra("INTENT_SONGDEX");
		showComments();
		likedUsers = intent.getParcelableArrayListExtra("INTENT_SONGDEX_LIKED_USERS");
		loadLikedUsers();
	}

	/**
	 * The count shown is the larger of songdex.commentCount and the list size; for example, 40 on
	 * the songdex with 20 loaded shows 40. In new-comments mode it is just the list size. Each
	 * call builds a new adapter over comments.
	 */
	final void showComments() {
		if (newCommentsMode || songdex != null) {
			int commentCount = comments.size();
			int total = 0;
			if (!newCommentsMode) {
				if (songdex.commentCount > commentCount) {
					total = songdex.commentCount;
				} else {
					total = commentCount;
				}
			} else {
				total = comments.size();
			}
			
			commentCountView = (TextView) findViewById(R.id.comment_list_title);
			commentCountView.setText(String.format("有%d条评论", total));
			
			commentList.setOnItemClickListener(new CommentItemClickListener(
					this));

			commentAdapter = new CommentAdapter(this, this,
					android.R.layout.simple_expandable_list_item_1, comments);
			commentList.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
		} else {
			finish();
			return;
		}
	}

	final void toggleInput() {
		if (!NetworkUtil.isNetworkConnected()) {
			ToastUtils.showToast(R.string.networktoast);
			
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Available width is the screen width minus 52 dp; for example, 1080 px at density 3 leaves
	 * 924.
	 */
	final void loadLikedUsers() {
		if (!CollectionUtils.isEmpty(likedUsers)) {
			float density = DeviceUtil.getScreenDensity();
			int screenWidth = DeviceUtil.getScreenWidth();
			int totalWidth = screenWidth - (int) (density * 52);

			View headerLayout = findViewById(R.id.likes_row);
			LinearLayout likedGrid = (LinearLayout) findViewById(
					R.id.likes_grid);
			TextView likedDesc = (TextView) findViewById(R.id.likedTitle);
			if (likedUsers == null || likedUsers.isEmpty()) {
				headerLayout.setVisibility(View.GONE);
			}
			SongdexCommentsActivity.showLikedUsers(
					this,
					songdex,
					likedUsers,
					headerLayout,
					likedGrid,
					likedDesc,
					totalWidth);
		}
	}
	
	@Override
	protected View getRootView() {
		return findViewById(R.id.activity_comments_rootView);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_songdex_comments;
	}
	
	/**
	 * Fetches the next page only while fewer comments are loaded than songdex.commentCount and no
	 * task is pending. It passes the loaded count and pageIndex. Any exception is swallowed, so a
	 * failed click does nothing.
	 */
	public void loadMoreCommentBtnClicked(View v) {
        try {
            if (songdex != null && (comments == null || comments.size() < songdex.commentCount)) {
                if (loadTask == null) {
                    int counter = comments.size();
                    loadTask = new LoadMoreCommentsTask(this, counter, pageIndex);
                    loadTask.execute(songdex);
                }
            }
        } catch (Exception e) {
            //Do nothing;
        }
    }
	
    /**
     * Returns RESULT_OK with only this visit's posted comments, or RESULT_CANCELED when none were
     * posted.
     */
    @Override
	public void onBackPressed() {
        if (CollectionUtils.isEmpty(newComments)) {
        	setResult(Activity.RESULT_CANCELED);
        } else {
        	Intent data = new Intent();
        	data.putParcelableArrayListExtra("INTENT_SONGDEX_COMMENTS_LIST", newComments);
        	setResult(Activity.RESULT_OK, data);
        }
        finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		commentList = (ListView) findViewById(R.id.comment_list);
		LayoutInflater li = getLayoutInflater();
        // The header is added before any adapter is set, which ListView requires on older platform
        // versions.
        View commentListHeader = li.inflate(R.layout.activity_songdex_comments_list, null);
        commentList.addHeaderView(commentListHeader);
        
		Intent intent = getIntent();
		newCommentsMode = intent.getBooleanExtra("NewComments", false);
		if (newCommentsMode) {
			long songdexId = intent.getLongExtra("SongdexID", -1L);
			if (songdexId == -1L) {
				finish();
			}
			long authorId = intent.getLongExtra("SongdexAuthorId", -1L);
			if (authorId == -1L) {
				finish();
			}
			// Defaults to 50 when the caller gives no like count.
			int upCount = intent.getIntExtra("SongdexUpCount", 50);
			loadComments(songdexId, "" + authorId, upCount);
		} else {
			loadFromIntent();
		}
		// The back button and title are set in both modes, and then the input bar is hidden for
		// users who are not logged in.
		finishActivity();
		registerReceiver2();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels a pending load-more task before teardown so it does not deliver into a destroyed
		// screen.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		super.onDestroy();
		if (comments != null) {
			comments.clear();
		}
		if (newComments != null) {
			newComments.clear();
		}
		if (likedUsers != null) {
			likedUsers.clear();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ActivityNavigator.targetIndex = 9;
	}
	
	/**
	 * Checks the network first and then the login, and sends only non-blank text.
	 */
	public void sendCommentBtnHandler(View v) {
		if (!NetworkUtil.isNetworkConnected()) {
			ToastUtils.showToast(R.string.networktoast);
			
		} else if (!isLoggedIn()) {
			DialogUtil.showAlertDialog(this, "先登录才能发表评论哦！", false);
			
		} else {
			ClickEventReporter.onUserCommentsSubmitClick(getApplicationContext());
			releaseViews(v);
			EditText inputContent = (EditText) findViewById(R.id.comment_edit);
			String content = inputContent.getText().toString();
			if (!StringUtil.isBlank(content)) {
				// Drops the reply target when the text no longer contains the reply marker, so the
				// text goes out as a plain comment.
				if (!content.contains("回复") && replyId > 0L) {
					replyId = 0L;
				}
				// The send runs in the background while a local copy is shown at once with a fixed
				// "today" time label, without waiting for the server.
				ThreadUtil.execute(new SendCommentTask(this, content));
				//添加进comment list，立即显示
				replyId = 0L;
				Comment comment = new Comment();
				User user = PlaybackState.getCurrentUser();
				comment.authorId = StringUtil.parseLongSafe(user.userId);
				comment.authorName = user.name;
				comment.authorHead = user.normalHead;
				comment.content = content;
				comment.addTime = "今天";
				comments.add(comment);
				commentAdapter.notifyDataSetChanged();
				inputContent.setText("");
								
				// Raising songdex.commentCount keeps later load-more checks in step with the new
				// total; without a songdex the list size is shown instead.
				if (songdex != null) {
					songdex.commentCount++;
					commentCountView.setText(String.format("有%d条评论", songdex.commentCount));
				} else {
					int commentCount = comments.size();
					commentCountView.setText(String.format("有%d条评论", commentCount));
				}
				
				// Created on first post; it feeds the result that onBackPressed returns.
				if (newComments == null) {
					newComments = new ArrayList();
				}
				newComments.add(comment);
			}
		}
	}

}
