/*
 * Thin helpers over JFreeChart. They turn item lists into datasets, build bar and pie charts from
 * the description objects, and adjust axis lines and pie labels on an existing plot. Data goes
 * from an item list into a dataset, from the dataset into a description, and from the description
 * into a chart.
 */
package org.weldero.jfreechart;

import java.awt.Color;
import java.awt.Font;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

public class JFreeChartImpl {
  
  // one row per series, one column per category
  public CategoryDataset createCategoryDataset(List<CategoryDataItem> items) {
    DefaultCategoryDataset dataset = new DefaultCategoryDataset();
    for (CategoryDataItem item : items) {
      // A later item with the same row and column keys replaces the earlier value instead of
      // adding a bar.
      dataset.addValue(item.value, item.rowKey, item.columnKey);
    }
    return dataset;
  }
  
  public PieDataset createPieDataset(List<PieDataItem> items) {
    DefaultPieDataset dataset = new DefaultPieDataset();
    for (PieDataItem item : items) {
      // A repeated key overwrites the earlier slice value rather than adding a second slice.
      dataset.setValue(item.key, item.value);
    }
    return dataset;
  }
  
  public JFreeChart createBarChart(ChartDescBar cdb) {
    // The flags turn on the legend and tooltips and leave URLs off. The legend takes subtitle
    // index 0, so a subtitle added here lands at index 1.
    JFreeChart chart = ChartFactory.createBarChart(cdb.title, cdb.xAxis, cdb.yAxis, cdb.dataset,
        PlotOrientation.VERTICAL, true, true, false);
    if (cdb.subtitle != null) {
      chart.addSubtitle(new TextTitle(cdb.subtitle));
    }
    return chart;
  }
  
  public JFreeChart createPieChart(ChartDescPie cdp) {
    JFreeChart chart = ChartFactory.createPieChart(cdp.title, cdp.dataset, cdp.legend, cdp.tooltips,
        false);
    // The chart has no title object when the title is null, so alignment is only set on titled
    // charts.
    if (cdp.title != null) {
      chart.getTitle().setHorizontalAlignment(cdp.textTitleAlignment);
    }
    if (cdp.subtitle != null) {
      chart.addSubtitle(new TextTitle(cdp.subtitle, cdp.subtextTitleFont));
    }
    return chart;
  }
  
  /**
   * Hides only the line along the axis; its ticks and labels stay visible.
   */
  public void hideAxisLineX(CategoryPlot plot) {
    plot.getDomainAxis().setAxisLineVisible(false);
  }
  
  public void hideAxisLineY(CategoryPlot plot) {
    plot.getRangeAxis().setAxisLineVisible(false);
  }
  
  public void setPiePlotLabels(PiePlot plot, Font font, Color paint, Color outline) {
    plot.setLabelFont(font);
    plot.setLabelPaint(paint);
    plot.setLabelOutlinePaint(outline);
  }
  
}
