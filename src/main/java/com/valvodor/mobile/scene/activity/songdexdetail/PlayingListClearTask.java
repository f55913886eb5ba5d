/*
 * A write operation that SingleDetailLoadRunnable passes to the state store when playing is set;
 * it empties, in place, the list stored under its key.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.WriteOperation;

import java.util.List;

class PlayingListClearTask extends WriteOperation {
    final SingleDetailLoadRunnable owner;

    PlayingListClearTask(final SingleDetailLoadRunnable owner, final StateKey stateKey) {
        super(stateKey);
        this.owner = owner;
    }

    @Override
    public void execute() {
        // A null value is skipped.
        final List list = (List) this.fetchValue();
        if (list != null) {
            list.clear();
        }
    }
}
