/*
 * Holds one shared value guarded by a read/write lock. Queries run under the shared read lock.
 * Tasks and plain replacements run under the exclusive write lock, so they exclude each other and
 * all reads. The value starts as null.
 */
package com.valvodor.mobile.app;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class StateSlot {
  private Object value;
  private ReadWriteLock rwLock = new ReentrantReadWriteLock();

  StateSlot() {}

  /**
   * Takes no lock. StateOperation.fetchValue calls it from inside execute, which read and update
   * invoke while holding the lock.
   */
  Object getValue() {
    return value;
  }

  Object read(ReadOperation op) {
    Lock lock = rwLock.readLock();
    lock.lock();
    try {
      return op.execute();
    } finally {
      lock.unlock();
    }
  }

  void update(WriteOperation op) {
    Lock lock = rwLock.writeLock();
    lock.lock();
    try {
      op.execute();
    } finally {
      lock.unlock();
    }
  }

  void write(Object newValue) {    
    Lock lock = rwLock.writeLock();
    lock.lock();
    try {
      value = newValue;
    } finally {
      lock.unlock();
    }
  }
}
