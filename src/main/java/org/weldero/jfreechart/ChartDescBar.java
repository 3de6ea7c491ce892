/*
 * Describes a vertical bar chart for JFreeChartImpl.createBarChart. Title, axis labels and dataset
 * are fixed at construction, and an optional subtitle can be set afterwards.
 */
package org.weldero.jfreechart;

import org.jfree.data.category.CategoryDataset;

public class ChartDescBar {
  
  final String          title;
  final String          xAxis;
  final String          yAxis;
  final CategoryDataset dataset;
  String                subtitle = null;
  
  public ChartDescBar(String title, String xAxis, String yAxis, CategoryDataset dataset) {
    this.title = title;
    this.xAxis = xAxis;
    this.yAxis = yAxis;
    this.dataset = dataset;
  }
  
  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }
  
}
