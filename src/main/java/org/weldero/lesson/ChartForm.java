/*
 * Builds a dialog that shows one chart on the left of a horizontal split pane and a column of
 * radio buttons on the right; picking a radio asks ModuleDAO for a new chart panel and swaps it
 * into the left side. The constructor relies on fields inherited from JBDialog (form_dim, cparams,
 * pnlDesk, pnlButtons, locale), so readComponentParams must run before createGUI, and
 * createButtons before changeLocale. Saved divider position and form size are read back by
 * component name.
 */
package org.weldero.lesson;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.border.Border;

import org.weldero.jdialog.ComponentParams;
import org.weldero.jdialog.JBDialog;
import org.weldero.resources.IResources;
import org.weldero.resources.ResourcesImpl;
import org.jfree.chart.ChartPanel;
import org.osgi.framework.BundleContext;

public class ChartForm extends JBDialog {
  
  private static final long serialVersionUID          = 1L;
  
  /**
   * Fallback size, overwritten by the saved form dimension when one was read.
   */
  private int               DEFAULT_WIDTH             = 420;
  private int               DEFAULT_HEIGHT            = 315;
  
  private JSplitPane        split;
  /**
   * Divider position used when no saved parameters exist, or none match this split pane.
   */
  private final int         DIVIDER_LOCATION          = 300;
  /**
   * Serves both as the split pane's component name and as the lookup key for its saved parameters,
   * so the two must stay equal.
   */
  private final String      SPLITPANE                 = "SPLITPANE";
  
  // buttons of the form
  public JButton            btnClose                  = null;
  
  // resources of the chart
  private ResourceBundle    rsc                       = null;
  private final String      RESOURCES_btn_close       = "btn.close";
  /**
   * Base name passed to ResourceBundle.getBundle in changeLocale.
   */
  private final String      RESOURCES                 = "properties/properties";
  
  /**
   * Each row is {id, label}: the id becomes the radio's name and selectDiagram matches it by row
   * index (0 income bars, 1 outcome bars, 2 outcome pie), so reordering rows changes which chart
   * each label opens.
   */
  private final String[][]  names                     = {
      {"10", "Гистограмма, доходы"},
      {"11", "Гистограмма, расходы"},
      {"20", "Круговая, расходы"}};
  
  public ChartForm(BundleContext context) {
    
    super(context);
    
    IResources irsc = new ResourcesImpl();
    if (irsc != null) {
      this.setIconImage(irsc.getAppIcon());
    }
    
    setVisible(false);
    
    // read parameters of the components from the property file
    readComponentParams();
    // form_dim stays null when nothing was saved, and the defaults above are kept.
    if (form_dim != null) {
      this.setSize(form_dim);
      DEFAULT_WIDTH = form_dim.width;
      DEFAULT_HEIGHT = form_dim.height;
    }
    
    // create all components
    createGUI();
    
    Container container = getContentPane();
    
    // the buttons of the form
    JPanel buttons = createButtons();
    
    // add panel to the form
    container.add(pnlDesk, BorderLayout.CENTER);
    container.add(buttons, BorderLayout.SOUTH);
    
    // Must follow createButtons, because changeLocale sets btnClose's text and btnClose is null
    // until then.
    this.changeLocale(locale);
    
    this.setAlwaysOnTop(true);
    this.setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
    
    formCentering(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    
  }
  
  private void createGUI() {
    super.createDesk();
    
    Border border = BorderFactory.createEmptyBorder(2, 2, 2, 2);
    pnlDesk.setBorder(border);
    
    // split
    split = new JSplitPane();
    split.setName(SPLITPANE);
    split.setOneTouchExpandable(false);
    split.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    
    // With no saved parameters at all the default is used; otherwise the entry for class simple
    // name "JSplitPane" and name SPLITPANE is looked up, falling back to the default when absent.
    if (cparams.size() == 0) {
      split.setDividerLocation(DIVIDER_LOCATION);
    } else {
      String cls = JSplitPane.class.getSimpleName();
      ComponentParams cp = extractComponentParams(cls, SPLITPANE);
      if (cp != null) {
        split.setDividerLocation(cp.getLocation());
      } else {
        split.setDividerLocation(DIVIDER_LOCATION);
      }
    }
    
    pnlDesk.setLayout(new BorderLayout());
    pnlDesk.add(split, BorderLayout.CENTER);
    
    // The initial chart is the income bar chart, matching the first radio, which is selected in
    // createFormPanel.
    ChartPanel pnlChart = new ModuleDAO().createBarChartIncome();
    
    split.setLeftComponent(pnlChart);
    split.setRightComponent(createFormPanel());
    
  }
  
  // this panel contains the radio buttons for choosing a diagram
  private JPanel createFormPanel() {
    JPanel panel = new JPanel();
    
    ActionListener listener = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ev) {
        // The cast holds because this listener is attached only to the radios built below.
        JRadioButton radio = (JRadioButton) ev.getSource();
        selectDiagram(radio.getName());
      }
    };
    
    // Zero rows and one column lay the radios out vertically, however many there are, with a
    // 5-pixel gap.
    JPanel panelRadio = new JPanel(new GridLayout(0, 1, 0, 5));
    Border bd = BorderFactory.createTitledBorder("Диаграммы");
    panelRadio.setBorder(bd);
    
    ButtonGroup bg = new ButtonGroup();
    for (int i = 0; i < names.length; i++) {
      JRadioButton radio = new JRadioButton(names[i][1]);
      radio.setName(names[i][0]);
      // Only the first radio starts selected; the ButtonGroup then keeps exactly one selected.
      radio.setSelected(i == 0);
      radio.addActionListener(listener);
      panelRadio.add(radio);
      bg.add(radio);
    }
    
    panel.add(panelRadio);
    return panel;
  }
  
  private JPanel createButtons() {
    btnClose = new JButton("");
    
    Dimension dim = new Dimension(BUTTON_width, BUTTON_height);
    btnClose.setPreferredSize(dim);
    
    // The close button goes into the inherited pnlButtons, while the panel returned here is the
    // one placed at the bottom of the form.
    JPanel flow = super.createButtonsPanel();
    pnlButtons.add(btnClose);
    
    return flow;
  }
  
  
  public void changeLocale(Locale locale)
  {
    // getBundle throws MissingResourceException when no bundle matches, and getString below does
    // the same for an absent key.
    rsc = ResourceBundle.getBundle(RESOURCES, locale);
    String close = RESOURCES_btn_close;
    String caption = "title";
    
    if(rsc != null) {
        caption = rsc.getString("title");
        // The html prefix makes Swing render the caption as HTML, here with normal font weight.
        close = "<html><span style=\"font-weight:normal\">" + rsc.getString(RESOURCES_btn_close);
    }
    setTitle(caption);
    btnClose.setText(close);
    
  }
  
  private void selectDiagram(String name) {
    // Captured before the swap and restored after, so the divider stays where the user left it
    // when the left component changes.
    int location = split.getDividerLocation();
    ChartPanel cp = null;
    
    if (name.equals(names[0][0])) {
      cp = new ModuleDAO().createBarChartIncome();
    } else if (name.equals(names[1][0])) {
      cp = new ModuleDAO().createBarChartOutcome();
    } else if (name.equals(names[2][0])) {
      cp = new ModuleDAO().createPieChartOutcome();
    }
    
    // An unknown id leaves cp null and the current chart unchanged.
    if (cp != null) {
      split.setLeftComponent(cp);
      split.setDividerLocation(location);
    }
    
  }
  
}
