package jalmerix.utilidades;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.FechasConstantes;
import jalmerix.datos.CuestionarioPaciente;
import jalmerix.datos.Paciente;
import jalmerix.logicanegocio.CuestionariosPacienteLogica;
import jalmerix.logicanegocio.WSLogica;
import jalmerix.paneles.utilidades.MensajeDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Clase que facilita la impresión de bloques de textos.
 */

public class Impresora
{
  
  /** Objeto Logger para registrar las trazas de ejecución */  
  private static final Logger LOG = Logger.getLogger(Impresora.class.getName());

  /** Fuente de las impresiones */
  Font fuente;

  /** Objeto usaremos para imprimir */
  PrintJob pj;

  /** Puntero al objeto por donde dibujaremos */
  static Graphics pagina;

  /** Eje Y del Coeficiente fila del texto */
  private static int iiEjeY;

  /** Offset por defecto del eje X (izquierda-dercha) */
  public static final int OFFSET_EJE_X = 30;

  /** Separación horizontal entre columnas del informe solicitado */
  private static final int MAXIMO_POR_LINEA = 80;


  /**
   * Crea el trabajo de impresión.
   * 
   * @param String Nombre a asignar al trabajo de impresión
   */

  public Impresora(String asNombreFichero)
  {
    fuente = new Font("Dialog", Font.PLAIN, 10);
    // Opens the print dialog. If the user cancels, pj is null, and iniciarImpresion then leaves
    // pagina null.
    pj = Toolkit.getDefaultToolkit().getPrintJob(new Frame(), asNombreFichero, null);
  }


  /**
   * Inicializa las fuentes, el puntero a la página, el color de dibujado a negro
   */

  public void iniciarImpresion()
  {
    // pagina and iiEjeY are static, so every Impresora instance shares one page and one cursor.
    if (pagina != null)
      pagina.dispose(); // Se libera la hoja anterior antes de pedir la siguiente
    if (pj == null)
    {
      pagina = null; // Impresión cancelada en el diálogo de impresión: no se dibuja nada
      return;
    }
    // Each call starts a new sheet, with the first row at y = 60.
    pagina = pj.getGraphics();
    pagina.setFont(fuente);
    pagina.setColor(Color.black);
    iiEjeY = 60;
  }


  /**
   * Imprime una línea de texto salto en el ancho por defecto y que se imprime en el eje y por defecto.
   * 
   * @param String Texto a imprimir
   */

  public void imprimirLinea(String Cadena)
  {
    imprimirLinea(Cadena, OFFSET_EJE_X, iiEjeY);
  }


  /**
   * Imprime una línea en el ancho del parámetro pero se imprime en el eje y por defecto.
   * 
   * @param String Texto a imprimir
   * @param int Ancho (izquierda-derecha)
   */

  public void imprimirLinea(String Cadena, int aiX)
  {
    imprimirLinea(Cadena, aiX, iiEjeY);
  }


  /**
   * Se imprime el valor en el ancho especificado en el argumento y en el último eje y utilizado, lo que significa que no podremos
   * hacer ningún salto de línea.
   * 
   * @param String Texto a imprimir
   * @param int ancho (izquierda-derecha)
   */

  public void imprimirValor(String Cadena, int aiX)
  {
    try
    {
      // Does not move iiEjeY, so several values can share one row. A later imprimirLinea at the
      // same y closes the row.
      pagina.drawString(Cadena, aiX, iiEjeY);
    }
    catch (Exception ex)
    {
      // Los errores de dibujado se ignoran.
    }
  }


  /**
   * Imprime una línea de texto con un ancho y un eje y específicos.
   * 
   * @param String Texto a imprimir
   * @param int Ancho (izquierda-derecha)
   * @pararm int Eje y (arriba-abajo)
   */

  public void imprimirLinea(String Cadena, int aiX, int aiY)
  {
    try
    {
      // Each row is 15 px high. For example, drawing at y = 60 leaves the cursor at 75. If pagina
      // is null, the exception is swallowed and the cursor stays at aiY.
      iiEjeY = aiY;
      pagina.drawString(Cadena, aiX, iiEjeY);
      iiEjeY += 15;
    }
    catch (Exception ex)
    {
      // Los errores de dibujado se ignoran.
    }
  }


  /**
   * Imprime la imagen en el ancho por defecto y en el eje y apropiado.
   * 
   * @param Image Imagen a imprimir
   */

