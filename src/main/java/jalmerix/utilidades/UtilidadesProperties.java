/*
 * Reads a catalogue of numbered code/value pairs from the modelos.properties resource, found next
 * to the Propiedades class, and returns them as DatoDesplegable entries in numbering order. Each
 * call reloads the resource; nothing is cached.
 */
package jalmerix.utilidades;

import jalmerix.datos.DatoDesplegable;
import jalmerix.datos.interfaces.DatoDesplegableInterfaz;
import jalmerix.properties.Propiedades;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Clase con métodos para  las propiedades
 */
public class UtilidadesProperties {
    private static final Logger LOG = Logger.getLogger(UtilidadesProperties.class.getName());
    
    
    /**
     * Returns null when the code is null, the resource is not found or loading fails; otherwise it
     * returns an array, which is empty if the first code key is absent.
     */
    public static DatoDesplegableInterfaz[] getCatalogo(String asCodigoCatalogo){
        DatoDesplegable[] laddDatos = null;
        
        if(asCodigoCatalogo != null){
            Properties lpModelo = new Properties();
            InputStream lis = Propiedades.class.getResourceAsStream("modelos.properties");

            if(lis != null){
                try{
                    lpModelo.load(lis);
                    ArrayList lalLista = new ArrayList();
                    // Numbering starts at 1. For catalogue X the keys read are X.codigo.1,
                    // X.valor.1, X.codigo.2 and so on, and the first gap stops the scan: if
                    // X.codigo.3 is absent, X.codigo.4 is never read.
                    int li = 1;
                    boolean lbSeguir = true;
                    //Se leen las parejas codigo/valor numeradas hasta que falta un codigo
                    while(lbSeguir){
                        String lsCodigo = lpModelo.getProperty(asCodigoCatalogo+".codigo."+li);
                        String lsValor = lpModelo.getProperty(asCodigoCatalogo+".valor."+li);
                        li++;
                        
                        if(lsCodigo != null){
                            // A present codigo whose valor key is absent still adds an entry, with
                            // a null value.
                            DatoDesplegable lddDato = new DatoDesplegable(lsCodigo, lsValor);
                            lalLista.add(lddDato);
                        }else{
                            lbSeguir = false;
                        }
                    }
                    
                    laddDatos = lalLista !=null ? (DatoDesplegable[]) lalLista.toArray( new DatoDesplegable[lalLista.size()]  ) : null;
                    
                }catch(IOException ex){
                    LoggerInterno.log(LOG, Level.SEVERE, "Error al obtener el catalogo del properties: "+asCodigoCatalogo, ex);
                }finally{
                    try{
                        // Runs in finally, so the stream is closed whether or not the load
                        // succeeded.
                        lis.close();
                    }catch(IOException ex){
                        LOG.log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
        
        return laddDatos;
    }
}
