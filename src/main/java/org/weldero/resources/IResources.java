/*
 * Supplies the application icon image; ResourcesImpl loads it from the classpath.
 */
package org.weldero.resources;

import java.awt.Image;

public interface IResources {
  
  Image getAppIcon();
  
}