  public static void imprimirImagen(Image image)
  {
    // Draws at a fixed 500x221 size and does not move iiEjeY. Later text at the same y overlaps
    // the image.
    if (pagina != null)
      pagina.drawImage(image, OFFSET_EJE_X, iiEjeY, 500, 221, null);
  }


  /**
   * Termina con la impresión y libera los recursos del objeto Graphics
   */

  public void finalizarImpresion()
  {
    try
    {
      // With a cancelled job pagina is null, and the exception is swallowed.
      pagina.dispose();
      pj.end();
    }
    catch (Exception ex)
    {
      // Los errores al finalizar la impresión se ignoran.
    }
  }

  /**
   * Imprime un texto cualquiera situado en la coordenadas x = 60; y = 60.
   * 
   * @param String texto a imprimir.
   */
  public void imprimir(String Cadena)
  {
    try
    {
      // Draws one string on its own page and then ends the whole job.
      pagina = pj.getGraphics();
      pagina.setFont(fuente);
      pagina.setColor(Color.black);

      pagina.drawString(Cadena, 60, 60);

      pagina.dispose();
      pj.end();
    }
    catch (Exception ex)
    {
      LoggerInterno.log(LOG, Level.SEVERE, "Error imprimiendo.", ex);
    }
  }
  

  /**
   * Pregunta cuántas veces realizadas del cuestionario se desean imprimir y lanza la impresión.
   */

  public static void elegirImpresionCuestionario(CuestionarioPaciente cuestionario, Paciente paciente, Impresora impresora, boolean individual)
  {
    // Invalid keys are gathered first and removed afterwards. Removing them while iterating keySet
    // would throw ConcurrentModificationException.
    LinkedHashMap<String, List<String>> respuestas = WSLogica.obtenerRespuestas(paciente.getLoginDravatro(), cuestionario.getNombre());
    Set<String> claves = respuestas.keySet();
    Set<String> claves_borrar = new TreeSet<>();
    
    for (String clave:claves)
    {
      if (!UtilidadesWS.esValido(clave))
        claves_borrar.add(clave);
    }
    
    for (String borr:claves_borrar)
    {
      respuestas.remove(borr);
    }
    
    int numVeces = cuestionario.getNumRealizados();    
    
    String pregunta = "El cuestionario " + cuestionario.getNombre() + " se ha relizado " + cuestionario.getNumRealizados() +
                      "\n ¿Cuantos desea imprimir?";
     
    int res = 0;
    
    // The choices offered depend on the count. With 1 it offers only the last result, or picks it
    // without asking when individual is true. Below 5 it offers up to 5, below 10 up to 10, below
    // 15 up to 15, and otherwise up to 25. A count of 0 falls into the "below 5" branch.
    if (numVeces == 1 && !individual)
      res = MensajeDialog.muestraMensaje(MensajeDialog.BOTON_ULTIMO, MensajeDialog.TIPO_MENSAJE_PREGUNTA, pregunta); 
    else if (numVeces == 1 && individual)
      res = MensajeDialog.OPCION_ULTIMO; 
    else if (numVeces < 5)
      res = MensajeDialog.muestraMensaje(MensajeDialog.BOTON_5_ULTIMO, MensajeDialog.TIPO_MENSAJE_PREGUNTA, pregunta);
    else if (numVeces < 10) 
      res = MensajeDialog.muestraMensaje(MensajeDialog.BOTON_10_ULTIMO, MensajeDialog.TIPO_MENSAJE_PREGUNTA, pregunta); 
    else if (numVeces < 15) 
      res = MensajeDialog.muestraMensaje(MensajeDialog.BOTON_15_ULTIMO, MensajeDialog.TIPO_MENSAJE_PREGUNTA, pregunta); 
    else 
      res = MensajeDialog.muestraMensaje(MensajeDialog.BOTON_25_ULTIMO, MensajeDialog.TIPO_MENSAJE_PREGUNTA, pregunta); 
    
    // hoja 0 prints a single unnumbered sheet, while 1 starts numbering. A result matching no case
    // keeps min 0 with printing on, so only headers and keys are printed.
    int min = 0;
    int hoja = 1;
    boolean imprimir = true;
    switch (res)
    {
      case MensajeDialog.OPCION_NINGUNO : imprimir = false; 
      break;
      case MensajeDialog.OPCION_ULTIMO : min = 1; hoja = 0;
      break;
      // Capped at the real count. For example, option 10 with 7 completions prints 7.
      case MensajeDialog.OPCION_5_ULTIMO : min = Math.min(5, numVeces);
      break;
      case MensajeDialog.OPCION_10_ULTIMO : min = Math.min(10, numVeces);
      break;
      case MensajeDialog.OPCION_15_ULTIMO : min = Math.min(15, numVeces);
      break;
      case MensajeDialog.OPCION_25_ULTIMO : min = Math.min(25, numVeces);
      break;
    }
    

    if (imprimir)
      imprimirCuestionario(cuestionario, paciente, impresora, respuestas, min, hoja);
    
  }

  
  /**
   * Método que imprimirá los datos del cuestionario del paciente.
   * 
   * @param cuestionario Cuestioanrio del paciente
   * @param ipPaciente Paciente desde el que estamos en el panel
   * @param liImpresora Impresora a utilizar. 
   * @param respuestas HashMap con las respuestas del cuestionario
   * @param veces Limita el número de cuestionarios a imprimir.
   * @param hoja Número de la hoja a imprimir (0 si no se numera)
   */
  
