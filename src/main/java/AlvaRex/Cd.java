/*
 * Cd holds one CD's title, artist, country, price and set of order items, and routes access
 * through a StateManager when one is attached. Getters and setters of the plain fields check
 * jdoFlags and call loadForRead or loadForUpdate first, while the id and orderitems accessors hand
 * the value to the state manager by field number. jdoGetField, jdoSetField, jdoClear and jdoCopy
 * use the same numbering, 0 for id through 5 for orderitems, so a manager can move values in and
 * out by index. The default constructor sets no manager and leaves the flags at zero, so accessors
 * then touch the fields directly.
 */
package AlvaRex;

import com.sun.forte4j.persistence.JDOFatalException;
import com.sun.forte4j.persistence.PersistenceManager;
import com.sun.forte4j.persistence.internal.PersistenceCapable;
import com.sun.forte4j.persistence.internal.SCO;
import com.sun.forte4j.persistence.internal.StateManager;

import java.math.BigDecimal;
import java.util.HashSet;

public class Cd implements PersistenceCapable { 

  /** Get method for <em>id<em> property. */ 
  public long getId() {
    return this.id;
  }

  /** Set method for <em>id<em> property. */ 
  public void setId(long id) {
    // Once a state manager is attached, the stored id is whatever setLongField returns for field
    // 0, which need not be the argument.
    this.id = jdoStateManager == null ? id : jdoStateManager.setLongField(0, id);
  }

  /** Get method for <em>cdtitle<em> property. */ 
  public String getCdtitle() {
    // Only a positive flag triggers a load before reading, while setters load on any non-zero
    // flag, so a negative flag affects writes only; a non-zero flag assumes jdoStateManager is
    // set.
    if (this.jdoFlags > 0)
      this.jdoStateManager.loadForRead();
    return this.cdtitle;
  }

  /** Set method for <em>cdtitle<em> property. */ 
  public void setCdtitle(String cdtitle) {
    if (this.jdoFlags != 0)
      this.jdoStateManager.loadForUpdate();
    this.cdtitle = cdtitle;
  }

  /** Get method for <em>artist<em> property. */ 
  public String getArtist() {
    if (this.jdoFlags > 0)
      this.jdoStateManager.loadForRead();
    return this.artist;
  }

  /** Set method for <em>artist<em> property. */ 
  public void setArtist(String artist) {
    if (this.jdoFlags != 0)
      this.jdoStateManager.loadForUpdate();
    this.artist = artist;
  }

  /** Get method for <em>country<em> property. */ 
  public String getCountry() {
    if (this.jdoFlags > 0)
      this.jdoStateManager.loadForRead();
    return this.country;
  }

  /** Set method for <em>country<em> property. */ 
  public void setCountry(String country) {
    if (this.jdoFlags != 0)
      this.jdoStateManager.loadForUpdate();
    this.country = country;
  }

  /** Get method for <em>price<em> property. */ 
  public BigDecimal getPrice() {
    if (this.jdoFlags > 0)
      this.jdoStateManager.loadForRead();
    return this.price;
  }

  /** Set method for <em>price<em> property. */ 
  public void setPrice(BigDecimal price) {
    if (this.jdoFlags != 0)
      this.jdoStateManager.loadForUpdate();
    this.price = price;
  }

  /** Get method for <em>orderitems<em> property. */ 
  public HashSet getOrderitems() {
    // Unlike the scalar getters, this ignores jdoFlags and calls prepareGetField(5) whenever a
    // manager is attached; 5 is the orderitems index in jdoGetField.
    if (this.jdoStateManager != null)
      this.jdoStateManager.prepareGetField(5);
    return this.orderitems;
  }

  /** Set method for <em>orderitems<em> property. */ 
  public void setOrderitems(HashSet orderitems) {
    // With a manager attached, the field takes setObjectField's return value, cast back to
    // HashSet.
    this.orderitems = (HashSet)(jdoStateManager == null ? orderitems : jdoStateManager.setObjectField(5, orderitems));
  }

