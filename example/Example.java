import AlvaRex.Cd;
import AlvaRex.Order;
import AlvaRex.Orderitem;
import com.sun.forte4j.persistence.PersistenceManager;
import com.sun.forte4j.persistence.internal.PersistenceCapable;
import com.sun.forte4j.persistence.internal.StateManager;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Plays the persistence runtime's part: a state manager loads a Cd from its stored row, writes its
 * changed price back, and loads an Orderitem whose row refers to that Cd and to an Order.
 */
public class Example {

  public static void main(String[] args) {
    Cd.Oid cdOid = new Cd.Oid();
    cdOid.id = 1;
    // Row in field-index order: id, cdtitle, artist, country, price, orderitems. The manager keeps
    // this array, so flush writes into it.
    Object[] cdRow = {1L, "Blue", "Joni Mitchell", "CA", new BigDecimal("9.99"), new HashSet()};
    RowStateManager cdState = new RowStateManager(new Cd(), cdRow, cdOid);
    Cd cd = (Cd)cdState.instance;
    // A new instance starts at flags 1, so the first getter calls loadForRead, which fills it from
    // the row and sets flags to -1.
    System.out.println("cd: " + cd.getCdtitle() + ", " + cd.getArtist() + ", " + cd.getCountry() + ", "
        + cd.getPrice() + ", id " + cd.getId());
    // At -1 the setter still calls loadForUpdate, which marks the manager dirty, so jdoIsDirty
    // prints true.
    cd.setPrice(new BigDecimal("7.99"));
    System.out.println("dirty: " + cd.jdoIsDirty());
    cdState.flush();
    System.out.println("row: " + Arrays.toString(cdRow));

    Order order = new Order();
    order.setId(7);
    Orderitem.Oid itemOid = new Orderitem.Oid();
    itemOid.orderid = 7;
    itemOid.lineitemid = 1;
    Object[] itemRow = {7L, 1L, cd, order};
    // getCd calls prepareGetField, which loads the row because the flags are still 1.
    Orderitem item = (Orderitem)new RowStateManager(new Orderitem(), itemRow, itemOid).instance;
    System.out.println("item: " + item.getCd().getCdtitle() + " in order " + item.getOrder().getId());
  }

  /** A state manager for one instance, loaded from and flushed to a row in field-index order. */
  static class RowStateManager implements StateManager {

    final PersistenceCapable instance;
    private final Object[] row;
    private final Object objectId;
    private boolean dirty;

    RowStateManager(PersistenceCapable plain, Object[] row, Object objectId) {
      this.row = row;
      this.objectId = objectId;
      this.instance = (PersistenceCapable)plain.jdoNewInstance(this);
    }

    /** Writes the instance's fields back into the row and clears the dirty mark. */
    void flush() {
      for (int i = 0; i < row.length; i++)
        row[i] = instance.jdoGetField(i);
      dirty = false;
    }

    private void load() {
      for (int i = 0; i < row.length; i++)
        instance.jdoSetField(i, row[i]);
    }

    /** Loads the row; later reads go direct, later writes still load for update. */
    public void loadForRead() {
      load();
      instance.jdoSetFlags((byte)-1);
    }

    /** Loads the row unless it is loaded already; later reads and writes go direct. */
    public void loadForUpdate() {
      // Above 0 the row is not loaded yet; at -1 loadForRead has already loaded it.
      if (instance.jdoGetFlags() > 0)
        load();
      instance.jdoSetFlags((byte)0);
      // At flags 0 later setters no longer call loadForUpdate, so the coming write is counted
      // here.
      dirty = true;
    }

    public void prepareGetField(int field) {
      if (instance.jdoGetFlags() > 0)
        loadForRead();
    }

    public long setLongField(int field, long value) {
      dirty = true;
      return value;
    }

    public Object setObjectField(int field, Object value) {
      dirty = true;
      return value;
    }

    public void makeDirty(String field) {
      dirty = true;
    }

    public boolean isDirty() { return dirty; }
    public boolean isTransactional() { return true; }
    public boolean isPersistent() { return true; }
    public boolean isNew() { return false; }
    public boolean isDeleted() { return false; }
    public PersistenceManager getPersistenceManager() { return null; }
    public Object getObjectId() { return objectId; }
  }
}
