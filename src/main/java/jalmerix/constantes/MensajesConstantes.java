/*
 * User-facing messages for validation errors, confirmations, permission denials and connection
 * failures; Main shows LOGIN_USUARIO at startup as the login prompt.
 */
package jalmerix.constantes;

/**
 * Contiene los mensajes de la aplicación
 */
public interface MensajesConstantes {

    public final static String CODIGO_NO_PUEDE_ESTAR_REPETIDO = "El código no puede estar repetido.";
    public final static String NOMBRE_NO_PUEDE_ESTAR_REPETIDO = "El nombre no puede estar repetido.";
    /**
     * Questions ending in "?" are for confirmations: saving before exit, deleting a record and
     * leaving the application.
     */
    public final static String GUARDAR_CAMBIOS = "¿Guardar cambios antes de salir?";
    public final static String DEBE_ESPECIFICAR_CODIGO = "Debe especificar el código.";
    public final static String DEBE_ESPECIFICAR_NOMBRE = "Debe especificar el nombre.";
    /**
     * Login messages refer to the external platform's account, which is separate from the
     * patient's own data.
     */
    public final static String DEBE_ESPECIFICAR_LOGIN = "Debe especificar el login de la plataforma Dravatro";
    public final static String DEBE_ESPECIFICAR_PRIMER_APELLIDO = "Debe especificar el primer apellido.";
    public final static String DEBE_ESPECIFICAR_DNI = "Debe especificar el dni";
    public final static String DEBE_ESPECIFICAR_FECHA_CORRECTA = "Debe especificar una fecha correcta";
    public final static String DEBE_ESPECIFICAR_HORA_CITA = "Debe especificar hora de la cita";
    public final static String DEBE_SELECCIONAR_UNA_FILA = "Debe seleccionar una fila";
    public final static String DEBE_SELECCIONAR_UN_PACIENTE = "Debe seleccionar un paciente";
    /**
     * Stricter than DEBE_SELECCIONAR_UN_PACIENTE: the patient must also have a login registered on
     * the external platform.
     */
    public final static String DEBE_SELECCIONAR_UN_PACIENTE_LOGIN = "Debe seleccionar un paciente con login de Dravatro registrado";
    public final static String CUESTIONARIO_OBLIGATORIO = "Debe seleccionar un cuestionario";
    public final static String SEGURO_BORRAR_REGISTRO = "¿Está seguro de borrar el registro seleccionado?";
    public final static String DEBE_SELECCIONAR_UN_PACIENTE_PARA_CITA = "Debe seleccionar un paciente para la cita.";
    /**
     * Reported when the chosen patient already has another appointment at the same time.
     */
    public final static String PACIENTE_HORA_OCUPADA = "Este paciente ya tiene una cita concertada a esa hora";
    public final static String DEBE_INDICAR_NUMERO_VALIDO = "Debe indicar un número válido.";
    /**
     * Identity duplicates are split by document type: dni here, passport and login in the next
     * entries.
     */
    public final static String DNI_REPETIDO = "Ya existe un usuario con ese dni";
    public final static String PASAPORTE_REPETIDO = "Ya existe un usuario con ese pasaporte";
    public final static String IMPRIMIR_CUESTIONARIOS = "¿Desea imprimir también las respuestas de los cuestionarios realizados por el paciente?";
    /**
     * Shown when the external platform cannot be reached, as opposed to the database messages
     * below.
     */
    public final static String FALLO_DRAVATRO = "En este momento no se puede conectar con la plataforma Dravatro";
    public final static String LOGIN_REPETIDO = "Ya existe un usuario con ese login";
    public final static String LOGIN_NO_EXISTE = "No se encuentra ningún usuario en la plataforma Dravatro con ese login";
    public final static String LOGIN_ERRONEO = "El usuario o contraseña son erróneos";
    /**
     * Two permission texts: one for inserting a user, one for any other operation;
     * DATOS_NO_GUARDADOS warns that edits will be discarded.
     */
    public final static String LOGIN_NO_PERMITIDO = "No dispone de los permisos adecuados para insertar ese usuario";
    public final static String NECESITA_PERMISO = "No dispone de los permisos adecuados para realizar esa operación";
    public final static String LOGIN_USUARIO = "Para poder acceder necesita estar logueado, escriba su usuario y clave de Dravatro";
    public final static String DATOS_NO_GUARDADOS = "Los datos modificados no se guardarán dado que no dispone de los permisos necesarios";
    public final static String NO_SE_HA_ENCONTRADO_PACIENTES_CON_EL_CRITERIO_DE_BUSQUEDA = "No se ha encontrado ningún paciente con los criterios de búsqueda especificados.";
    public final static String PACIENTE_SIN_USUARIO_DRAVATRO_REGISTRADO = "Paciente sin nombre de usuario de Dravatro registrado.";
    /**
     * Two variants for a lost database connection: one tells the user to close the application,
     * the next to check the Internet connection and retry.
     */
    public final static String NO_HAY_CONEXION_A_LA_BBDD = "No hay conexión a la Base de Datos. Cierre la aplicación.";
    public final static String NO_HAY_CONEXION_A_LA_BBDD_REVISE_INTERNET = "No hay conexión a la Base de Datos. Revise la conexión a Internet y vuelva a intentarlo.";
    public final static String SEGURO_SALIR = "¿Está seguro de que desea salir de la aplicación?";
    /**
     * Deletion is refused when related data exists; both patient and professional texts suggest
     * deactivating instead.
     */
    public final static String NO_SE_PUEDE_BORRAR_PACIENTE_TIENE_OTROS_DATOS_REGISTRADOS_DESACTIVELO = "No se puede borrar el paciente, ya que tiene otros datos registrados. Desactivelo en su lugar.";
    public final static String NO_SE_PUEDE_BORRAR_PROFESIONAL_TIENE_OTROS_DATOS_REGISTRADOS_DESACTIVELO = "No se puede borrar el profesional, ya que tiene otros datos registrados. Desactivelo en su lugar.";
    /**
     * Limits on the questionnaire list: one maximum when adding, and the last questionnaire cannot
     * be removed.
     */
    public final static String NO_SE_PUEDEN_ADD_CUESTIONARIOS = "No se pueden añadir más cuestionarios. Quite alguno antes";
    public final static String NO_SE_PUEDE_QUITAR_ULTIMO_CUESTIONARIO = "No se puede quitar este cuestionario por ser el último";

}
