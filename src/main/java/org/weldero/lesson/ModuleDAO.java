/*
 * Builds JFreeChart panels from fixed in-memory string tables. Each table is parsed into item
 * objects, JFreeChartImpl turns the list into a dataset, a ChartDescBar or ChartDescPie describes
 * the chart, and the built chart is wrapped in a ChartPanel. Every public call builds a fresh
 * dataset and chart, and the tables are never modified, so calls share no mutable state.
 */
package org.weldero.lesson;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import org.weldero.jfreechart.CategoryDataItem;
import org.weldero.jfreechart.ChartDescBar;
import org.weldero.jfreechart.ChartDescPie;
import org.weldero.jfreechart.JFreeChartImpl;
import org.weldero.jfreechart.PieDataItem;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.HorizontalAlignment;

public class ModuleDAO {

  /**
   * Rows are {value, column key, row key}; the two row keys share the same twelve column keys, so
   * the bar chart shows one pair of bars per column. Values are parsed with Double.valueOf, and a
   * non-numeric entry throws NumberFormatException.
   */
  private final String INCOME[][] =
      {{"52733","Янв","Доходы 2018"},
       {"51345","Фев","Доходы 2018"},
       {"52600","Мар","Доходы 2018"},
       {"53300","Апр","Доходы 2018"},
       {"53245","Май","Доходы 2018"},
       {"53000","Июн","Доходы 2018"},
       {"52100","Июл","Доходы 2018"},
       {"52800","Авг","Доходы 2018"},
       {"53800","Сен","Доходы 2018"},
       {"54400","Окт","Доходы 2018"},
       {"54500","Ноя","Доходы 2018"},
       {"56600","Дек","Доходы 2018"},
       {"54633","Янв","Доходы 2019"},
       {"53800","Фев","Доходы 2019"},
       {"53200","Мар","Доходы 2019"},
       {"54500","Апр","Доходы 2019"},
       {"52445","Май","Доходы 2019"},
       {"55100","Июн","Доходы 2019"},
       {"53300","Июл","Доходы 2019"},
       {"54600","Авг","Доходы 2019"},
       {"54400","Сен","Доходы 2019"},
       {"52300","Окт","Доходы 2019"},
       {"51400","Ноя","Доходы 2019"},
       {"57800","Дек","Доходы 2019"}};

   private final String OUTCOME[][] =
       {{"50733","Янв","Расходы 2018"},
        {"49345","Фев","Расходы 2018"},
        {"50600","Мар","Расходы 2018"},
        {"51300","Апр","Расходы 2018"},
        {"55245","Май","Расходы 2018"},
        {"51000","Июн","Расходы 2018"},
        {"50100","Июл","Расходы 2018"},
        {"50800","Авг","Расходы 2018"},
        {"58800","Сен","Расходы 2018"},
        {"52400","Окт","Расходы 2018"},
        {"52500","Ноя","Расходы 2018"},
        {"54600","Дек","Расходы 2018"},
        {"52633","Янв","Расходы 2019"},
        {"51800","Фев","Расходы 2019"},
        {"51200","Мар","Расходы 2019"},
        {"59500","Апр","Расходы 2019"},
        {"50445","Май","Расходы 2019"},
        {"50100","Июн","Расходы 2019"},
        {"51300","Июл","Расходы 2019"},
        {"62600","Авг","Расходы 2019"},
        {"52400","Сен","Расходы 2019"},
        {"50300","Окт","Расходы 2019"},
        {"58400","Ноя","Расходы 2019"},
        {"55800","Дек","Расходы 2019"}};

    /**
     * Rows are {value, slice label}; each row becomes one pie slice, sized relative to the sum of
     * all values.
     */
    private final String SECTIONS[][] =
        {{"99535","Квартира"},
         {"520000","Питание"},
         {"48000","Бассейн, фитнес"},
         {"235450","Развлечения, отпуск"},
         {"58600","Автомобиль"},
         {"15000","Дача"}};

  
  
  private CategoryDataset createIncomeDataset() {
    return createDataset(INCOME);
  }
  
