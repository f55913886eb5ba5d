/*
 * Parcelable comment record: writeToParcel flattens its public fields, and CREATOR rebuilds a
 * Comment by reading them back in the same order, so the two lists must always change together.
 */
package com.valvodor.mobile.scene.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable {
    
    
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        // Reads in exactly the order writeToParcel writes: two longs (id, authorId), one int
        // (upCount), then four strings; a mismatch would shift every later field.
        public Comment createFromParcel(Parcel in)
        {
            Comment comme = new Comment();
            comme.id = in.readLong();
            comme.authorId = in.readLong();
            comme.upCount = in.readInt();
            comme.addTime = in.readString();
            comme.content = in.readString();
            comme.authorName = in.readString();
            comme.authorHead = in.readString();
            return comme;
        }

        // Required by Parcelable.Creator to build typed arrays; the entries start as null.
        public Comment[] newArray(int size)
        {
            return new Comment[size];
        }
    };
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(id);
        dest.writeLong(authorId);
        dest.writeInt(upCount);
        dest.writeString(addTime);
        dest.writeString(content);
        dest.writeString(authorName);
        dest.writeString(authorHead);
    }
    
    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public long id;
    
    public String addTime;
    
    public String content;
    
    public long authorId;
    
    public String authorName;
    
    public String authorHead;
    
    public int upCount;

    /**
     * Debug text that lists all seven fields.
     */
    @Override
    public String toString() {
        return "Comment [id=" + id + ", addTime=" + addTime + ", content="
                + content + ", authorId=" + authorId + ", authorName="
                + authorName + ", authorHead=" + authorHead + ", upCount="
                + upCount + "]";
    }
    
}