  /** Oid class. */ 
  public static class Oid {
    public long id;
    public boolean equals(Object obj) {
      // Classes must match exactly, so an instance of a subclass never equals a plain Oid.
      if ((obj == null) || !(this.getClass().equals(obj.getClass())))
        return false;
      Oid o = (Oid)obj;
      if (id != o.id)
        return false;
      return true;
    }
    public int hashCode() {
      int hashCode = 0;
      // The compound assignment narrows the long sum to int, keeping the low 32 bits: id
      // 4294967297 hashes to 1, the same as id 1, and equals still tells them apart.
      hashCode += id;
      return hashCode;
    }
  }


  private long id;

  private String cdtitle;

  private String artist;

  private String country;

  private BigDecimal price;

  private HashSet orderitems;

  /**
   * Transient, so Java serialization skips the manager reference and the flags.
   */
  public transient StateManager jdoStateManager;
  public transient byte jdoFlags;

  /** Default constructor. */
  public Cd() {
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
  public Cd(StateManager sm) {
    this.jdoStateManager = sm;
    // Flag 1 makes the first getter call loadForRead and the first setter call loadForUpdate,
    // since both checks see a positive value.
    this.jdoFlags = 1;
  }

  public Object jdoNewInstance(StateManager sm) {
    return new Cd(sm);
  }

  public Object jdoGetField(int index) {
    // Indices match the accessors: 0 id, 1 cdtitle, 2 artist, 3 country, 4 price, 5 orderitems;
    // any other index throws JDOFatalException.
    switch (index) { 
      case 0: 
        // The primitive id is boxed so that every field comes back as an Object.
        return new Long(this.id);
      case 1: 
        return this.cdtitle;
      case 2: 
        return this.artist;
      case 3: 
        return this.country;
      case 4: 
        return this.price;
      case 5: 
        return this.orderitems;
      default: 
        throw new JDOFatalException();
    }
  }
 
  public void jdoSetField(int index, Object value) {
    switch (index) { 
      case 0: 
        // Expects a Long; a null value throws NullPointerException on unboxing, and any other type
        // throws ClassCastException.
        this.id = ((Long)value).longValue();
        break;
      case 1: 
        this.cdtitle = (String)value;
        break;
      case 2: 
        this.artist = (String)value;
        break;
      case 3: 
        this.country = (String)value;
        break;
      case 4: 
        this.price = (BigDecimal)value;
        break;
      case 5: 
        this.orderitems = (HashSet)value;
        break;
      default: 
        throw new JDOFatalException();
    }
  }

  public void jdoClear() {
    // Every field except id is nulled, so the key survives a clear.
    this.cdtitle = null;
    this.artist = null;
    this.country = null;
    this.price = null;
    // An SCO-wrapped set is unlinked from its owner before the reference is dropped.
    if (this.orderitems instanceof SCO)
      ((SCO)this.orderitems).unsetOwner();
    this.orderitems = null;
  }

  public void jdoCopy(Object o, boolean deep) {
    // The source must be exactly a Cd; a null o fails with NullPointerException from getClass.
    if (!getClass().equals(o.getClass()))
      throw new JDOFatalException();
    Cd other = (Cd)o;
    this.id = other.id;
    this.cdtitle = other.cdtitle;
    this.artist = other.artist;
    this.country = other.country;
    this.price = other.price;
    if (deep) {
      // HashSet.clone returns a new set holding the same elements; a deep copy needs
      // other.orderitems to be non-null.
      this.orderitems = (HashSet)other.orderitems.clone();
    } else
      this.orderitems = other.orderitems;
  }

  public Object clone() throws CloneNotSupportedException {
    // Object.clone copies every field shallowly, so the copy shares the original's state manager,
    // flags and orderitems set.
    return super.clone();
  }
}
