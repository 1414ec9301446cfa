/*
 * Holds one tracking log entry: key, time, message, trace text, and the IP address and host name
 * it came from.
 */
package jalmerix.datos;

import java.util.Date;

public class LogSeguimiento extends DatoBase {

  private Integer iiNReg;
  private Date idFecha;
  private String isMensaje;
  private String isTraza;

  private String isIP;
  private String isHostName;

  public LogSeguimiento() {
  }

  public Integer getNReg() {
    return iiNReg;
  }
  public void setNReg(Integer NReg) {
    iiNReg = NReg;
  }


  public Date getFecha() {
    return idFecha;
  }
  public void setFecha(Date adFecha) {
    idFecha = adFecha;
  }

  public String getMensaje() {
    return isMensaje;
  }
  public void setMensaje(String asMensaje) {
    isMensaje = asMensaje;
  }

  public String getTraza() {
    return isTraza;
  }
  public void setTraza(String asTraza) {
    isTraza = asTraza;
  }

  public String getIP() {
    return isIP;
  }
  public void setIP(String asIP) {
    isIP = asIP;
  }

  public String getHostName() {
    return isHostName;
  }
  public void setHostName(String asHostName) {
    isHostName = asHostName;
  }


  @Override
  public String toString() {
    // Leaves out iiNReg and isTraza, and string concatenation prints any null field as "null".
    return "LogSeguimiento{" + "idFecha=" + idFecha + ", isMensaje=" + isMensaje + ", isIP=" + isIP + ", isHostName=" + isHostName + '}';
  }
}
