/*
 * Immutable record of one stored setting: class key, component name and its integer location, read
 * back by JBDialog.
 */
package org.weldero.jdialog;

public class ComponentParams {
  
  final String      cls;
  final String      name;
  private final int location;
  
  public ComponentParams(String cls, String name, int location) {
    this.cls = cls;
    this.name = name;
    this.location = location;
  }
  
  public int getLocation() {
    return location;
  }
  
}
