/*
 * Unit tests that build the lesson's charts outside OSGi and check their titles, axes, datasets
 * and display settings through the JFreeChart API. Data values are read by row and column key, so
 * the checks do not depend on the order in which items were added. The last test gives the helpers
 * null titles, labels and datasets and checks that charts are still built.
 */
package org.weldero.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Font;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.HorizontalAlignment;
import org.junit.Test;
import org.weldero.jfreechart.ChartDescBar;
import org.weldero.jfreechart.ChartDescPie;
import org.weldero.jfreechart.JFreeChartImpl;

public class ModuleDAOTest {
  
  @Test
  public void barChartsHoldTheFiguresByYearAndMonth() {
    JFreeChart income = new ModuleDAO().createBarChartIncome().getChart();
    assertEquals("Диаграмма о доходах", income.getTitle().getText());
    // Index 1 because the legend occupies subtitle 0.
    assertEquals("за 2018-2019 гг", ((TextTitle) income.getSubtitle(1)).getText());
    assertEquals("Доход", income.getCategoryPlot().getRangeAxis().getLabel());
    // The income chart is expected to have its category axis line hidden.
    assertFalse(income.getCategoryPlot().getDomainAxis().isAxisLineVisible());
    CategoryDataset data = income.getCategoryPlot().getDataset();
    assertEquals(List.of("Доходы 2018", "Доходы 2019"), data.getRowKeys());
    assertEquals(12, data.getColumnCount());
    assertEquals(56600, data.getValue("Доходы 2018", "Дек").intValue());
    
    JFreeChart outcome = new ModuleDAO().createBarChartOutcome().getChart();
    assertEquals("Диаграмма о расходах", outcome.getTitle().getText());
    assertEquals(62600, outcome.getCategoryPlot().getDataset().getValue("Расходы 2019", "Авг").intValue());
  }
  
  @Test
  public void pieChartFollowsItsDescription() {
    JFreeChart pie = new ModuleDAO().createPieChartOutcome().getChart();
    assertEquals("Диаграмма расходов", pie.getTitle().getText());
    assertEquals(HorizontalAlignment.LEFT, pie.getTitle().getHorizontalAlignment());
    // With no legend, the subtitle is the chart's only subtitle, at index 0.
    assertNull(pie.getLegend());
    TextTitle subtitle = (TextTitle) pie.getSubtitle(0);
    assertEquals("2018 год", subtitle.getText());
    // Compares the style exactly, so a bold italic font would fail.
    assertEquals(Font.ITALIC, subtitle.getFont().getStyle());
    PiePlot plot = (PiePlot) pie.getPlot();
    // A tooltip generator is present only when tooltips were requested.
    assertNotNull(plot.getToolTipGenerator());
    assertEquals(6, plot.getDataset().getItemCount());
    assertEquals(520000, plot.getDataset().getValue("Питание").intValue());
  }
  
  @Test
  public void chartsWithoutTitlesAreBuilt() {
    JFreeChartImpl fci = new JFreeChartImpl();
    // Null domain label and dataset are accepted. The count of 1 is the legend alone, since no
    // subtitle was set.
    JFreeChart bar = fci.createBarChart(new ChartDescBar("Доходы", null, "Доход", null));
    assertEquals(1, bar.getSubtitleCount());
    // A default description has no title, so createPieChart skips the alignment step, and its one
    // subtitle is the default legend.
    JFreeChart pie = fci.createPieChart(new ChartDescPie());
    assertNull(pie.getTitle());
    assertEquals(1, pie.getSubtitleCount());
  }
  
}
