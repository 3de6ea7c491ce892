/*
 * Integration tests that drive the running bundle's dialog through Swing. They find the shown
 * dialog among all windows, locate components by type and name, and check titles, sizes, divider
 * positions and the layout saved on close. All methods share one framework and one dialog and run
 * in name order, so each one depends on the state the previous one left. Test d stops the bundle,
 * starts it again and checks that the size and divider written on close are read back.
 */
package org.weldero.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ResourceBundle;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;

// runs the built bundle in Felix through the example host, in a storage of its own
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LessonIT {
  
  private static Framework framework;
  
  @BeforeClass
  public static void startHost() throws Exception {
    // A fresh temporary storage means no saved parameters exist yet, and the first test's expected
    // size and divider rely on that.
    framework = LessonHost.start(Files.createTempDirectory(Paths.get("target"), "felix").toString());
  }
  
  @AfterClass
  public static void stopHost() throws Exception {
    framework.stop();
    framework.waitForStop(0);
  }
  
  @Test
  public void a_firstStartShowsIncomeChart() throws Exception {
    JDialog dialog = shownDialog();
    assertEquals(ResourceBundle.getBundle("properties/properties").getString("title"), dialog.getTitle());
    // These are the size and divider the dialog is expected to show on a first start.
    assertEquals(new Dimension(420, 315), dialog.getSize());
    JSplitPane split = (JSplitPane) find(dialog, JSplitPane.class, null);
    assertEquals(300, split.getDividerLocation());
    assertEquals("Диаграмма о доходах", chartTitle(split.getLeftComponent()));
  }
  
  @Test
  public void b_radioButtonChoosesDiagram() throws Exception {
    JDialog dialog = shownDialog();
    JSplitPane split = (JSplitPane) find(dialog, JSplitPane.class, null);
    JRadioButton radio = (JRadioButton) find(dialog, JRadioButton.class, "11");
    // invokeAndWait runs the change on the event dispatch thread and returns only when it has
    // finished, so the asserts see its result.
    SwingUtilities.invokeAndWait(() -> split.setDividerLocation(250));
    SwingUtilities.invokeAndWait(radio::doClick);
    assertEquals("Диаграмма о расходах", chartTitle(split.getLeftComponent()));
    // Switching diagrams must keep the divider where it was moved.
    assertEquals(250, split.getDividerLocation());
  }
  
  @Test
  public void c_localeEventChangesTitleAndCaption() throws Exception {
    JDialog dialog = shownDialog();
    JButton close = (JButton) find(dialog, JButton.class, null);
    // postEvent delivers asynchronously, so the checks poll with waitFor instead of asserting at
    // once.
    LessonHost.postLocale(framework, "ru");
    waitFor(() -> dialog.getTitle().equals("Диаграммы доходов и расходов")
        && close.getText().endsWith("Закрыть"));
    LessonHost.postLocale(framework, "en");
    waitFor(() -> dialog.getTitle().equals("Income and expense charts")
        && close.getText().endsWith("Close"));
  }
  
  @Test
  public void d_closeStopsBundleAndLayoutIsRemembered() throws Exception {
    // Id 2 is the lesson bundle: id 0 is the system bundle, and the host installs Event Admin
    // before the lesson into this fresh storage.
    Bundle bundle = framework.getBundleContext().getBundle(2);
    JDialog dialog = shownDialog();
    JSplitPane split = (JSplitPane) find(dialog, JSplitPane.class, null);
    SwingUtilities.invokeAndWait(() -> dialog.setSize(500, 400));
    SwingUtilities.invokeAndWait(() -> split.setDividerLocation(200));
    // The close button is expected to stop the bundle, leaving it RESOLVED and the window hidden,
    // with the layout saved.
    SwingUtilities.invokeAndWait(((JButton) find(dialog, JButton.class, null))::doClick);
    assertEquals(Bundle.RESOLVED, bundle.getState());
    assertFalse(dialog.isShowing());
    
    // The restart must restore the size and divider set just before closing, 500×400 and 200.
    bundle.start();
    JDialog again = shownDialog();
    assertEquals(new Dimension(500, 400), again.getSize());
    assertEquals(200, ((JSplitPane) find(again, JSplitPane.class, null)).getDividerLocation());
    
    // Closing through the window system must end the same way as the close button does.
    SwingUtilities.invokeAndWait(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
    assertEquals(Bundle.RESOLVED, bundle.getState());
    assertFalse(again.isShowing());
  }
  
  /**
   * Polls up to 50 times at 100 ms intervals, about five seconds, and returns the first visible
   * JDialog it finds.
   */
  private static JDialog shownDialog() throws Exception {
    for (int i = 0; i < 50; i++) {
      for (Window window : Window.getWindows()) {
        if (window instanceof JDialog && window.isShowing()) {
          return (JDialog) window;
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no dialog is shown");
  }
  
  /**
   * Depth-first search that returns the first component of the given type whose name matches, with
   * any name accepted when name is null. Returns null when nothing matches.
   */
  private static Component find(Container container, Class<?> type, String name) {
    for (Component c : container.getComponents()) {
      if (type.isInstance(c) && (name == null || name.equals(c.getName()))) {
        return c;
      }
      Component found = c instanceof Container ? find((Container) c, type, name) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }
  
  // the bundle's JFreeChart classes are not the test's own: read the title by reflection
  private static String chartTitle(Component chartPanel) throws Exception {
    Object chart = chartPanel.getClass().getMethod("getChart").invoke(chartPanel);
    Object title = chart.getClass().getMethod("getTitle").invoke(chart);
    return (String) title.getClass().getMethod("getText").invoke(title);
  }
  
  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Checks up to 50 times with 100 ms pauses, then asserts once more, so a success that arrives
    // on the last pause still passes.
    for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
      Thread.sleep(100);
    }
    assertTrue(condition.getAsBoolean());
  }
  
}
