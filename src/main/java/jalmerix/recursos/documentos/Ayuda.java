/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package jalmerix.recursos.documentos;

public class Ayuda
{

}
