// Stand-in for the com.sun.forte4j persistence runtime's StateManager, which no registry serves.
package com.sun.forte4j.persistence.internal;

import com.sun.forte4j.persistence.PersistenceManager;

/** Manages one persistence-capable instance: the runtime hands one to each instance. */
public interface StateManager {

  /** Takes a new value for a long field; the instance stores what this returns. */
  long setLongField(int field, long value);

  /** Takes a new value for an object field; the instance stores what this returns. */
  Object setObjectField(int field, Object value);

  /** Loads the instance's fields before a read. */
  void loadForRead();

  /** Loads the instance's fields before a write. */
  void loadForUpdate();

  /** Readies the field at this index before it is read. */
  void prepareGetField(int field);

  /** Marks the named field as changed. */
  void makeDirty(String field);

  boolean isDirty();

  boolean isTransactional();

  boolean isPersistent();

  boolean isNew();

  boolean isDeleted();

  PersistenceManager getPersistenceManager();

  Object getObjectId();
}
