package jalmerix.paneles.elementosPaneles;

import jalmerix.utilidades.LoggerInterno;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;

public class ModeloGeneralTabla extends AbstractTableModel implements MouseListener {

    private static final Logger LOG
            = Logger.getLogger(ModeloGeneralTabla.class.getName());
    /**
     * Nombres de las columnas a mostrar de la tabla.
     */
    private String[] iasColumnNames = null;
    /**
     * Nombres de los atributos que muestra por cada una de las columnas. Se
     * utiliza para construir los métodos de acceso a las propiedades del objeto
     * que se muestra en la tabla.
     */
    private String[] iasColumnAtributes = null; //Nombre del atributo que se muestra en la columna en la posicion i de la misma
    /**
     * Matriz con los valores de los objetos que se muestran en la tabla.
     */
    private Object[][] iaoDatosMatriz = null;
    /**
     * Lista que contiene todos los objetos que se muestran en la tabla; cada
     * objeto corresponde al registro de la fila en la misma posición.
     */
    private ArrayList<Object> iaoDatosObjetos;
    /**
     * Set only by cell edits through setValueAt(value, row, col).
     */
    private boolean ibCambios;
    /**
     * Arreglo que determina si las columnas serán editables o no
     */
    protected boolean[] iabEditable;

    /**
     * The sets track pending inserts, updates and deletes by the row objects' equals and hashCode.
     * limpiaCambios empties them but leaves ibCambios untouched.
     */
    protected HashSet ihsBorrados = new HashSet();
    protected HashSet ihsInsertados = new HashSet();
    protected HashSet ihsModificados = new HashSet();

    /**
     * Constructor del Modelo de Datos que se utilizará con la Tabla.
     *
     * @param asCabecerasEtiquetas Etiquetas con las cabeceras que se mostrarán
     * en la tabla
     * @param aasColumnAtributes Nombres de los atributos que se muestran en
     * cada una de las columnas
     * @param laoDatos Array de objetos (personas, fichas, empleados, etc) que
     * son la información que se requiere mostrar en la tabla
     * @param abEditables Array de booleans que determina si la celda será
     * editable
     */
    public ModeloGeneralTabla(String[] asCabecerasEtiquetas, String[] aasColumnAtributes, Object[] laoDatos, boolean[] abEditables) {
        super();
        iasColumnNames = asCabecerasEtiquetas;
        iasColumnAtributes = aasColumnAtributes;
        List lista;
        if (laoDatos != null) {
            lista = Arrays.asList(laoDatos);
        } else {
            lista = new ArrayList();
        } //end if
        // Arrays.asList gives a fixed-size list, so it is copied here; otherwise insertarFila and
        // borrarFila would throw.
        iaoDatosObjetos = new ArrayList(lista);
        iaoDatosMatriz = obtenerDatosTabla(laoDatos, iasColumnAtributes);
        iabEditable = abEditables;
    }//end ModeloGeneralTabla

    @Override
    public int getColumnCount() {
        return iasColumnNames != null ? iasColumnNames.length : 0;
    }//end getColumnCount

    @Override
    public int getRowCount() {
        return iaoDatosMatriz != null ? iaoDatosMatriz.length : 0;
    }//end getRowCount

    @Override
    public Object getValueAt(int row, int col) {
        return iaoDatosMatriz != null ? iaoDatosMatriz[row][col] : null;
    }// end getValueAt

    //Regresa el objeto de la fila especificada
    public Object getValueAt(int aiFila) {
        return iaoDatosObjetos.get(aiFila);
    }//end getValueAt

    @Override
    public String getColumnName(int col) {
        return iasColumnNames[col];
    }//end getColumnName

    @Override
    public Class getColumnClass(int c) {
        // The column type is taken from row 0. With no rows, or a null value in row 0, it falls
        // back to String.
        Object lo = getValueAt(0, c);
        if (lo != null) {
            return lo.getClass();
        } else {
            return String.class;
        }//end if
    }//end getColumnClass

