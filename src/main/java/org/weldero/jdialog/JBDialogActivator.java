/*
 * Base bundle activator that keeps the bundle context from start, has the subclass save its
 * component parameters when the bundle stops, and can subscribe to locale changes sent through the
 * OSGi Event Admin. Subclasses implement the two abstract hooks.
 */
package org.weldero.jdialog;

import java.util.Hashtable;
import java.util.Locale;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;

public abstract class JBDialogActivator implements BundleActivator {
  
  // the application posts the new locale under this topic and property
  public static final String LOCALE_TOPIC    = "org/weldero/LOCALE";
  public static final String LOCALE_PROPERTY = "locale";
  
  protected BundleContext    context         = null;
  
  @Override
  public void start(BundleContext context) throws Exception {
    this.context = context;
  }
  
  @Override
  public void stop(BundleContext context) throws Exception {
    saveComponentParams();
  }
  
  /**
   * Needs the context, so it only works after start. Event Admin delivers events posted under
   * LOCALE_TOPIC to this handler, which casts the property to Locale.
   */
  protected void createLocaleSubscriber() {
    Hashtable<String, Object> props = new Hashtable<>();
    props.put(EventConstants.EVENT_TOPIC, LOCALE_TOPIC);
    EventHandler handler = event -> changeLocale((Locale) event.getProperty(LOCALE_PROPERTY));
    context.registerService(EventHandler.class, handler, props);
  }
  
  public abstract void changeLocale(Locale locale);
  
  public abstract void saveComponentParams();
  
}
