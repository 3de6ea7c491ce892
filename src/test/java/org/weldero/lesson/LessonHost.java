package org.weldero.lesson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.weldero.jdialog.JBDialogActivator;

// The example host: the part of the application that loads this plug-in. It starts Felix with the
// Event Admin and the lesson bundle, and posts each language tag read from standard input as the
// locale event.
public class LessonHost {
  
  public static Framework start(String storage) throws Exception {
    Map<String, String> props = new HashMap<>();
    props.put(Constants.FRAMEWORK_STORAGE, storage);
    // Exports the event package from the system bundle, so the host and the bundles use one Event
    // and EventAdmin class and the service can be cast here.
    props.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "org.osgi.service.event;version=1.4");
    Framework framework = new FrameworkFactory().newFramework(props);
    // init gives a bundle context for installing before anything is started.
    framework.init();
    
    // Installs the Event Admin from the jar that holds it on the test class path.
    String eventAdmin = Class.forName("org.apache.felix.eventadmin.impl.Activator")
        .getProtectionDomain().getCodeSource().getLocation().toString();
    String lesson = new File("target/lesson-1.0.0.jar").toURI().toString();
    List<Bundle> bundles = new ArrayList<>();
    for (String location : new String[] {eventAdmin, lesson}) {
      // a bundle kept in the storage from an earlier run takes its jar anew
      Bundle bundle = framework.getBundleContext().installBundle(location);
      bundle.update();
      bundles.add(bundle);
    }
    // Bundles start in the list order, so the Event Admin runs before the lesson bundle.
    framework.start();
    for (Bundle bundle : bundles) {
      bundle.start();
    }
    return framework;
  }
  
  public static void postLocale(Framework framework, String tag) {
    BundleContext context = framework.getBundleContext();
    // postEvent is asynchronous, so it returns before handlers have run. An empty tag gives the
    // root locale.
    EventAdmin admin = context.getService(context.getServiceReference(EventAdmin.class));
    Locale locale = Locale.forLanguageTag(tag);
    admin.postEvent(new Event(JBDialogActivator.LOCALE_TOPIC,
        Map.of(JBDialogActivator.LOCALE_PROPERTY, locale)));
  }
  
  public static void main(String[] args) throws Exception {
    Framework framework = start("target/felix-cache");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    // Ends at end of input, after which the framework is stopped.
    for (String line; (line = in.readLine()) != null;) {
      postLocale(framework, line.trim());
    }
    framework.stop();
    // Zero waits with no time limit.
    framework.waitForStop(0);
    // Exits explicitly, since non-daemon threads such as AWT's may outlive the framework.
    System.exit(0);
  }
  
}
