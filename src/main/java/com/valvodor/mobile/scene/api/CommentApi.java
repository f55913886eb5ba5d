/*
 * Static calls to the comment endpoints through ApiClient and ResultParser: one posts a new
 * comment and one fetches a page of comments. Both copy the same keys from a response map into
 * Comment objects. Text fields go through String.valueOf, so a missing key becomes the string
 * "null". Numeric fields go through the StringUtil parse helpers.
 */
package com.valvodor.mobile.scene.api;

import com.valvodor.mobile.scene.api.request.ApiClient;
import com.valvodor.mobile.scene.api.request.ApiResult;
import com.valvodor.mobile.scene.api.request.ResultParser;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommentApi {
	public static Comment addComment(String resourceId, String resourceOwner,
			String reply, String content) {
		// Returns null on a failed result or on any exception, including a missing or non-map
		// "comment" value.
		Comment comment = null;
		try {
			Map map = new HashMap();
			map.put("method", "comment.addComment");
			map.put("resourceId", resourceId);
			map.put("resourceOwner", resourceOwner);
			map.put("content", content);
			map.put("reply", reply);
			
			ApiResult apiResult = ResultParser.parseResult(ApiClient
					.request(map));
			if (ResultParser.isSuccess(apiResult)) {
				// values.comment must be a Map; any other type throws ClassCastException, which is
				// caught below.
				Map tmpValue = (Map) apiResult.getValues().get("comment");
				comment = new Comment();

				comment.addTime = String.valueOf(tmpValue.get("addTime"));
				comment.id = StringUtil.parseLongOrZero(tmpValue
						.get("id"));
				comment.content = String.valueOf(tmpValue.get("content"));
				comment.authorId = StringUtil.parseLongOrZero(tmpValue
						.get("author"));
				comment.authorName = String.valueOf(tmpValue.get("authorName"));
				comment.authorHead = String.valueOf(tmpValue.get("authorHead"));
				comment.upCount = StringUtil.parseIntOrZero(tmpValue
						.get("upCount"));
			} else {
				AppLog.error("CommentApi", "添加评论失败~");
				comment = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return comment;
	}

	public static List listComments(long owner, int currentPage, int pageSize) {
		// No try block here: a cast or iteration failure on the response reaches the caller.
		List list = new ArrayList();
		Map map = new HashMap();
		map.put("method", "comment.commentList");
		map.put("owner", owner);
		map.put("p", currentPage);
		map.put("size", pageSize);
		ApiResult apiResult = ResultParser.parseResult(ApiClient.request(map));

		if (ResultParser.isSuccess(apiResult)) {
			List tmp = (List) apiResult.getValues().get("list");
			Comment comment = null;
			// The update clause inserts each comment at index 0 after the body fills it, so the
			// list is the reverse of server order; server [a, b, c] gives [c, b, a].
			for (Iterator iterator = tmp.iterator(); iterator.hasNext(); list
					.add(0, comment)) {
				Map tmpValue = (Map) iterator.next();
				comment = new Comment();

				comment.addTime = String.valueOf(tmpValue.get("addTime"));
				comment.id = StringUtil.parseLongOrZero(tmpValue
						.get("id"));
				comment.content = String.valueOf(tmpValue.get("content"));
				comment.authorId = StringUtil.parseLongOrZero(tmpValue
						.get("author"));
				comment.authorName = String.valueOf(tmpValue.get("authorName"));
				comment.authorHead = String.valueOf(tmpValue.get("authorHead"));
				comment.upCount = StringUtil.parseIntOrZero(tmpValue
						.get("upCount"));
			}

		} else {
			AppLog.error("CommentApi", "取评论时出错啦:(泪流满面ing");
		}
		// On a failed result this is an empty list, not null.
		return list;
	}
}
