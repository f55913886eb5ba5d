/*
 * A write operation that CurrentSongdexLoadTask passes to StateStore.update; it empties, in place,
 * the list stored under its state key.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.WriteOperation;

import java.util.List;

class CurrentSelectClearTask extends WriteOperation {
    final CurrentSongdexLoadTask owner;

    CurrentSelectClearTask(final CurrentSongdexLoadTask owner,
            final StateKey stateKey) {
        super(stateKey);
        this.owner = owner;
    }

    @Override
    public void execute() {
        // A null value is skipped. An existing list is cleared rather than replaced.
        final List list = (List) this.fetchValue();
        if (list != null) {
            list.clear();
        }
    }
}
