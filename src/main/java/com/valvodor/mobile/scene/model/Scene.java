/*
 * Scene record that can be built from parsed map data, passed between components as a Parcel, or
 * copied with clone. writeToParcel and CREATOR must list fields in the same order. iconOn and
 * iconNormal are neither written to the Parcel nor read from the map, so a rebuilt Scene has them
 * at 0.
 */
package com.valvodor.mobile.scene.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvodor.mobile.scene.config.SceneType;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.Map;

/** 场景信息 */
public class Scene implements Parcelable, Cloneable {

    public long id;

    public String nameEn;

    public String name;

    public String tagName;

    public SceneType type;

    public long tagId;

    public int status;

    public int rank;

    public long addTime;

    public int iconOn;

    public int iconNormal;

    public Scene() {

    }
    
    /**
     * Used when the fields are known in code; status, rank, addTime and nameEn keep their
     * defaults.
     */
    public Scene(long id, String name, String tagName, SceneType type, long tagId) {
        super();
        this.id = id;
        this.name = name;
        this.tagName = tagName;
        this.type = type;
        this.tagId = tagId;
    }

    /**
     * A parsing error is printed and leaves the later fields at their defaults; nameEn is not read
     * from the map.
     */
    public Scene(Map map) {
        try {
            this.id = StringUtil.parseLongOrZero(map.get("id"));
            // String.valueOf gives the text "null" for a missing name or tagName, not a null
            // reference.
            this.name = String.valueOf(map.get("name"));
            this.tagName = String.valueOf(map.get("tagName"));
            this.tagId = StringUtil.parseLongOrZero(map.get("tagId"));
            this.rank = StringUtil.parseIntOrZero(map.get("rank"));
            this.addTime = StringUtil.parseLongOrZero(map.get("addTIme"));
            this.type = SceneType.fromCode(StringUtil.parseIntOrZero(map.get("type")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);

        dest.writeString(name);
        dest.writeString(nameEn);
        dest.writeString(tagName);

        dest.writeLong(tagId);
        dest.writeInt(status);
        dest.writeInt(rank);
        dest.writeLong(addTime);
        // Written last as its numeric code, which CREATOR turns back into a SceneType through
        // fromCode.
        dest.writeInt(type.code);
    }

    public static final Parcelable.Creator<Scene> CREATOR = new Parcelable.Creator<Scene>() {

        @Override
        public Scene createFromParcel(Parcel source) {
            Scene scene = new Scene();

            scene.id = source.readLong();

            scene.name = source.readString();
            scene.nameEn = source.readString();
            scene.tagName = source.readString();

            scene.tagId = source.readLong();
            scene.status = source.readInt();
            scene.rank = source.readInt();
            scene.addTime = source.readLong();
            scene.type = SceneType.fromCode(source.readInt());

            return scene;
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };

    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns name whatever the language.
     */
    public String getNameByLanguage() {
        return this.name;
    }

    @Override
    public String toString() {
        return "name: " + name + ", id:" + id + ", tagName:" + tagName + ", type:" + type.label;
    }
}
