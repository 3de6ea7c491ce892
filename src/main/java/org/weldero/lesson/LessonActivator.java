/*
 * OSGi activator that, on start, builds and shows the ChartForm, then subscribes to locale
 * changes, which are forwarded to the form. Both the window's close box and the close button hide
 * the form and stop this bundle; any exception from stopping is swallowed.
 */
package org.weldero.lesson;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.JFrame;

import org.weldero.jdialog.JBDialogActivator;
import org.osgi.framework.BundleContext;

public class LessonActivator extends JBDialogActivator {
  private ChartForm form = null;
  
  @Override
  public void start(BundleContext context) throws Exception {
    super.start(context);
    
    // Affects only frames created after this call, so it runs before the form is built.
    JFrame.setDefaultLookAndFeelDecorated(true);
    
    form = new ChartForm(context);
    form.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent we) {
        form.setVisible(false);
        try {
          context.getBundle().stop();
        } catch (Exception e) {}
      }
    });
    
    // closeListener is a field initialised at construction, so it already exists when start runs.
    form.btnClose.addActionListener(closeListener);
    form.repaint();
    form.setVisible(true);
    
    // Subscribed after the form exists, so changeLocale always has a form to forward to.
    createLocaleSubscriber();
    
  }
  
  public void changeLocale(Locale locale) {
    form.changeLocale(locale);
  }
  
  // hide the form and stop the bundle
  private void closeForm() {
    form.setVisible(false);
    // Unlike the window-closing path, this path also disposes the form.
    form.dispose();
    try {
      context.getBundle().stop();
    } catch (Exception e) {}
  }
  
  ActionListener closeListener = new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent ev) {
      closeForm();
    }
  };
  
  public void saveComponentParams() {
    if (form != null) {
      form.saveComponentParams();
    }
  }
  
}
