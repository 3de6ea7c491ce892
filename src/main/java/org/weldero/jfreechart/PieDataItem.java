/*
 * Immutable key and value of one pie slice, read by createPieDataset.
 */
package org.weldero.jfreechart;

public class PieDataItem {
  
  final String key;
  final double value;
  
  public PieDataItem(String key, double value) {
    this.key = key;
    this.value = value;
  }
  
}
