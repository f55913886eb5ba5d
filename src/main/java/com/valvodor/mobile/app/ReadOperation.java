/*
 * Base for queries that StateSlot.read runs under the slot's read lock.
 */
package com.valvodor.mobile.app;

public abstract class ReadOperation extends StateOperation {

  public ReadOperation(StateKey key) {
    super(key);    
  }
  
  public abstract Object execute();
}
