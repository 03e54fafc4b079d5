package AlvaRex;

import com.sun.forte4j.persistence.PersistenceManager;
import com.sun.forte4j.persistence.internal.PersistenceCapable;
import com.sun.forte4j.persistence.internal.StateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the runtime in the tests: records each call it gets, loads its stored row into the instance
 * on loadForRead and loadForUpdate, and answers the setters with values of its own.
 */
class RecordingStateManager implements StateManager {

  final List<String> calls = new ArrayList<>();
  final PersistenceManager manager = new PersistenceManager() { };
  final Object objectId = new Object();
  PersistenceCapable instance;
  /**
   * Empty by default, so a load before a test sets the row changes nothing.
   */
  Object[] row = {};
  /** What setObjectField hands back in place of its argument. */
  Object substitute;
  /** What the state queries answer. */
  boolean answer;

  public long setLongField(int field, long value) {
    calls.add("setLongField " + field);
    // Adding 100 lets a test tell the stored return value from the argument.
    return value + 100;
  }

  public Object setObjectField(int field, Object value) {
    calls.add("setObjectField " + field);
    // The argument is dropped, so a stored substitute proves the return value was used.
    return substitute;
  }

  /**
   * Leaves the flags unchanged, so tests set them with jdoSetFlags.
   */
  public void loadForRead() {
    calls.add("loadForRead");
    load();
  }

  public void loadForUpdate() {
    calls.add("loadForUpdate");
    load();
  }

  private void load() {
    for (int i = 0; i < row.length; i++)
      instance.jdoSetField(i, row[i]);
  }

  public void prepareGetField(int field) {
    calls.add("prepareGetField " + field);
  }

  public void makeDirty(String field) {
    calls.add("makeDirty " + field);
  }

  public boolean isDirty() {
    return answer;
  }

  public boolean isTransactional() {
    return answer;
  }

  public boolean isPersistent() {
    return answer;
  }

  public boolean isNew() {
    return answer;
  }

  public boolean isDeleted() {
    return answer;
  }

  public PersistenceManager getPersistenceManager() {
    return manager;
  }

  public Object getObjectId() {
    return objectId;
  }
}
