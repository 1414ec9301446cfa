package jalmerix.paneles.ventanaPrincipal;

import static jalmerix.constantes.PrincipalConstantes.AGENDA;
import static jalmerix.constantes.PrincipalConstantes.GRAFICOS;
import static jalmerix.constantes.PrincipalConstantes.HISTORIA_CLINICA;
import static jalmerix.constantes.PrincipalConstantes.MANTENIMIENTO;
import static jalmerix.constantes.PrincipalConstantes.OTROS;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.datos.Cita;
import jalmerix.datos.Paciente;
import jalmerix.datos.Profesional;
import jalmerix.paneles.agenda.AgendaPanel;
import jalmerix.paneles.graficos.GraficosPanel;
import jalmerix.paneles.historiaClinica.HistoriaClinicaPanel;
import jalmerix.paneles.mantenimiento.MantenimientoPanel;
import jalmerix.paneles.utilidades.MensajeDialog;

/**
 * Controlador de la ventana principal. En esta clase se implementan todas las
 * acciones que suceden dentro de la misma. La mayor parte no estarán
 * asociadas a botones, etc., sino que simplemente realizan acciones que se
 * invocan desde otro controlador o desde alguno de los listener de la ventana
 */
public class PrincipalControlador {

    private PrincipalVentana iVista;

    private int iiEntornoActual;

    private AgendaPanel iapAgendaPanel;

    private HistoriaClinicaPanel ihcHistoriaClinicaPanel;

    private GraficosPanel igpGraficosPanel;

    private MantenimientoPanel impMantenimientoPanel;

    /**
     * <p>
     * Constructor de la clase.
     * </p>
     *
     * @param apvVentana controlador que llama a esta clase.
     */
    public PrincipalControlador(PrincipalVentana apvVentana) {
        iVista = apvVentana;
        iVista.jrbAgenda.setSelected(true);

        //Se oculta el entorno Otros
        iVista.jrbOtros.setVisible(false);
        iVista.jrbmiOtros.setVisible(false);
    }

    /**
     * <p>
     * Devuelve el objeto ventana de la clase.
     * </p>
     *
     * @return objeto ventana del controlador
     */
    public PrincipalVentana getVentana() {
        return iVista;
    }

    /**
     * <p>
     * Realiza todas las acciones pertenecientes al cambio de entorno.
     * </p>
     *
     * @param aiEntorno entorno al cual se va a cambiar.
     */
    public void cambiaEntorno(int aiEntorno) {
        cambiaEntorno(aiEntorno, null);
    }

