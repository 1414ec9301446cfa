/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package jalmerix.properties;

public class Propiedades
{

}
