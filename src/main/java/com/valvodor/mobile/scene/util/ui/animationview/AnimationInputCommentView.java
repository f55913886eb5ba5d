/*
 * A comment panel built on the sliding base view that shows a song entry's comments in pages of
 * 50. setSongdex starts the first load once; LoadCommentsTask fetches a page on a worker thread
 * and posts a message to CommentHandler, which appends the page through CommentAdapter and updates
 * the list, the empty text and the count header. The loading flag keeps only one fetch running,
 * and pageIndex advances after each page that comes back non-empty. Tapping a row prepares a reply
 * through ReplyItemClickListener, and the send button forwards to the AnimationCallback.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.ThreadUtil;

import java.util.ArrayList;

import me.maxwin.view.XListView;

public class AnimationInputCommentView extends AnimationBaseView
{
	XListView listView;
	TextView tvCommentCount;
	private TextView btnSend;
	private TextView tvMyComment;
	private ImageButton ibClose;
	
	// 回复评论
	long replyId;
	
	/**
	 * LoadCommentsTask and CommentHandler use these same three numbers as literals, so all three
	 * places must change together.
	 */
	private final int msgLoaded = 2014111701;
	private final int msgLoadFailed = 2014111702;
	private final int msgNoMore = 2014111703;
	final CommentHandler handler = new CommentHandler(this);
	/**
	 * One-based index of the next page to request; LoadCommentsTask increments it after each
	 * non-empty page.
	 */
	int pageIndex = 1;
	private final int pageSize = 50;
	
	boolean firstLoad = true; // 当第一次显示弹出框时候才获取评论
	
	private LinearLayout emptyLayout;
	TextView emptyText;
	
	Songdex songdex;
	
	boolean loading = false;
	
	CommentAdapter adapter;
	/**
	 * Still null while bindViews runs from the base constructor, so the adapter built there uses
	 * its own list; this field's initializer runs only afterwards.
	 */
	private ArrayList comments = new ArrayList();
	
	public AnimationInputCommentView(Context context)
	{
		super(context);
	}
	
	public AnimationInputCommentView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public AnimationInputCommentView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * Private, so it does not override the base init; it runs only from setSongdex. Because
	 * firstLoad is cleared here, at most one automatic load ever happens per view, and only after
	 * a Songdex is set.
	 */
	private void init() {
		// 第一次获取评论
		if (pageIndex == 1 && firstLoad && songdex != null) {
			firstLoad = false;
			if (songdex.commentCount > 0)
				startLoadTask();
			else {
				emptyText.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Synchronized on the view; loading is cleared by LoadCommentsTask.run, so calls made while a
	 * fetch is running do nothing.
	 */
	final synchronized void startLoadTask() {
		if(!loading) {
			loading = true;
			ThreadUtil.execute(new LoadCommentsTask(this));
		}
	}
	
	@Override
	public void bindViews() {
		tvMyComment = (TextView)getLayout().findViewById(R.id.tv_comment);
		
		btnSend = (TextView)getLayout().findViewById(R.id.btn_send);
		
		btnSend.setOnClickListener(new SendClickListener(this));
		
		ibClose = (ImageButton)getLayout().findViewById(R.id.ib_close);
		
		listView = (XListView)getLayout().findViewById(R.id.iv_play_comment_list);
		listView.setVisibility(View.INVISIBLE);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		
		// 点击回复
		listView.setOnItemClickListener(new ReplyItemClickListener(this));
		
		listView.setXListViewListener(new CommentListListener(this));
		
		adapter = new CommentAdapter(this, getContext(), comments);
		
		listView.setAdapter(adapter);
		
		tvCommentCount = (TextView) getLayout().findViewById(R.id.act_play_comment_count);
		emptyLayout = (LinearLayout) getLayout().findViewById(R.id.act_play_no_data);
		emptyText = (TextView) getLayout().findViewById(R.id.tv_no_data);
	}
	
	/**
	 * 发表评论
	 * @param comment
	 */
	public void addComment(Comment comment) {
		// Reveals the list only when no fetch is running; otherwise the loaded-page message makes
		// it visible.
		if(listView.getVisibility() == View.INVISIBLE && !loading)
			listView.setVisibility(View.VISIBLE);
		// The adapter appends the comment and keeps it as pending until a fetched page contains a
		// matching entry.
		adapter.addLocalComment(comment);
	}
	
	/**
	 * 上拉加载
	 * @param cmts
	 */
	public void appendComments(ArrayList cmts) {
		adapter.mergeComments(cmts);
		adapter.notifyDataSetChanged();
		
		// Same listView.stopLoading() call that CommentListListener and CommentHandler make after every load
		// attempt.
		listView.stopLoading();
	}
	
	@Override
	public void configureLayout() {
		setLayoutID(R.layout.activity_animation_input_comment);
	}

	public ImageButton getIbClose() {
		return ibClose;
	}

	public long getReplyId() {
		return replyId;
	}

	public TextView getTvMyComment() {
		return tvMyComment;
	}
	
	/**
	 * Every call resets replyId to 0, but only the first call with a non-null Songdex can trigger
	 * the automatic load.
	 */
	public void setSongdex(Songdex data) {
		this.songdex = data;
		init();
		if (songdex != null)
			tvCommentCount.setText("评论("+songdex.commentCount+")条");
		replyId = 0;
		if (songdex!=null && songdex.commentCount == 0) {
			emptyText.setVisibility(View.GONE);
		}

	}
}
