/*
 * Loads the icon as an absolute classpath resource, building a new ImageIcon on each call.
 */
package org.weldero.resources;

import java.awt.Image;

import javax.swing.ImageIcon;

public class ResourcesImpl implements IResources {
  
  private final String APP_ICON = "/images/app.png";
  
  @Override
  public Image getAppIcon() {
    return new ImageIcon(getClass().getResource(APP_ICON)).getImage();
  }
  
}