    @Override
    public boolean isCellEditable(int row, int col) {
        boolean lbEditable = false;
        if (iabEditable != null) {
            // A null array makes every column read-only. A shorter array throws for the higher
            // columns.
            lbEditable = iabEditable[col];
        }//end if
        return lbEditable;
    }// isCellEditable

    //Asigna el objeto a la fila especificada
    public void setValueAt(Object aoRegistro, int aiFila) {
        iaoDatosObjetos.set(aiFila, aoRegistro);
        // The whole matrix is rebuilt because the new object may return different values for any
        // column.
        iaoDatosMatriz = obtenerDatosTabla(iaoDatosObjetos.toArray(new Object[iaoDatosObjetos.size()]), iasColumnAtributes);
        // An object still pending insertion stays only in the inserted set. Unlike a cell edit,
        // this does not set the change flag.
        if (!ihsInsertados.contains(aoRegistro)) {
            ihsModificados.add(aoRegistro);
        }//END IF
        fireTableDataChanged();
    }//end setValueAt

    @Override
    public void setValueAt(Object value, int row, int col) {
        Object loDato = iaoDatosObjetos.get(row);
        //Se asigna el valor al objeto mediante su método setXXXX, que recibe el tipo que devuelve su getXXXX
        Class lcClase = loDato.getClass();
        Method lm = null;
        try {
            // The setter is looked up with the getter's return type as its parameter type, so a
            // property needs both methods and they must agree on the type. If either lookup or the
            // call fails, the edit is only logged: the cell, the change sets and the flag stay as
            // they were, and no event fires.
            lm = lcClase.getMethod("set" + iasColumnAtributes[col], lcClase.getMethod("get" + iasColumnAtributes[col]).getReturnType());
        } catch (NoSuchMethodException ex) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error al obtener método de la tabla setXXXX", ex);
            return;
        } catch (SecurityException ex) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error al obtener método de la tabla setXXXX", ex);
            return;
        }//fin de catch / try
        try {
            lm.invoke(loDato, value);
        } catch (IllegalAccessException ex) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error al invocar método de la tabla setXXXX", ex);
            return;
        } catch (IllegalArgumentException ex) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error al invocar método de la tabla setXXXX", ex);
            return;
        } catch (InvocationTargetException ex) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error al invocar método de la tabla setXXXX", ex);
            return;
        }//fin de catch / try
        //Sólo se muestra el valor que ha tomado el objeto
        iaoDatosMatriz[row][col] = value;
        if (!ihsInsertados.contains(loDato)) {
            ihsModificados.add(loDato);
        }//end if
        setCambios(true);
        fireTableCellUpdated(row, col);
    }// end setValueAt

    public static Object[][] obtenerDatosTabla(Object[] aaoObjetosTabla, String[] aasColumnAtributes) {
        Object[][] laDatosTabla = null;
        // A null or empty array yields a null matrix, which getRowCount reports as zero rows.
        if ((aaoObjetosTabla != null) && (aaoObjetosTabla.length > 0)) {
            // Getters are looked up on the first object's class and then used for every row. A row
            // of an unrelated class makes invoke fail, and that cell stays null.
            Class lcClase = aaoObjetosTabla[0].getClass();
            Method lm = null;
            laDatosTabla = new Object[aaoObjetosTabla.length][aasColumnAtributes.length];
            for (int li = 0; li < laDatosTabla.length; li++) {
                for (int lj = 0; lj < aasColumnAtributes.length; lj++) {
                    try {
                        lm = lcClase.getMethod("get" + aasColumnAtributes[lj]);
                    } catch (NoSuchMethodException ex) {
                        LoggerInterno.log(LOG, Level.SEVERE, "Error al obtener método de la tabla getXXXX", ex);
                        // With no getter for this attribute, every row of the column stays null.
                        continue;
                    } catch (SecurityException ex) {
                        LoggerInterno.log(LOG, Level.SEVERE, "Error al obtener método de la tabla getXXXX", ex);
                        continue;
                    }//fin catch / try
                    try {
                        laDatosTabla[li][lj] = lm.invoke(aaoObjetosTabla[li]);
                    } catch (IllegalAccessException ex) {
                        LoggerInterno.log(LOG, Level.SEVERE, "Error al invocar método de la tabla getXXXX", ex);
                    } catch (IllegalArgumentException ex) {
                        LoggerInterno.log(LOG, Level.SEVERE, "Error al invocar método de la tabla getXXXX", ex);
                    } catch (InvocationTargetException ex) {
                        LoggerInterno.log(LOG, Level.SEVERE, "Error al invocar método de la tabla getXXXX", ex);
                    }//fin catch / try
                }//end forj
            }//end fori
        } else {
            return laDatosTabla;
        }//end if
        return laDatosTabla;
    }//end obtenerDatosTabla

    public boolean getCambios() {
        return ibCambios;
    }// end getCambios

    public void setCambios(boolean abCambios) {
        ibCambios = abCambios;
    }// end setCambios

    public void insertarFila(Object ao) {
        iaoDatosObjetos.add(ao);
        iaoDatosMatriz = obtenerDatosTabla(iaoDatosObjetos.toArray(new Object[iaoDatosObjetos.size()]), iasColumnAtributes);
        fireTableRowsInserted(iaoDatosObjetos.size() - 1, iaoDatosObjetos.size() - 1);
        ihsInsertados.add(ao);
    }//end insertarFila

    public void insertarFila(Object ao, int posicion) {
        iaoDatosObjetos.add(posicion, ao);
        iaoDatosMatriz = obtenerDatosTabla(iaoDatosObjetos.toArray(new Object[iaoDatosObjetos.size()]), iasColumnAtributes);
        fireTableRowsInserted(posicion, posicion);
        ihsInsertados.add(ao);
    }//end insertarFila

    public void borrarFila(int aiFila) {
        // Negative indexes are ignored. An index past the end throws from remove before anything
        // changes.
        if (aiFila >= 0) {
            Object loObjetoBorrar = iaoDatosObjetos.remove(aiFila);
            iaoDatosMatriz = obtenerDatosTabla(iaoDatosObjetos.toArray(new Object[iaoDatosObjetos.size()]), iasColumnAtributes);
            // An object inserted and then deleted before the changes are cleared simply
            // disappears. Any other object ends up only in the deleted set.
            if (ihsInsertados.contains(loObjetoBorrar)) {
                ihsInsertados.remove(loObjetoBorrar);
            } else if (ihsModificados.contains(loObjetoBorrar)) {
                ihsModificados.remove(loObjetoBorrar);
                ihsBorrados.add(loObjetoBorrar);
            } else {
                ihsBorrados.add(loObjetoBorrar);
            }//end if
            fireTableRowsDeleted(aiFila, aiFila);
        }//end if
    }//end borrarFila

    public HashSet getInsertados() {
        return ihsInsertados;
    }

    public HashSet getBorrados() {
        return ihsBorrados;
    }

    public HashSet getModificados() {
        return ihsModificados;
    }

    /**
     * Limpia las listas de objetos insertados, borrados, modificados.
     */
    public void limpiaCambios() {
        getInsertados().clear();
        getModificados().clear();
        getBorrados().clear();
    }

    @Override
    public void mouseClicked(MouseEvent ameEvento) {
        if (ameEvento.getSource() instanceof JTableHeader) {//solo clics sobre la cabecera de la tabla
            JTableHeader header = (JTableHeader) ameEvento.getSource();
            //Detener la edición de la celda
            if (header.getTable().isEditing()) {
                TableCellEditor ltcEditor = header.getTable().getCellEditor();
                if ((ltcEditor != null)) {
                    ltcEditor.stopCellEditing();
                }//end if
            }//fin if
        }//end if
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

}//end ModeloGeneralTabla
