/*
 * Variant of the offline song list that uses plain CHOICE_MODE_MULTIPLE and keeps the chosen ids
 * in selectedIds. initView sets the content view itself, and getLayoutId returns 0. It then shows
 * a wait dialog and loads songs on a new thread; doCache and doDel act on the selection.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import cn.valvodor.share.R;

import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.constant.BroadcastAction;
import com.valvodor.mobile.scene.model.ReceiverBindInfo;
import com.valvodor.mobile.scene.util.CollectionUtil;
import com.valvodor.mobile.scene.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class OfflineSongdexActivity2_3 extends BaseActivity {
	ListView listView;
	OfflineSongdexAdapter adapter;
	ProgressDialog progressDialog;
	List songs;
	int count;
	ArrayList selectedIds = new ArrayList();
	Handler handler = new LegacySongdexHandler(this);

	@Override
	protected View getContentView() {
		return findViewById(R.id.root);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_food_list);
		findViewById(R.id.offline_song_player).setOnClickListener(
				new LegacyBackClickListener(this));
		listView = (ListView) findViewById(R.id.offline_listview);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(new LegacySongItemClickListener(this));
		progressDialog = ProgressDialog.show(this, "", "请稍等...",
				false, true);
		new Thread(new LegacyLoadSongsTask(this)).start();
	}

	@Override
	protected ArrayList getReceiverInfos() {
		ArrayList<ReceiverBindInfo> receivers = new ArrayList<ReceiverBindInfo>();
		receivers.add(new ReceiverBindInfo(
				BroadcastAction.FINISH_CACHE_ONE_SONG, new LegacyCacheReceiver(this)));
		return receivers;
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	public void doCache(View view) {
		// An empty selection only shows a prompt; otherwise the cache task is handed to
		// ThreadUtil.execute.
		if (CollectionUtil.isEmpty(selectedIds))
			ToastUtils.makeText("请选择要缓存的歌单").show();
		else {
			ToastUtils.makeText("缓存歌单即将开始~").show();
			ThreadUtil.execute(new LegacyCacheTask(this));
		}
	}

	public void doDel(View view) {
		if (CollectionUtil.isEmpty(selectedIds))
			ToastUtils.makeText("请选择要删除的歌单").show();
		else {
			// The success toast and the local removal happen right away, without waiting for the
			// delete thread. removeAll drops each element of songs that equals a selected id.
			ToastUtils.makeText("删除歌单成功~").show();
			new Thread(new LegacyDeleteTask(this)).start();
			songs.removeAll(selectedIds);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
