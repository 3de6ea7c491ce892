/*
 * Mutable holder for one bar-chart value with its series (row) key and category (column) key, read
 * by JFreeChartImpl.
 */
package org.weldero.jfreechart;

public class CategoryDataItem {
  
  Number value     = null;
  String rowKey    = null;
  String columnKey = null;
  
  public void setValue(Number value) {
    this.value = value;
  }
  
  public void setRowKey(String rowKey) {
    this.rowKey = rowKey;
  }
  
  public void setColumnKey(String columnKey) {
    this.columnKey = columnKey;
  }
  
}
