/*
 * Base for state queries and tasks. It binds one key, and fetchValue reads that slot's value
 * directly, with no lock of its own.
 */
package com.valvodor.mobile.app;

abstract class StateOperation {
  protected StateKey key;

  public StateOperation(StateKey key) {
    this.key = key;
  }

  protected Object fetchValue() {
    return StateStore.getInstance().getSlot(key).getValue();
  }

  protected StateKey getKey() {
    return key;
  }
}
