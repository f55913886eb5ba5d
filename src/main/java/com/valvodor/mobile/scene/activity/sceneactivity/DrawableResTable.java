/*
 * Keeps a static lookup from scene ID to a pair of drawable resource IDs: an icon and its selected
 * form. init fills the table afresh, take hands out and removes one entry, and release empties and
 * drops it. Before init runs, and after release, take returns null for every ID.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import com.valvodor.mobile.scene.R;

import java.util.HashMap;

class DrawableResTable {
    /**
     * Resource ID of the normal icon; selectedIconRes holds the one shown when the scene is
     * selected.
     */
    public int iconRes;
    public int selectedIconRes;

    public DrawableResTable(int iconRes, int selectedIconRes) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
    }

    /**
     * Raw map from boxed Long scene ID to DrawableResTable; null means the table is not
     * initialised.
     */
    private static HashMap table = null;
    public static DrawableResTable take(long sceneID) {
        if (table != null) {
            // remove is used rather than get, so each ID yields its pair once per init. A second
            // take for the same ID, or an ID not in the table, returns null. The long argument is
            // boxed to Long, matching the keys put in init.
            return (DrawableResTable)table.remove(sceneID);
        }

        return null;
    }

    public static void init() {
        // Releasing first means each init starts from an empty map, so pairs already taken are put
        // back.
        release();
        table = new HashMap(16);


        // Twenty-four entries follow; every one pairs a scene drawable with its selected
        // counterpart.
        table.put(15942918603330L, new DrawableResTable(R.drawable.scene_jiezou, R.drawable.scene_selected_jiezou));
        table.put(15942918603339L, new DrawableResTable(R.drawable.scene_liubing, R.drawable.scene_selected_liubing));
        table.put(15942918603329L, new DrawableResTable(R.drawable.scene_jianbing, R.drawable.scene_selected_jianbing));
        table.put(15942918603332L, new DrawableResTable(R.drawable.scene_maicha, R.drawable.scene_selected_maicha));
        table.put(15942918603309L, new DrawableResTable(R.drawable.scene_guangjie, R.drawable.scene_selected_guangjie));
        table.put(15942918603324L, new DrawableResTable(R.drawable.scene_shuqi, R.drawable.scene_selected_shuqi));
        table.put(15942918603340L, new DrawableResTable(R.drawable.scene_lvxing, R.drawable.scene_selected_lvxing));
        table.put(15942918603328L, new DrawableResTable(R.drawable.scene_jiaoyi, R.drawable.scene_selected_jiaoyi));
        table.put(15942918603317L, new DrawableResTable(R.drawable.scene_zhixing, R.drawable.scene_selected_zhixing));
        table.put(15942918603337L, new DrawableResTable(R.drawable.scene_jiaotong, R.drawable.scene_selected_jiaotong));
        table.put(15942918603321L, new DrawableResTable(R.drawable.scene_tianqi, R.drawable.scene_selected_tianqi));
        table.put(15942918603305L, new DrawableResTable(R.drawable.scene_gonghui, R.drawable.scene_selected_gonghui));
        table.put(15942918603310L, new DrawableResTable(R.drawable.scene_guarrent, R.drawable.scene_selected_guarrent));
        table.put(15942918603313L, new DrawableResTable(R.drawable.scene_huancou, R.drawable.scene_selected_huancou));
        table.put(15942918603331L, new DrawableResTable(R.drawable.scene_luyin, R.drawable.scene_selected_luyin));
        table.put(15942918603383L, new DrawableResTable(R.drawable.scene_dancing, R.drawable.scene_selected_dancing));
        table.put(15942918603316L, new DrawableResTable(R.drawable.scene_asian, R.drawable.scene_selected_asian));
        table.put(15942918603333L, new DrawableResTable(R.drawable.scene_huayu, R.drawable.scene_selected_huayu));
        table.put(15942918603323L, new DrawableResTable(R.drawable.scene_juhui, R.drawable.scene_selected_juhui));
        table.put(15942918603325L, new DrawableResTable(R.drawable.scene_kangyangmao, R.drawable.scene_selected_kangyangmao));
        table.put(15942918603382L, new DrawableResTable(R.drawable.scene_western, R.drawable.scene_selected_western));
        table.put(15942918603304L, new DrawableResTable(R.drawable.scene_waiyu, R.drawable.scene_selected_waiyu));
        table.put(15942918603314L, new DrawableResTable(R.drawable.scene_xiatianlaile, R.drawable.scene_selected_xiatianlaile));
        table.put(15942918603338L, new DrawableResTable(R.drawable.scene_fendou, R.drawable.scene_selected_fendou));
    }

    /**
     * Entries are cleared before the reference is dropped; take then returns null until init runs
     * again.
     */
    public static void release() {
        if (table != null) {
            table.clear();
        }

        table = null;
    }
}
