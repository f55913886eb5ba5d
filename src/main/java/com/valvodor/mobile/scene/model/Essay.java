/*
 * Essay record built either from a parsed map, where it also composes a web link from the id and
 * author id, or from a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.valvodor.mobile.scene.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.Map;

public class Essay implements Parcelable{

    public static final String EssayName = "随笔";
    public long id;
    public long authorID;
    public int pvCount;
    public String httpLink = "";

    /**
     * Together with link2 it wraps the id and author id: for id 7 and author 42, httpLink becomes
     * link1 + "7" + link2 + "42".
     */
    private final String link1 = "http://www.songapp.example/ugc/";
    private final String link2 = "/user/";

    public Essay() {
    }

    /**
     * Reads id, authorID, pvCount and httpLink in writeToParcel's order; the link is restored as
     * stored, not rebuilt.
     */
    public Essay(Parcel source) {
        id = source.readLong();
        authorID = source.readLong();
        pvCount = source.readInt();
        httpLink = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(authorID);
        dest.writeInt(pvCount);
        dest.writeString(httpLink);
    }

    public static final Parcelable.Creator<Essay> CREATOR = new Parcelable.Creator<Essay>() {
        @Override
        public Essay createFromParcel(Parcel source) {
            return new Essay(source);
        }

        @Override
        public Essay[] newArray(int size) {
            return new Essay[size];
        }
    };

    /**
     * A null map leaves the defaults, which are zero ids and counts and an empty httpLink.
     */
    public Essay(Map map) {
        if (map != null) {
            id = StringUtil.parseLongOrZero(map.get("id"));
            authorID = StringUtil.parseLongOrZero(map.get("author"));
            pvCount = StringUtil.parseIntOrZero(map.get("pvCount"));
            httpLink = link1 + id + link2 + authorID;
        }
    }
}
