/*
 * Base for tasks that StateSlot.update runs under the slot's exclusive write lock.
 */
package com.valvodor.mobile.app;

public abstract class WriteOperation extends StateOperation {

  public WriteOperation(StateKey key) {
    super(key);
  }

  public abstract void execute();
}