  private CategoryDataset createOutcomeDataset() {
    return createDataset(OUTCOME);
  }
  
  
  /**
   * Example: the row {"52733", column key, row key} becomes an item with value 52733.0, that
   * column key and that row key; the items keep the table's order.
   */
  private CategoryDataset createDataset(String[][] data) {
    List<CategoryDataItem> list = new ArrayList<>();
    
    for (int i = 0; i < data.length; i++) {
      CategoryDataItem rc = new CategoryDataItem();
      rc.setValue(Double.valueOf(data[i][0]));
      rc.setColumnKey(data[i][1]);
      rc.setRowKey(data[i][2]);
      list.add(rc);
    }
    
    JFreeChartImpl fci = new JFreeChartImpl();
    return fci.createCategoryDataset(list);
  }
  
  private PieDataset createPieDataset() {
    List<PieDataItem> data_pie = new ArrayList<>();
    
    for (int i = 0; i < SECTIONS.length; i++) {
      double value = Double.valueOf(SECTIONS[i][0]); 
      PieDataItem rp = new PieDataItem(SECTIONS[i][1], value);
      data_pie.add(rp);
    }

    
    JFreeChartImpl fci = new JFreeChartImpl();
    return fci.createPieDataset(data_pie);
  }

  public ChartPanel createBarChart(String title, String y_axis,  CategoryDataset dataset) {
    
    // The second constructor argument is left null, and y_axis goes in the third.
    ChartDescBar cdb = new ChartDescBar(title, null, y_axis, dataset);
    // Both bar charts get this same fixed subtitle.
    cdb.setSubtitle("за 2018-2019 гг");
    
    return createBarChart(cdb);
  }

  
  /**
   * Called both for the form's initial chart and when the radio with id "10" is picked.
   */
  public ChartPanel createBarChartIncome() {
    
    CategoryDataset dataset = createIncomeDataset();
    
    String title = "Диаграмма о доходах";
    String y_axis = "Доход";
    
    return createBarChart(title, y_axis, dataset);
  }
  
  public ChartPanel createBarChartOutcome() {
    
    CategoryDataset dataset = createOutcomeDataset();
    
    String title = "Диаграмма о расходах";
    String y_axis = "Расходы";
    
    return createBarChart(title, y_axis, dataset);
  }
  
  public ChartPanel createPieChartOutcome() {
    
    PieDataset dataset = createPieDataset();
    
    ChartDescPie cdp = new ChartDescPie();
    cdp.setTitle("Диаграмма расходов");
    cdp.setSubtitle("2018 год");
    cdp.setDataset(dataset);
    // No legend, tooltips on, and the title aligned to the left.
    cdp.setLegend(false);
    cdp.setTooltips(true);
    cdp.setTextTitleAlignment(HorizontalAlignment.LEFT);
    Font font = new Font("Courier New", Font.ITALIC, 11);
    cdp.setSubtextTitleFont(font);
    
    return createPieChart(cdp);
  }
  
  
  /**
   * Private overload taking a finished description; the public overload builds that description
   * from a title, an axis label and a dataset.
   */
  private ChartPanel createBarChart(ChartDescBar cdb) {
    JFreeChartImpl fci = new JFreeChartImpl();
    JFreeChart chart = fci.createBarChart(cdb);
    // Both helper calls act on the chart's category plot.
    fci.hideAxisLineX(chart.getCategoryPlot());
    fci.hideAxisLineY(chart.getCategoryPlot());
    
    return new ChartPanel(chart);
  }
  
  private ChartPanel createPieChart(ChartDescPie cdp)
  {
    JFreeChartImpl fci = new JFreeChartImpl();
    JFreeChart chart = fci.createPieChart(cdp);
    // The cast throws ClassCastException if the chart's plot is not a PiePlot.
    PiePlot plot = (PiePlot)chart.getPlot();
    Font font = new Font("Arial",  Font.BOLD, 11);
    // Slice labels get a bold 11-point font, and both colour arguments are dark grey.
    fci.setPiePlotLabels(plot, font, Color.DARK_GRAY, Color.DARK_GRAY);
    
    return new ChartPanel(chart);
  }
  
}
