/*
 * Mutable description of a pie chart that JFreeChartImpl.createPieChart reads. Every field has a
 * default, so an untouched instance builds a chart with no title and no dataset, but with a legend
 * and tooltips.
 */
package org.weldero.jfreechart;

import java.awt.Font;

import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.HorizontalAlignment;

public class ChartDescPie {
  
  String              title              = null;
  String              subtitle           = null;
  PieDataset          dataset            = null;
  boolean             legend             = true;
  boolean             tooltips           = true;
  /**
   * Applied only when a title is set.
   */
  HorizontalAlignment textTitleAlignment = HorizontalAlignment.CENTER;
  /**
   * Font used for the subtitle only. It defaults to JFreeChart's standard text-title font.
   */
  Font                subtextTitleFont   = TextTitle.DEFAULT_FONT;
  
  public void setTitle(String title) {
    this.title = title;
  }
  
  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }
  
  public void setDataset(PieDataset dataset) {
    this.dataset = dataset;
  }
  
  public void setLegend(boolean legend) {
    this.legend = legend;
  }
  
  public void setTooltips(boolean tooltips) {
    this.tooltips = tooltips;
  }
  
  public void setTextTitleAlignment(HorizontalAlignment textTitleAlignment) {
    this.textTitleAlignment = textTitleAlignment;
  }
  
  public void setSubtextTitleFont(Font subtextTitleFont) {
    this.subtextTitleFont = subtextTitleFont;
  }
  
}