    /**
     * <p>
     * Realiza todas las acciones pertenecientes al cambio de entorno.
     * </p>
     *
     * @param aiEntorno entorno al cual se va a cambiar.
     * @param acCita cita que hay que cargar para la consulta.
     */
    public void cambiaEntorno(int aiEntorno, Cita acCita) {
        String perfil=ControlAplicacion.getPerfil();//Obtenemos el perfil del usuario
        if (aiEntorno != iiEntornoActual) {//Si el nuevo entorno a abrir no es el mismo del actual...

        boolean lbSeguirCambiando=true;

        /*
         Antes de cambiar de entorno, deberemos guardar todos los cambios si seguimos saliendo
         */
            lbSeguirCambiando = guardarCambiosEntorno();

            if (lbSeguirCambiando) {
                //La variable aiEntorno contiene el nuevo elemento al que se debe cambiar.
                switch (aiEntorno) {
                    case AGENDA: //Elegido panel agenda
                        if (iiEntornoActual != AGENDA) {//Si se está usando uno diferente del actual
                            if (perfil!=null){ //Se comprueba que el usuario esté logeado
                                System.out.println("CAMBIO A AGENDA");
                                getVentana().jrbAgenda.setSelected(true);//Seleccionamos el botón
                                getVentana().jrbmiAgenda.setSelected(true);

                                //Establecemos el estado correspondiente del menú
                                getVentana().jmCitas.setVisible(true);

                                getVentana().jmPruebas.setVisible(false);

                                getVentana().jmPacientes.setVisible(false);

                                getVentana().jmProfesionales.setVisible(false);

                                getVentana().jmMantConsulta.setVisible(false);

                                getVentana().jrbGraficos.setSelected(false);
                                getVentana().jrbmiGraficos.setSelected(false);

                                if (iapAgendaPanel == null) {//Si es la primera vez que se carga...
                                    iapAgendaPanel = new AgendaPanel();

                                    getVentana().jpPanelContenido.add(iapAgendaPanel);//Se añade el panel a la ventana
                                    iapAgendaPanel.getControlador().inicializa(null);
                                } else {//Ya se ha creado y almacenado
                                    iapAgendaPanel.setVisible(true);
                                }

                                //Se oculta el elemento que se estaba mostrando hasta ahora
                                if (ihcHistoriaClinicaPanel != null) {
                                    ihcHistoriaClinicaPanel.setVisible(false);
                                }
                                if (impMantenimientoPanel != null) {
                                    impMantenimientoPanel.setVisible(false);
                                }
                                if (igpGraficosPanel != null) {
                                    igpGraficosPanel.setVisible(false);
                                }
                            } else{ //Si aún no se ha logueado se avisa al usuario mostrando un mensaje por pantalla.
                                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.LOGIN_USUARIO);
                            }
                        }
                        break;
                    case HISTORIA_CLINICA: //Elegido panel HC
                        if (iiEntornoActual != HISTORIA_CLINICA) {//Si se está usando uno diferente del actual
                            if (perfil!=null){ //Se comprueba que el usuario esté logeado

                                System.out.println("CAMBIO A CONSULTA");
                                getVentana().jrbConsultaHC.setSelected(true);//Seleccionamos el botón
                                getVentana().jrbmiConsultaHC.setSelected(true);

                                //Establecemos el estado correspondiente del menú
                                getVentana().jmCitas.setVisible(false);

                                getVentana().jmPruebas.setVisible(true);
                                getVentana().jmPruebas.setText("Pruebas");//En el caso que se le haya establecido otro texto

                                getVentana().jmPruebas.setEnabled(true);

                                getVentana().jmiCuestionariosRealizados.setVisible(true);
                                getVentana().jmiTecnicas.setVisible(true);

                                getVentana().jmiImprimir.setVisible(true);

                                getVentana().jmPacientes.setVisible(false);

                                getVentana().jmProfesionales.setVisible(false);

                                getVentana().jmMantConsulta.setVisible(false);

                                getVentana().jrbGraficos.setSelected(false);
                                getVentana().jrbmiGraficos.setSelected(false);

                                //Obtenemos el paciente seleccionado
                                Paciente paciente=ControlAplicacion.getPaciente();

                                if (ihcHistoriaClinicaPanel == null) {//Si es la primera vez que se carga...
                                    ihcHistoriaClinicaPanel = new HistoriaClinicaPanel();
                                    ihcHistoriaClinicaPanel.getControlador().inicializa(null);

                                    /*
                                     Si se ha cargado uno anteriormente se pasarán los datos del mismo
                                     */

                                    System.out.println("PACIENTE "+paciente);

                                    if (paciente!=null){
                                        ihcHistoriaClinicaPanel.getControlador().cargarPaciente(null, paciente);
                                        ihcHistoriaClinicaPanel.jcbMantenerPaciente.setSelected(true);
                                    }

                                    getVentana().jpPanelContenido.add(ihcHistoriaClinicaPanel);//Se añade el panel a la ventana
                                } else {//Ya se ha creado y almacenado
                                    if (perfil.trim().equalsIgnoreCase("Usuario")){
                                        ihcHistoriaClinicaPanel.getControlador().inicializa(null);
                                    }

                                    Paciente pacHistoria=ihcHistoriaClinicaPanel.getControlador().getPaciente();

                                    if (paciente==null){ //No había paciente
                                        ihcHistoriaClinicaPanel.getControlador().cargarPaciente(null, null);
                                    } else if (pacHistoria==null){ //Pero había uno seleccionado
                                        ihcHistoriaClinicaPanel.getControlador().cargarPaciente(null, paciente);
                                        ihcHistoriaClinicaPanel.jcbMantenerPaciente.setSelected(true);
                                    } else if (paciente.getNRegPaciente()!=pacHistoria.getNRegPaciente()){//Había paciente distinto
                                        ihcHistoriaClinicaPanel.getControlador().cargarPaciente(null, paciente);
                                        ihcHistoriaClinicaPanel.jcbMantenerPaciente.setSelected(true);
                                    } else { //Mismo paciente: se guardará de nuevo al salir
                                        ihcHistoriaClinicaPanel.getControlador().setCambios(true);
                                    }/*

                                     Si había un paciente seleccionado previamente ya se habrá cargado al pasar de marco usando la variable
                                     paciente
                                     */
                                    ihcHistoriaClinicaPanel.setVisible(true);
                                }

                                if (acCita!=null){
                                    ihcHistoriaClinicaPanel.getControlador().cargarPaciente(acCita, acCita.getPaciente());
                                }

                                //Se oculta el elemento que se estaba mostrando hasta ahora
                                if (iapAgendaPanel != null) {
                                    iapAgendaPanel.setVisible(false);
                                }
                                if (impMantenimientoPanel != null) {
                                    impMantenimientoPanel.setVisible(false);
                                }
                                if (igpGraficosPanel != null) {
                                    igpGraficosPanel.setVisible(false);
                                }
                            } else{ //Si aún no se ha logueado se avisa al usuario mostrando un mensaje por pantalla.
                                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.LOGIN_USUARIO);
                            }
                        }
                        break;
                    case GRAFICOS: //Elegido panel de Graficos
                        if (iiEntornoActual != GRAFICOS) {//Si se está usando uno diferente del actual
                            if (perfil!=null){ //Se comprueba que el usuario esté logeado
                                System.out.println("CAMBIO A GRÁFICOS");
                                getVentana().jrbGraficos.setSelected(true);//Seleccionamos el botón
                                getVentana().jrbmiGraficos.setSelected(true);

                                //Establecemos el estado correspondiente del menú
                                getVentana().jmCitas.setVisible(false);

                                getVentana().jmPruebas.setVisible(true);

                                getVentana().jmPruebas.setEnabled(false);

                                getVentana().jmPruebas.setText(null);
                                //Al ser null y estar el menú desactivado se quitará la pestaña

                                getVentana().jmiCuestionariosRealizados.setVisible(false);
                                getVentana().jmiTecnicas.setVisible(false);

                                getVentana().jmiImprimir.setVisible(false);

                                getVentana().jmPacientes.setVisible(false);

                                getVentana().jmProfesionales.setVisible(false);

                                getVentana().jmMantConsulta.setVisible(false);

                                getVentana().jrbConsultaHC.setSelected(false);
                                getVentana().jrbmiConsultaHC.setSelected(false);

                                Paciente pac=ControlAplicacion.getPaciente();

                                System.out.println("El paciente es "+pac);

                                if (igpGraficosPanel == null) {//Si es la primera vez que se carga...
                                    igpGraficosPanel = new GraficosPanel();
                                    igpGraficosPanel.getControlador().inicializa(null);

                                    if (pac!=null){
                                        igpGraficosPanel.setPaciente(pac);
                                        igpGraficosPanel.getControlador().mostrarDatos();//Se cargan los datos del paciente
                                        igpGraficosPanel.getControlador().cargarCuestionariosWS();
                                        igpGraficosPanel.jcbMantenerPaciente.setSelected(true);
                                    }

                                    getVentana().jpPanelContenido.add(igpGraficosPanel);//Se añade el panel
                                } else {//Ya se ha creado y almacenado
                                    Paciente pacGr=igpGraficosPanel.getControlador().getPaciente();

                                    if (pac==null){ //No había paciente
                                        igpGraficosPanel.getControlador().limpiarPaneles();
                                        igpGraficosPanel.jcbMantenerPaciente.setSelected(false);
                                    } else if (pacGr==null){ //Pero había uno seleccionado
                                        igpGraficosPanel.setPaciente(pac);
                                        igpGraficosPanel.getControlador().mostrarDatos();//Se cargan los datos del paciente
                                        igpGraficosPanel.getControlador().cargarCuestionariosWS();
                                        igpGraficosPanel.jcbMantenerPaciente.setSelected(true);
                                    } else if (pacGr.getNRegPaciente()!=pac.getNRegPaciente()){//Había paciente distinto
                                        igpGraficosPanel.setPaciente(pac);
                                        igpGraficosPanel.getControlador().mostrarDatos();//Se cargan los datos del paciente
                                        igpGraficosPanel.getControlador().cargarCuestionariosWS();
                                        igpGraficosPanel.jcbMantenerPaciente.setSelected(true);
                                    }/*

                                     Si había un paciente seleccionado previamente ya se habrá cargado al pasar de marco usando la variable
                                     paciente
                                     */

                                    igpGraficosPanel.setVisible(true);
                                }

                                //Se oculta el elemento que se estaba mostrando hasta ahora
                                if (iapAgendaPanel != null) {
                                    iapAgendaPanel.setVisible(false);
                                }
                                if (ihcHistoriaClinicaPanel != null) {
                                    ihcHistoriaClinicaPanel.setVisible(false);
                                }
                                if (impMantenimientoPanel != null) {
                                    impMantenimientoPanel.setVisible(false);
                                }
                            } else{ //Si aún no se ha logueado se avisa al usuario mostrando un mensaje por pantalla.
                                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.LOGIN_USUARIO);
                            }
                        }
                        break;
                    case MANTENIMIENTO: //Elegido panel de Mantenimiento
                        //Solo se podrá acceder si se cuenta con los permisos necesarios
                        if (perfil == null || (!perfil.trim().equalsIgnoreCase("Administrador") && !perfil.trim().equalsIgnoreCase("Ad_Restringido"))) {
                            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.NECESITA_PERMISO);
                        } else {
                            if (iiEntornoActual != MANTENIMIENTO) {//Si se está usando uno diferente del actual

                                System.out.println("CAMBIO A MANTENIMIENTO");
                                getVentana().jrbMantenimiento.setSelected(true);//Seleccionamos el botón
                                getVentana().jrbmiMantenimiento.setSelected(true);

                                //Establecemos el estado correspondiente del menú
                                getVentana().jmCitas.setVisible(false);

                                getVentana().jmPruebas.setVisible(false);

                                getVentana().jmPacientes.setVisible(true);

                                getVentana().jmProfesionales.setVisible(true);

                                getVentana().jmMantConsulta.setVisible(true);

                                getVentana().jrbGraficos.setSelected(false);
                                getVentana().jrbmiGraficos.setSelected(false);

                                if (impMantenimientoPanel == null) {//Si es la primera vez que se carga...
                                    impMantenimientoPanel = new MantenimientoPanel();

                                    getVentana().jpPanelContenido.add(impMantenimientoPanel);//Se añade el panel
                                    impMantenimientoPanel.getControlador().inicializa(null);
                                } else {//Ya se ha creado y almacenado
                                    impMantenimientoPanel.setVisible(true);
                                }

                                //Se oculta el elemento que se estaba mostrando hasta ahora
                                if (iapAgendaPanel != null) {
                                    iapAgendaPanel.setVisible(false);
                                }
                                if (ihcHistoriaClinicaPanel != null) {
                                    ihcHistoriaClinicaPanel.setVisible(false);
                                }
                                if (igpGraficosPanel != null) {
                                    igpGraficosPanel.setVisible(false);
                                }
                            }
                        }
                        break;
                    case OTROS: //Elegido panel de Otros
                        if (iiEntornoActual != OTROS) {//Si se está usando uno diferente del actual

                            System.out.println("CAMBIO A OTROS");
                            getVentana().jrbOtros.setSelected(true);//Seleccionamos el botón
                            getVentana().jrbmiOtros.setSelected(true);

                            //Establecemos el estado correspondiente del menú
                            getVentana().jmCitas.setVisible(false);

                            getVentana().jmPruebas.setVisible(false);

                            getVentana().jmPacientes.setVisible(false);

                            getVentana().jmProfesionales.setVisible(false);

                            getVentana().jmMantConsulta.setVisible(false);
                        }
                        break;
                }

                iiEntornoActual=aiEntorno;
            }
        }
    }

    /**
     * <p>
     * Guarda, si procede, los cambios en el marco correspondiente.
     * </p>
     *
     * @return si se puede seguir con el cambio de entorno.
     */
    public boolean guardarCambiosEntorno(){
        boolean lbSeguir=true;

        if (iiEntornoActual == AGENDA) {//Nos encontramos en agenda
            if (iapAgendaPanel != null) {
                /*Si se ha modificado algo, se preguntará al usuario si quiere salvar o no los cambios.
                 En caso afirmativo se realizará la llamada al procedimiento correspondiente.*/
                if (iapAgendaPanel.getControlador().getCambios()) {
                    int liReturn=MensajeDialog.muestraMensaje(MensajeDialog.BOTON_SI_NO_CANCELAR, MensajeDialog.TIPO_MENSAJE_PREGUNTA, MensajesConstantes.GUARDAR_CAMBIOS);

                    if (liReturn==MensajeDialog.OPCION_SI_ACEPTAR){

                        /*
                         Para asegurar que los datos son correctos se realiza en [validar()]
                         un análisis de los mismos
                         */
                        if (iapAgendaPanel.getControlador().validar()){

                            iapAgendaPanel.getControlador().guardar();

                        } else{
                            lbSeguir=false; //No se guardan los cambios y se da la opción de corregir los errores.
                        }
                    }
                }

                //Obtenemos el profesional seleccionado
                ControlAplicacion.setProfesional((Profesional)iapAgendaPanel.jcbProfesional.getSelectedItem());
            }
        } else if (iiEntornoActual==HISTORIA_CLINICA) { //Nos encontramos en Historia Clínica
            if (ihcHistoriaClinicaPanel != null) {
                /*Si se ha modificado algo, se guardarán los cambios sin preguntar al usuario.
                */
                if (ihcHistoriaClinicaPanel.getControlador().getCambios()) {

                    ihcHistoriaClinicaPanel.getControlador().guardar();

                    ihcHistoriaClinicaPanel.getControlador().setCambios(false);

                }

                //Si no está marcada la opción de mantener cargado el paciente en la consulta, se limpian los datos de todos los paneles.
                if (!ihcHistoriaClinicaPanel.jcbMantenerPaciente.isSelected()) {
                    ihcHistoriaClinicaPanel.limpiarEntornoHC();
                }
            }
        } else
            //Nos encontramos en Gráficos
            if (iiEntornoActual == GRAFICOS) {
            /*Se guardarán los cambios sin preguntar al usuario.
            */
                if (igpGraficosPanel != null) {
                    igpGraficosPanel.getControlador().guardar();

                    if (!igpGraficosPanel.jcbMantenerPaciente.isSelected()) {
                        if (igpGraficosPanel.getControlador().getPaciente() != null){
                            igpGraficosPanel.limpiarEntorno();
                            igpGraficosPanel.setVisible(false);
                            getVentana().jpPanelContenido.remove(igpGraficosPanel);
                            igpGraficosPanel=null;
                        }
                    }
                }
            }

        /*
         Si la validación no es correcta no se debe cambiar el marco
         */
        return lbSeguir;
    }

    public void verComponentesEntorno() {
    }

    /**
     * <p>
     * Guarda los cambios del entorno actual antes de salir.
     * </p>
     */
    public void salir(){
        guardarCambiosEntorno();
    }

    /**
     * <p>
     * Devuelve el panel asociado al controlador de la agenda.
     * </p>
     *
     * @return panel asociado al controlador de la agenda
     */
    public AgendaPanel getAgendaPanel(){
        return iapAgendaPanel;
    }

    /**
     * <p>
     * Devuelve el panel asociado al controlador de la Historia Clínica.
     * </p>
     *
     * @return panel asociado al controlador de la Historia Clínica
     */
    public HistoriaClinicaPanel getHistoriaClinicaPanel(){
        return ihcHistoriaClinicaPanel;
    }

}
