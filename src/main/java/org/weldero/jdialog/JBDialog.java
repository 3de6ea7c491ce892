/*
 * Base Swing dialog for an OSGi bundle that keeps its size and the divider positions of named
 * split panes between runs, in a properties file in the bundle's data area. readComponentParams
 * loads that file into form_dim and the cparams list, and subclasses then look entries up with
 * extractComponentParams. Until it has been called, form_dim stays null and every lookup returns
 * null. saveComponentParams walks the content pane recursively and rewrites the whole file, so
 * entries for panes that are no longer present are dropped.
 */
package org.weldero.jdialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.osgi.framework.BundleContext;

public class JBDialog extends JDialog {
  
  private static final long       serialVersionUID = 1L;
  
  // the file in the bundle's storage that keeps the parameters of the components
  private final String            PARAMS_FILE      = "components.properties";
  /**
   * Neither key contains a dot, so readComponentParams never takes them for component entries.
   */
  private final String            WIDTH            = "width";
  private final String            HEIGHT           = "height";
  
  protected BundleContext         context;
  protected Dimension             form_dim         = null;
  protected List<ComponentParams> cparams          = new ArrayList<>();
  protected Locale                locale           = Locale.getDefault();
  
  protected JPanel                pnlDesk          = null;
  protected JPanel                pnlButtons       = null;
  protected int                   BUTTON_width     = 100;
  protected int                   BUTTON_height    = 26;
  
  public JBDialog(BundleContext context) {
    this.context = context;
  }
  
  /**
   * Leaves form_dim null and cparams empty when the file is missing or cannot be read. Each other
   * key is split at its first dot only: "JSplitPane.main=300" gives class JSplitPane, name main
   * and location 300. Calling this twice appends duplicates, and extractComponentParams returns
   * the earlier one.
   */
  protected void readComponentParams() {
    File file = context.getDataFile(PARAMS_FILE);
    if (!file.exists()) {
      return;
    }
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(file)) {
      props.load(in);
    } catch (IOException e) {
      return;
    }
    form_dim = new Dimension(Integer.parseInt(props.getProperty(WIDTH)),
        Integer.parseInt(props.getProperty(HEIGHT)));
    for (String key : props.stringPropertyNames()) {
      String[] cls_name = key.split("\\.", 2);
      if (cls_name.length == 2) {
        int location = Integer.parseInt(props.getProperty(key));
        cparams.add(new ComponentParams(cls_name[0], cls_name[1], location));
      }
    }
  }
  
  /**
   * Stores the current window size and every named split pane found under the content pane. An I/O
   * failure is only printed and not rethrown.
   */
  public void saveComponentParams() {
    Properties props = new Properties();
    props.setProperty(WIDTH, String.valueOf(getWidth()));
    props.setProperty(HEIGHT, String.valueOf(getHeight()));
    putSplitParams(getContentPane(), props);
    try (OutputStream out = new FileOutputStream(context.getDataFile(PARAMS_FILE))) {
      props.store(out, null);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Depth-first walk that also descends into split panes, so nested panes are found too. Only
   * named panes are stored, because the name forms the key: a pane named "main" at divider 250
   * becomes JSplitPane.main=250. When two panes share a name, the last one visited wins.
   */
  private void putSplitParams(Container container, Properties props) {
    for (Component c : container.getComponents()) {
      if (c instanceof JSplitPane && c.getName() != null) {
        String key = JSplitPane.class.getSimpleName() + "." + c.getName();
        props.setProperty(key, String.valueOf(((JSplitPane) c).getDividerLocation()));
      }
      if (c instanceof Container) {
        putSplitParams((Container) c, props);
      }
    }
  }
  
  /**
   * Linear search on class key and name. It returns null when nothing was read or nothing matches,
   * so callers must supply their own default.
   */
  protected ComponentParams extractComponentParams(String cls, String name) {
    for (ComponentParams cp : cparams) {
      if (cp.cls.equals(cls) && cp.name.equals(name)) {
        return cp;
      }
    }
    return null;
  }
  
  protected void createDesk() {
    pnlDesk = new JPanel();
  }
  
  // the panel at the bottom right of the form that holds pnlButtons
  protected JPanel createButtonsPanel() {
    // One row with any number of columns and a 5-pixel gap, so the buttons added here get equal
    // widths.
    pnlButtons = new JPanel(new GridLayout(1, 0, 5, 0));
    // The right-aligned flow wrapper keeps the grid at its preferred size instead of stretching it
    // across the form.
    JPanel flow = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    flow.add(pnlButtons);
    return flow;
  }
  
  /**
   * The size has to be set first, because setLocationRelativeTo(null) centres the window on screen
   * using its current size.
   */
  protected void formCentering(int width, int height) {
    setSize(width, height);
    setLocationRelativeTo(null);
  }
  
}
