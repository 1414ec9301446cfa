/*
 * Common Serializable parent of the data classes, with no state of its own.
 */
package jalmerix.datos;

import java.io.Serializable;

public class DatoBase implements Serializable {
  public DatoBase() {
  }
}