  public static void imprimirCuestionario(CuestionarioPaciente cuestionario, Paciente ipPaciente, Impresora liImpresora, LinkedHashMap respuestas, int veces, int hoja)
  {
    // Long texts are split into 53-character chunks. For example, 120 characters give rows of 53,
    // 53 and 14.
    int MAX_CAR_LINEA = 53;
    int MAX_CUESTIONARIOS_PAGINA = 3; // Sólo se puede imprimir hasta tres cuestionarios por página debido al espacio.
    
    liImpresora.iniciarImpresion();
    liImpresora.imprimirLinea("INFORME SOLICITADO POR: " + ControlAplicacion.getUsuario());
    liImpresora.imprimirLinea("FECHA: " + UtilidadesFecha.getFechaString(UtilidadesFecha.getFecha(), FechasConstantes.FORMATO_FECHA_HORA));
    
    String lsFechaNacimiento = (ipPaciente.getFechaNac() != null ? "-" + UtilidadesFecha.getFechaString(ipPaciente.getFechaNac(), FechasConstantes.FORMATO_FECHA) : "");
    String ap2 = (ipPaciente.getApellido2() != null ? ipPaciente.getApellido2() : "");

    liImpresora.imprimirLinea("PACIENTE: " + ipPaciente.getNombre() + " " + ipPaciente.getApellido1() + " " + 
                 ap2 + lsFechaNacimiento);
    

    liImpresora.imprimirLinea("CUESTIONARIO: " + cuestionario.getNombre());
    liImpresora.imprimirLinea("NUM. VECES REALIZADO: " + cuestionario.getNumRealizados());
    if (hoja > 0)
      liImpresora.imprimirLinea("HOJA: " + hoja);
    
    // The extra 10 px leaves a gap above the separator and each section title.
    liImpresora.imprimirLinea("-----------------------------------------------------------------------------------------------",
                              OFFSET_EJE_X, liImpresora.getEjeY() + 10);

    CuestionariosPacienteLogica lcpCuestLogica = new CuestionariosPacienteLogica();    
    String evaluacion = null;
    String observaciones = null;
    
    try
    {
      // Read again for every page. If the query fails, evaluation and observations are left out.
      CuestionarioPaciente cuest = lcpCuestLogica.obtenerCuestionarioPaciente(cuestionario.getNombre(), ipPaciente.getNRegPaciente());
      
      if (cuest != null)
      {
        evaluacion = cuest.getEvaluacion();
        observaciones = cuest.getObservaciones();
      }
      
      
    }
    catch (Exception e)
    {
      // Si falla la consulta no se imprime evaluación ni observaciones.
    }
    
    if (evaluacion != null && !evaluacion.trim().equals(""))
    {
      liImpresora.imprimirLinea("EVALUACIÓN/DIAGNÓSTICO:",
                                OFFSET_EJE_X, liImpresora.getEjeY() + 10);

      if (evaluacion.length() >= MAX_CAR_LINEA)
      {
        int longitud = evaluacion.length();
        for (int i = 0; i < longitud; i = i + MAX_CAR_LINEA)
        {
          int end = i + MAX_CAR_LINEA;
          String linea = "";
          if (end < longitud)
            linea = evaluacion.substring(i, (i + MAX_CAR_LINEA));
          else
            linea = evaluacion.substring(i);
          
          System.out.println("IMPRIME LA LINEA " + linea);
          liImpresora.imprimirLinea(linea);
        }
      }
      else
        liImpresora.imprimirLinea(evaluacion);

    }
    
    if (observaciones != null && !observaciones.trim().equals(""))
    {
      liImpresora.imprimirLinea("OBSERVACIONES CUESTIONARIO:",
                                OFFSET_EJE_X, liImpresora.getEjeY() + 10);

      if (observaciones.length() >= MAX_CAR_LINEA)
      {
        int longitud = observaciones.length();
        for (int i = 0; i < longitud; i = i + MAX_CAR_LINEA)
        {
          int end = i + MAX_CAR_LINEA;
          String linea = "";
          if (end < longitud)
            linea = observaciones.substring(i, (i + MAX_CAR_LINEA));
          else
            linea = observaciones.substring(i);
          
          liImpresora.imprimirLinea(linea);
        }
      }
      else
        liImpresora.imprimirLinea(observaciones);
    }
    
    liImpresora.imprimirLinea("");
    
    // Se imprime la información del cuestionario. Se van a hacer un maximo de tres cuestionarios.
    Set<String> claves = respuestas.keySet();
    for (String clave:claves)
    {
      boolean esFecha = false;
      List<String> horas = null;
      
      // Keys starting with "FECHA" (any case) hold a date and a time. The first 10 characters are
      // printed, and the part from index 11 goes to a second "HORA:" row.
      if (clave.length() >= 5 && clave.substring(0, 5).equalsIgnoreCase("FECHA"))
      {
        esFecha = true;
        horas = new ArrayList<String>();
        horas.add("HORA: ");
      }
        
      // The key label goes at x 30, and answer columns at x 150, 230 and 310.
      liImpresora.imprimirValor(clave + ": ", OFFSET_EJE_X);
      
      List<String> resultados = (List<String>) respuestas.get(clave);
      
      // Recorremos el array resultados de cada respuesta para ir imprimiendo cada columna (máximo 3).
      // Es decir si que se han hecho 4 o más cuestionarios anteriores se va imprimir el número de
      // cuestionarios que se nos indica en el argumento "veces"
     
      int inicio = resultados.size() - (Math.max(hoja - 1, 0) * MAX_CUESTIONARIOS_PAGINA) - 1;
      
      // inicio reads backwards from the end of the list, 3 entries per page. For example, with 7
      // entries pages 1, 2 and 3 start at indexes 6, 3 and 0. hoja 0 behaves like page 1.
      int fin = Math.min(veces, MAX_CUESTIONARIOS_PAGINA);

      String valor;
      
      int pos = 150;
      
      while (fin > 0)
      {
        if (esFecha)
        {
          try
          {
            // A value that is null or too short to hold a time prints "-" in both rows.
            valor = resultados.get(inicio).substring(0, 10);
            horas.add(resultados.get(inicio).substring(11));
          }
          catch (Exception ex)
          {
            valor = "-";
            horas.add("-");
          }
        }
        else
         valor = resultados.get(inicio);
        
        // Values are cut to 15 characters because the columns are only 80 px apart.
        if (valor != null && valor.length() > 15)
          valor = valor.substring(0, 15);
        
        inicio--;
        
        // Only the last column uses imprimirLinea, which moves down to the next row.
        if (fin == 1)
        {
          liImpresora.imprimirLinea(valor, pos);
          
          if (esFecha)
          {
            // The times row has the label at x 30, times from x 150 in 80 px steps, and the last
            // time drawn with imprimirLinea to close the row.
            int posHora = OFFSET_EJE_X;
            liImpresora.imprimirValor(horas.get(0), posHora);
            posHora = 150;
            for (int i = 1; i < horas.size() - 1; i++)
            {
              liImpresora.imprimirValor(horas.get(i), posHora);
              posHora += MAXIMO_POR_LINEA;
            }
            liImpresora.imprimirLinea(horas.get(horas.size() - 1), posHora);
          }
       
        }
        else
         liImpresora.imprimirValor(valor, pos);

       
        
        pos += MAXIMO_POR_LINEA;
        fin--;

      }
      
    }
    
    // Recurses once per page of 3 columns. For example, veces 7 gives pages with 3, 3 and 1
    // columns, numbered hoja, hoja+1 and hoja+2. The job is never ended here, so the caller must
    // call finalizarImpresion.
    veces = veces - MAX_CUESTIONARIOS_PAGINA;
    
    if (veces > 0)
      imprimirCuestionario(cuestionario, ipPaciente, liImpresora, respuestas, veces, hoja + 1);

  }
  
  
  /**
   * Devuelve el valor actual del eje Y de la impresora (arriba-abajo).
   * 
   * @return int Eje Y.
   */

  public int getEjeY()
  {
    return iiEjeY;
  }


}
