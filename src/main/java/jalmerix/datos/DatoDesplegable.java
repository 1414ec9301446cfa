/*
 * Plain code and text pair for dropdown lists. The desplegable accessors from
 * AbstractDatoDesplegable delegate to getCodigo/setCodigo and getValor/setValor, so both views
 * read and write the same two fields.
 */
package jalmerix.datos;

import jalmerix.datos.interfaces.AbstractDatoDesplegable;

public class DatoDesplegable extends AbstractDatoDesplegable {

  private String isCodigo;
  private String isValor;

  public DatoDesplegable(String asCodigo, String asValor) {
      isCodigo = asCodigo;
      isValor = asValor;
  }

  public String getCodigo() {
      return isCodigo;
  }

  public void setCodigo(String asCodigo) {
      isCodigo = asCodigo;
  }

  public String getValor() {
      return isValor;
  }

  public void setValor(String asValor) {
      this.isValor = asValor;
  }

  @Override
  public String getCodigoDesplegable() {
    return getCodigo();
  }

  @Override
  public void setCodigoDesplegable(String asValor) {
    setCodigo( asValor );
  }

  @Override
  public String getNombreDesplegable() {
    return getValor();
  }

  @Override
  public void setNombreDesplegable(String asValor) {
    setValor( asValor );
  }

}
