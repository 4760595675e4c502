/*
 * Holds a table's columns in insertion order and implements List by passing nearly every call to
 * an internal Vector. It adds lookups by column name that ignore case. getColumnIndex scans the
 * list, and get(String), contains(String) and add(DataColumn) are built on it, so add refuses a
 * column whose name already appears in any case.
 */
package elvofen.applib.db;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

// <remarks>
// 列集合;　可根据列名取到列
// </remarks>
public final class DataColumnCollection implements List<DataColumn> {

	/**
	 * Backing list. Its order is the column order used by index-based reads and by
	 * DataFromBytesHelper when it reads each row's values from the stream.
	 */
	private List<DataColumn> _columns = new Vector<DataColumn>();

	/**
	 * Package-private, so only code in this package creates collections.
	 */
	DataColumnCollection() {
	}

	// <summary>
	// 根据索引号返回列
	// </summary>
	@Override
	public DataColumn get(int index) {
		return _columns.get(index);
	}

	// <summary>
	// 根据列名返回列
	// </summary>
	public DataColumn get(String columnName) {
		// Returns null rather than throwing when no column has this name.
		int index = getColumnIndex(columnName);
		return index >= 0 ? _columns.get(index) : null;
	}

	/**
	 * Linear scan where the first match wins. With columns Id and Name, "NAME" returns 1 and "Age"
	 * returns -1. A null name never matches and gives -1.
	 */
	public int getColumnIndex(String columnName) {
		int i = 0;
		for (DataColumn col : _columns) {
			if (col.getColumnName().equalsIgnoreCase(columnName))
				return i;
			i++;
		}
		return -1;
	}

	public boolean add(DataColumn column) {
		// A duplicate name, compared ignoring case, returns false and leaves the list unchanged.
		if (this.getColumnIndex(column.getColumnName()) == -1) {
			return _columns.add(column);
		} else
			return false;
	}

	public boolean contains(String columnName) {
		int index = this.getColumnIndex(columnName);
		return index >= 0;
	}

	public void clear() {
		_columns.clear();
	}

	public int size() {
		return _columns.size();
	}

	public boolean isEmpty() {
		return _columns.isEmpty();
	}

	public boolean contains(Object o) {
		return _columns.contains(o);
	}

	public Iterator<DataColumn> iterator() {
		return _columns.iterator();
	}

	public Object[] toArray() {
		return _columns.toArray();
	}

	public <T> T[] toArray(T[] a) {
		return _columns.toArray(a);
	}

	public boolean remove(Object o) {
		return _columns.remove(o);
	}

	public boolean containsAll(Collection<?> c) {
		return _columns.containsAll(c);
	}

	/**
	 * Inserts at the position without the name check done by add(DataColumn); addAll and set
	 * likewise pass straight through.
	 */
	public void add(int location, DataColumn object) {
		_columns.add(location, object);

	}

	public DataColumn remove(int location) {
		// An out-of-range position returns null instead of throwing, unlike the Vector it wraps.
		return location >= 0 && location < _columns.size() ? _columns.remove(location) : null;
	}

	public boolean addAll(Collection<? extends DataColumn> c) {
		return _columns.addAll(c);
	}

	public boolean addAll(int index, Collection<? extends DataColumn> c) {
		return _columns.addAll(index, c);
	}

	public boolean removeAll(Collection<?> c) {
		return _columns.removeAll(c);
	}

	public boolean retainAll(Collection<?> c) {
		return _columns.retainAll(c);
	}

	public DataColumn set(int index, DataColumn element) {
		return _columns.set(index, element);
	}

	public int indexOf(Object o) {
		return _columns.indexOf(o);
	}

	public int lastIndexOf(Object o) {
		return _columns.lastIndexOf(o);
	}

	public ListIterator<DataColumn> listIterator() {
		return _columns.listIterator();
	}

	public ListIterator<DataColumn> listIterator(int index) {
		return _columns.listIterator(index);
	}

	public List<DataColumn> subList(int fromIndex, int toIndex) {
		return _columns.subList(fromIndex, toIndex);
	}
}
