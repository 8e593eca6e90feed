/*
 * Presents entities from an EntityProvider as a Swing table, loading rows lazily in blocks of 25
 * into a cache kept in row order. getRowCount asks the provider for the list size once and keeps
 * it, and getEntityAt relies on that size, so the row count must be read before any row is
 * fetched. Cell values are read and written through a Spring BeanWrapper using each column's
 * property name, and an edited entity is saved through the provider and replaced in the cache.
 */
package com.fenrelia.gui.swing.table;

import com.fenrelia.om.entity.api.EntityProvider;
import com.fenrelia.om.entity.api.EntityProviderParameters;
import com.fenrelia.om.entity.api.Result;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;

/**
 * <p>
 * The EntityTableModel is an AbstractTableModel implementation that is based on a Java Bean data model.
 *
 */
public class EntityTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 2982739070940114671L;

	private static final Log logger = LogFactory.getLog(EntityTableModel.class);

	private EntityProvider entityProvider;

	private BeanTableModelAdapter beanAdapter;

	private EntityProviderParameters params;
	
	private EntityColumnDescriptor[] columnDescriptors;

	/**
	 * Start row of the most recent block request, set from the cache size before each fetch.
	 */
	private int lastRow = 0;
	
	/**
	 * Null until getRowCount first asks the provider; after that the stored count is reused and
	 * never refreshed.
	 */
	private Integer rowCount = null;

	private ArrayList<Object> cache;
	
	/** whether the cells of the table may be edited */
	private boolean editable = false;

	/**
	 * Derives one column per property reported by the adapter, in the adapter's order, taking the
	 * property name, display name and type from it.
	 */
	public EntityTableModel(EntityProvider entityProvider, EntityProviderParameters params) {
		this.entityProvider = entityProvider;
		this.params = params;
		cache = new ArrayList<Object>();
		beanAdapter = new BeanTableModelAdapter(params.getEntityClass());
		
		columnDescriptors = new EntityColumnDescriptor[beanAdapter.getColumnCount()];
		for( int i=0; i<beanAdapter.getColumnCount(); i++ ) {
			columnDescriptors[i] = new EntityColumnDescriptor(beanAdapter.getPropertyName(i), beanAdapter.getColumnName(i), beanAdapter.getColumnClass(i));
		}
	}

	public EntityTableModel(EntityProvider entityProvider, EntityProviderParameters params, final EntityColumnDescriptor[] columnDescriptors) {
		this.entityProvider = entityProvider;
		this.params = params;
		this.columnDescriptors = columnDescriptors;
		cache = new ArrayList<Object>();
		beanAdapter = new BeanTableModelAdapter(params.getEntityClass());
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		if( rowCount==null ) {
			Result result = entityProvider.listSize(params);
			// A result type of 0 is handled as a failure and its exception is rethrown, unchecked.
			if( 0==result.getResultType() ) {
				throw new RuntimeException(result.getException());
			}
			rowCount = result.getListSize();
		}
		return rowCount;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int rowIndex, int colIndex) {
		Object bean = getEntityAt(rowIndex);
		if( bean==null ) {
			return null;
		}
		else {
			BeanWrapperImpl bw = new BeanWrapperImpl(bean);
			return bw.getPropertyValue(columnDescriptors[colIndex].getPropertyName());
		}
	}

	/**
	 * Returns the entity at the row index, loading missing rows in blocks of 25.
	 */
	public Object getEntityAt(int rowIndex) {
		while( cache.size()<=rowIndex ) {
			lastRow = cache.size();
			int startRow = lastRow;
			int endRow = lastRow+25;
			// rowCount is unboxed here, so getRowCount must have run first. Example: with an empty
			// cache, rowIndex 30 and rowCount 40, the loop requests rows 0 to 25, then 25 to 40,
			// then returns cache entry 30.
			if( endRow>rowCount.intValue() ) {
				endRow = rowCount;
			}
			Result result = entityProvider.list(params, startRow, endRow);
			if( 0==result.getResultType() ) {
				throw new RuntimeException(result.getException());
			}
			List<Object> list = result.list();
			// An empty block ends the loop with null rather than looping forever when the provider
			// has fewer rows than expected.
			if( list.isEmpty() ) {
				return null;
			}
			cache.addAll(list);
		}
		return cache.get(rowIndex);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
	 */
	@Override
	public void setValueAt(Object value, int rowIndex, int colIndex) {
		Object bean = getEntityAt(rowIndex);
		new BeanWrapperImpl(bean).setPropertyValue(columnDescriptors[colIndex].getPropertyName(), value);
		// The object returned by update replaces the cached entry, so later reads see the saved
		// version.
		bean = entityProvider.update(bean);
		cache.set(rowIndex, bean);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return columnDescriptors.length;
	}

    @Override
    public Class<?> getColumnClass(int columnIndex) {
       return columnDescriptors[columnIndex].getColumnClass();
    }

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int columnIndex) {
		return columnDescriptors[columnIndex].getColumnName();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// A cell is editable only when both this model's flag, false by default, and the column's
		// own flag are set.
		return isEditable() && columnDescriptors[columnIndex].isEditable();
	}

	/**
	 * @param editable the editable to set
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * @return the editable
	 */
	public boolean isEditable() {
		return editable;
	}
}
