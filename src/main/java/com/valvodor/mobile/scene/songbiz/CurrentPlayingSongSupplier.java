/*
 * Returns the first element of the value stored under its StateKey, or null when that value is
 * empty; a non-empty value must be a LinkedList or the cast fails.
 */
package com.valvodor.mobile.scene.songbiz;

import com.valvodor.mobile.app.ReadOperation;
import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.Collection;
import java.util.LinkedList;

class CurrentPlayingSongSupplier extends ReadOperation {

    CurrentPlayingSongSupplier(StateKey stateKey) {
        super(stateKey);
    }

    @Override
    public Object execute() {
        if (CollectionUtils.isNotEmpty((Collection) fetchValue())) {
            LinkedList list = (LinkedList) fetchValue();
            return list.get(0);
        }
        return null;
    }
}
