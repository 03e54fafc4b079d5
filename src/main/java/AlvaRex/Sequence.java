/*
 * Sequence pairs a tablename, which is its key, with a nextpk value held as a Long. The tablename
 * is written through setObjectField at index 0 and read directly, while nextpk access checks
 * jdoFlags and calls loadForRead or loadForUpdate. jdoGetField and jdoSetField use 0 for tablename
 * and 1 for nextpk, jdoClear empties only nextpk, and Oid compares tablenames with null handling.
 */
package AlvaRex;

import com.sun.forte4j.persistence.JDOFatalException;
import com.sun.forte4j.persistence.PersistenceManager;
import com.sun.forte4j.persistence.internal.PersistenceCapable;
import com.sun.forte4j.persistence.internal.StateManager;

public class Sequence implements PersistenceCapable { 

  /** Get method for <em>tablename<em> property. */ 
  public String getTablename() {
    return this.tablename;
  }

  /** Set method for <em>tablename<em> property. */ 
  public void setTablename(String tablename) {
    // The String key goes through setObjectField, not setLongField, and with a manager attached
    // the stored value is its return.
    this.tablename = (String)(jdoStateManager == null ? tablename : jdoStateManager.setObjectField(0, tablename));
  }

  /** Get method for <em>nextpk<em> property. */ 
  public Long getNextpk() {
    // A positive flag triggers loadForRead; the result may be null, since nextpk is a boxed Long.
    if (this.jdoFlags > 0)
      this.jdoStateManager.loadForRead();
    return this.nextpk;
  }

  /** Set method for <em>nextpk<em> property. */ 
  public void setNextpk(Long nextpk) {
    // Any non-zero flag calls loadForUpdate before the write, which assumes a manager is set.
    if (this.jdoFlags != 0)
      this.jdoStateManager.loadForUpdate();
    this.nextpk = nextpk;
  }

  /** Oid class. */ 
  public static class Oid {
    public String tablename;
    public boolean equals(Object obj) {
      if ((obj == null) || !(this.getClass().equals(obj.getClass())))
        return false;
      Oid o = (Oid)obj;
      // Equal when both references are the same, including both null, or when tablename is
      // non-null and equals the other; a null tablename against a non-null one is unequal.
      if ((tablename != o.tablename) && ((tablename == null) || !(tablename.equals(o.tablename))))
        return false;
      return true;
    }
    public int hashCode() {
      int hashCode = 0;
      // A null tablename adds nothing, so such an Oid hashes to 0.
      if (tablename != null)
        hashCode += tablename.hashCode();
      return hashCode;
    }
  }


  private String tablename;

  private Long nextpk;

  public transient StateManager jdoStateManager;
  public transient byte jdoFlags;

  /** Default constructor. */
  public Sequence() {
  }

  public final StateManager jdoGetStateManager() {
    return this.jdoStateManager;
  }

  public final void jdoSetStateManager(StateManager pcsm) {
    this.jdoStateManager = pcsm;
  }

  public final byte jdoGetFlags() {
    return this.jdoFlags;
  }

  public final void jdoSetFlags(byte flags) {
    this.jdoFlags = flags;
  }

  public final void jdoMakeDirty(String field) {
    if (this.jdoStateManager != null)
      this.jdoStateManager.makeDirty(field);
  }

  public final boolean jdoIsDirty() {
    return this.jdoStateManager == null 
      ? false : this.jdoStateManager.isDirty();
  }

  public final boolean jdoIsTransactional() {
    return this.jdoStateManager == null 
      ? false : this.jdoStateManager.isTransactional();
  }

  public final boolean jdoIsPersistent() {
    return this.jdoStateManager == null 
      ? false : this.jdoStateManager.isPersistent();
  }

  public final boolean jdoIsNew() {
    return this.jdoStateManager == null 
      ? false : this.jdoStateManager.isNew();
  }

  public final boolean jdoIsDeleted() {
    return this.jdoStateManager == null 
      ? false : this.jdoStateManager.isDeleted();
  }

  public final PersistenceManager jdoGetPersistenceManager() {
    return this.jdoStateManager == null 
      ? null : this.jdoStateManager.getPersistenceManager();
  }

  public final Object jdoGetObjectId() {
    return this.jdoStateManager == null 
      ? null : this.jdoStateManager.getObjectId();
  }

  /** Constructor based on State Manager. */
  public Sequence(StateManager sm) {
    this.jdoStateManager = sm;
    // Flag 1 routes the first nextpk read or write through the manager's load calls.
    this.jdoFlags = 1;
  }

  public Object jdoNewInstance(StateManager sm) {
    return new Sequence(sm);
  }

  public Object jdoGetField(int index) {
    // Mapping is 0 tablename, 1 nextpk; other indices throw JDOFatalException.
    switch (index) { 
      case 0: 
        return this.tablename;
      case 1: 
        return this.nextpk;
      default: 
        throw new JDOFatalException();
    }
  }
 
  public void jdoSetField(int index, Object value) {
    switch (index) { 
      case 0: 
        this.tablename = (String)value;
        break;
      case 1: 
        // Only a cast, so a null value is stored as null instead of failing as the long keys
        // elsewhere do.
        this.nextpk = (Long)value;
        break;
      default: 
        throw new JDOFatalException();
    }
  }

  public void jdoClear() {
    // tablename is kept as the key; only nextpk is cleared.
    this.nextpk = null;
  }

  public void jdoCopy(Object o, boolean deep) {
    // A null o throws NullPointerException, and a different class throws JDOFatalException.
    if (!getClass().equals(o.getClass()))
      throw new JDOFatalException();
    Sequence other = (Sequence)o;
    // The deep flag is ignored; both fields are copied by reference.
    this.tablename = other.tablename;
    this.nextpk = other.nextpk;
  }

  public Object clone() throws CloneNotSupportedException {
    // A shallow copy that shares the state manager and flags with the original.
    return super.clone();
  }
}
