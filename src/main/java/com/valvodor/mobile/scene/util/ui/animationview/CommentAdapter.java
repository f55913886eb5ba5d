/*
 * Backs the comment list with one list that holds fetched pages and comments added locally.
 * addLocalComment appends a comment at once and records it as pending; mergeComments appends each
 * fetched page and then removes local copies that the fetch has caught up with. getView binds each
 * row through a reused CommentViewHolder and starts an avatar load.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

class CommentAdapter extends BaseAdapter {
  ArrayList comments = new ArrayList();
  private ArrayList pendingComments = new ArrayList();
  final AnimationInputCommentView owner;

  public CommentAdapter(AnimationInputCommentView paramAnimationInputCommentView, Context paramContext, ArrayList paramArrayList) {
    this.owner = paramAnimationInputCommentView;
    // An empty or null list is not adopted, so the adapter keeps its own list and later changes go
    // only to that copy.
    if ((paramArrayList != null) && (paramArrayList.size() != 0)) {
    	this.comments = paramArrayList;
    }
  }

  public void addLocalComment(Comment paramComment) {
	this.comments.add(paramComment);
	this.pendingComments.add(paramComment);
    notifyDataSetChanged();
  }

  public void mergeComments(ArrayList paramArrayList) {
    if ((paramArrayList != null) && (paramArrayList.size() != 0))
    {
      // Reverses the caller's page in place before appending.
      Collections.reverse(paramArrayList);
      this.comments.addAll(paramArrayList);
    }
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < this.pendingComments.size(); i++){
    	Comment localComment1 = (Comment)this.pendingComments.get(i);
    	int j = 1;
    	int k = 0;
    	try {
    		while (true)
    		{
    			// Scans backward from the end of the list: j is the offset from the tail. A
    			// non-matching entry advances j, and at most pendingComments.size() + 2 entries
    			// are examined before the break.
    			Comment localComment2 = (Comment)this.comments.get(this.comments.size() - j);
    			// A match needs id -1 and the same content. After a removal, continue re-examines
    			// the same offset, which now holds the previous entry.
    			if ((localComment2 != null) && (localComment2.id == -1L) && (localComment1.content.equals(localComment2.content))){
    				this.comments.remove(this.comments.size() - j);
    				localArrayList.add(localComment1);
    				continue;
    			}
    			if (k > this.pendingComments.size()) {
    				break;
    			}
    			k++;
    			j++;
    		}
    	} catch (Exception localException) {
    	}
    }
    // Only pending comments that found a match stop being pending; the others are checked again on
    // the next merge.
    this.pendingComments.removeAll(localArrayList);
  }

  public int getCount()
  {
    if (this.comments == null){
    	return 0;
    }
    return this.comments.size();
  }

  public Object getItem(int position) {
    if (this.comments == null){
    	return null;
    }
    return this.comments.get(position);
  }

  public long getItemId(int position) {
    // Rows have no stable ids, so the position itself serves as the id.
    return position;
  }

  public View getView(int position, View convertview, ViewGroup paramViewGroup) {
	Comment comment = (Comment)this.comments.get(position);
    CommentViewHolder  viewHolder;
    if (convertview == null) {
      // Inflated without a parent; the row is tagged with its holder so a recycled convertView
      // skips the lookups.
      convertview = LayoutInflater.from(owner.getContext()).inflate(R.layout.activity_animation_play_list_item_layout, null);
      viewHolder = new CommentViewHolder(this.owner);
      viewHolder.avatar = ((ImageView)convertview.findViewById(R.id.v_icon));
      viewHolder.authorName = ((TextView)convertview.findViewById(R.id.tv_name));
      viewHolder.content = ((TextView)convertview.findViewById(R.id.tv_txt));
      viewHolder.addTime = ((TextView)convertview.findViewById(R.id.tv_time));
      convertview.setTag(viewHolder);
      
    } else {
    	viewHolder = (CommentViewHolder)convertview.getTag();
    }
    ImageLoader.getInstance().displayImage(comment.authorHead, viewHolder.avatar, ImageLoaderHelper.getCircleOptions(), new AvatarLoadingListener(this));
    viewHolder.authorName.setText(comment.authorName);
    viewHolder.content.setText(comment.content.trim());
    viewHolder.addTime.setText(comment.addTime);
    return convertview;
  }
}
