package com.valvodor.mobile.scene.receiver.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.activity.LaunchActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexCommentsActivity;
import com.valvodor.mobile.scene.dao.SceneDao;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.Map;

import debug.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {

	/**
	 * 用于接收Push消息.
	 */

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts without an action are ignored.
		if (intent.getAction() == null) {
			return;
		}

		// The MESSAGE action is only logged.
		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {

			DebugLog.log("PushMessageReceiveronReceive 收到 消息PushConstants.ACTION_MESSAGE");

		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
			DebugLog.log("PushMessageReceiveronReceive 收到 消息PushConstants.ACTION_RECEIVE");
			String content = new String(intent.getByteArrayExtra("content"));
			if (content == null || content.length() == 0) {
				return;
			}
			ObjectMapper mapper = new ObjectMapper();
			try {
				// Any parse failure, including a missing response_params, is printed and nothing
				// is sent.
				Map responseString = (Map) mapper.readValue(content, Map.class);
				Map responseParams = (Map) responseString.get("response_params");
				StringBuilder message = new StringBuilder("");
				// String.valueOf turns a missing field into the text "null" instead of failing.
				final String channelId = String.valueOf(responseParams.get("channel_id"));
				final String userId = String.valueOf(responseParams.get("user_id"));
				final String requestId = String.valueOf(responseString.get("request_id"));
				final String appId = String.valueOf(responseParams.get("appid"));
				// Example: appId 5, channelId 7, userId 9, requestId 3 give
				// "appId_5_channelId_7_userId_9_requestId_3".
				message.append("appId_").append(appId).append("_channelId_").append(channelId).append("_userId_").append(userId).append("_requestId_")
						.append(requestId);
				// Device registration runs on a worker thread, off the broadcast thread.
				ThreadUtil.execute(new PushStatsTask(this, message));
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {// 处理通知栏
			Log.d("PushMessageReceiver", " 收到 消息:通知栏提醒");
			DebugLog.log("通知栏提醒>>>>PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK");
			// 1. 获取消息
			String messageContent = intent.getExtras().getString("extra_extra_custom_content");

			// 2. 根据消息,解析需要做什么
			if (messageContent == null) {
				DebugLog.log("通知栏提醒>>>>PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK 消息为空");
			} else {
				DebugLog.log("通知栏提醒>>>>PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK :" + messageContent);
			}
			// A missing or blank custom content ends handling; content that is not valid JSON is
			// logged and dropped.
			if (StringUtil.isBlank(messageContent)) {
				return;
			}
			JSONObject customContentJson = null;

			try {
				customContentJson = new JSONObject(messageContent);
			} catch (JSONException e) {
				Log.e("PushMessageReceiver", String.valueOf(e.getMessage()));
				return;
			}

			try {
				// Unknown type codes map to NULL and reach default, doing nothing; a missing or
				// non-numeric type throws and ends handling.
				PushMessageType messageType = PushMessageType.fromCode(customContentJson.getInt("type"));
				if (PlaybackState.isLogEnabled()) {
					Log.d("PushMessageReceiver", messageType.toString());
				}
				switch (messageType) {
				case VERSION:
					// A missing newVersion throws JSONException, so nothing is opened.
					String newVersion = customContentJson.getString("newVersion");
					Intent version_intent = new Intent();
					version_intent.putExtra("new_version", newVersion);
					version_intent.setAction(PushTarget.TO_ABOUT.getAction());
					version_intent.setClass(context, LaunchActivity.class);
					version_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(version_intent);
					break;
				case SCENE:
					String sceneId = customContentJson.getString("sceneId");
					Scene scene = SceneDao.getInstance().findById(sceneId);
					// Opens the scene list only when the scene id exists in the local store.
					if (scene != null) {
						Intent sceneList_intent = new Intent();
						sceneList_intent.setAction(PushTarget.TO_SCENE_LIST.getAction());
						Bundle b = new Bundle();
						b.putParcelable("scene", scene);
						sceneList_intent.putExtras(b);
						sceneList_intent.setClass(context, LaunchActivity.class);
						sceneList_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(sceneList_intent);
					}

					break;
				case COMMENT:
					try {
						openSongdexTarget(context, customContentJson, PushTarget.TO_SONGDEX_DETAIL_COMMENT);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case SONGDEX:
					try {
						openSongdexTarget(context, customContentJson, PushTarget.TO_SONGDEX_DETAIL_SONGDEX);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				return;
			}
		}
	}

	/**
	 * Opens the songdex comments page or, through LaunchActivity, the songdex detail; any failure
	 * is only printed.
	 */
	private void openSongdexTarget(Context context, JSONObject msgJsObj, PushTarget pushTarget) {
		try {
			long ugcId = msgJsObj.getLong("ugcId");
			long ugcAuthor = msgJsObj.getLong("ugcAuthor");
			boolean isPlay = false;
			// isPlay is optional: a missing, non-numeric, zero or negative value means false.
			try {
				if (msgJsObj.getInt("isPlay") > 0) {
					isPlay = true;
				} else
					isPlay = false;
			} catch (Exception e) {
				isPlay = false;
			}
			if (PlaybackState.isLogEnabled()) {
				AppLog.debug("PushMessageReceiver", "http://www.songs.example/ugc/" + ugcId + "/user/" + ugcAuthor);
			}
			// Zero or negative ids open nothing.
			if (ugcId > 0 && ugcAuthor > 0) {
				Intent ui_intent = new Intent(pushTarget.getAction());
				if (PushTarget.TO_SONGDEX_DETAIL_COMMENT == pushTarget) {
					ui_intent.putExtra("SongdexID", ugcId);
					ui_intent.putExtra("SongdexAuthorId", ugcAuthor);
					ui_intent.putExtra("NewComments", true);
					ui_intent.setClass(context, SongdexCommentsActivity.class);
					ui_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(ui_intent);

				} else if (PushTarget.TO_SONGDEX_DETAIL_SONGDEX == pushTarget) {
					Intent picker_intent = new Intent();
					picker_intent.setAction(pushTarget.getAction() + "");
					picker_intent.setClass(context, LaunchActivity.class);
					picker_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					picker_intent.putExtra("ugcId", ugcId);
					picker_intent.putExtra("ugcAuthor", ugcAuthor);
					picker_intent.putExtra("isPlay", isPlay);
					context.startActivity(picker_intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
