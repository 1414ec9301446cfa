/*
 * Shows a modal message or login dialog and reports which button closed it. A caller passes a
 * button-set code, a message-type code and the text. The four-argument constructor then hides or
 * relabels the controls built by initComponents, picks the icons and calls setVisible(true), which
 * blocks until a button handler calls doClose. doClose stores an OPCION_ code in
 * iiOpcionSeleccionada and getOpcionSeleccionada returns it, so muestraMensaje can build the
 * dialog and read the answer in one call. The Entrar handler checks the credentials through a
 * web-service helper, may add a missing patient record to the database, and stores the profile,
 * user and group logins through ControlAplicacion before closing.
 */
package jalmerix.paneles.utilidades;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.dao.PacientesDao;
import jalmerix.datos.Paciente;
import jalmerix.datos.excepciones.NoConexionExcepcion;
import jalmerix.utilidades.UtilidadDAO;
import jalmerix.utilidades.UtilidadesWS;
import jalmerix.ws.WsGuillermo;

import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import ws.dravatro.ObtenerpersonasGrupoResponse;

/**
 * Option codes (OPCION_) and button-set codes (BOTON_) are separate numberings. Callers pass a
 * BOTON_ value in and compare the result with OPCION_ values: for example BOTON_SI_NO is 4, while
 * a click on No returns OPCION_NO, which is 2.
 */
public class MensajeDialog extends javax.swing.JDialog {
    
    /**
     * Result read by getOpcionSeleccionada. It starts as OPCION_CANCELAR and only doClose
     * overwrites it, so a dialog closed without any button still reports cancel.
     */
    private int iiOpcionSeleccionada;
    
    /**
     * Values returned by getOpcionSeleccionada; each button handler passes exactly one of these to
     * doClose.
     */
    public static final int OPCION_CANCELAR = 0;
    public static final int OPCION_SI_ACEPTAR = 1;
    public static final int OPCION_NO = 2;
    public static final int OPCION_ENTRAR = 3;
    public static final int OPCION_NINGUNO = 4;
    public static final int OPCION_ULTIMO = 5;
    public static final int OPCION_5_ULTIMO = 6;
    public static final int OPCION_10_ULTIMO = 7;
    public static final int OPCION_15_ULTIMO = 8;
    public static final int OPCION_25_ULTIMO = 9;
    
    
    /**
     * Button-set codes for the four-argument constructor. No branch there handles 7 or any other
     * unlisted value, so such a value leaves every button and login field visible with its
     * initComponents text.
     */
    public static final int BOTON_SI =1;
    public static final int BOTON_ACEPTAR_CANCELAR =2;
    public static final int BOTON_SI_NO_CANCELAR =3;
    public static final int BOTON_SI_NO =4;
    public static final int BOTON_CERRAR =5;
    public static final int BOTON_ENTRAR = 6;
    public static final int BOTON_ULTIMO = 8;
    public static final int BOTON_5_ULTIMO = 9;
    public static final int BOTON_10_ULTIMO = 10;
    public static final int BOTON_15_ULTIMO = 11;
    public static final int BOTON_25_ULTIMO = 12;
    
    /**
     * Message-type codes that choose the content icon and the window icon; an unlisted value
     * leaves both unset.
     */
    public static final int TIPO_MENSAJE_INFO = 1;
    public static final int TIPO_MENSAJE_ATENCION = 2;
    public static final int TIPO_MENSAJE_PREGUNTA = 3;
    public static final int TIPO_MENSAJE_ERROR = 4;
    public static final int TIPO_MENSAJE_LOGIN = 5;
    
    /* Controles Interfaz */
    private javax.swing.JPanel jPanel2;
    private javax.swing.JButton jbCancelar;
    private javax.swing.JButton jbNo;
    private javax.swing.JButton jbOK;
    private javax.swing.JButton jbEntrar;
    private javax.swing.JButton jbNinguno;
    /**
     * initComponents gives these extra choice buttons no text, so they show blank unless a
     * BOTON_*ULTIMO branch labels them.
     */
    private javax.swing.JButton jbUltimo;
    private javax.swing.JButton jb5Ultimo;
    private javax.swing.JButton jb10Ultimo;
    private javax.swing.JButton jb15Ultimo;
    private javax.swing.JButton jb25Ultimo;
    /**
     * Login controls, placed below the message in rows 1 to 4 of jPanel2; only the BOTON_ENTRAR
     * branch leaves them visible.
     */
    private javax.swing.JLabel jlUsuario;
    private javax.swing.JLabel jlContraseña;
    private javax.swing.JTextField jtUsuario;
    private javax.swing.JPasswordField jtContraseña;
    private javax.swing.JLabel jlIcono;
    private javax.swing.JLabel jlTexto;
    private javax.swing.JPanel jpBotones;

    
    /** Creates new form MensajeDialog */
    public MensajeDialog(java.awt.Frame parent, boolean modal) {
        // Builds the controls but neither arranges them for a button set nor shows the dialog.
        // main calls it directly, and the four-argument constructor calls it first.
        super(parent, modal);
        
        // initComponents runs after this line and sets DISPOSE_ON_CLOSE, so that policy replaces
        // this one.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        
        // A close attempt fires this listener and also the one initComponents adds, which calls
        // closeDialog; both are registered on the same dialog.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(true);
                
            }
        });
        
        
        initComponents();
        
        // Default result for when no button is pressed.
        iiOpcionSeleccionada = OPCION_CANCELAR;
        
    }
    
    
    /**
     * Sets up the controls for one button set and one message type, then shows the dialog. Because
     * the dialog is modal, the setVisible(true) at the end does not return until doClose hides it,
     * so when the constructor returns getOpcionSeleccionada already holds the user's choice.
     */
    public MensajeDialog(java.awt.Frame parent, int aiBotonesVisibles, int aiTipoMensaje, String asMensaje) {
        this(parent, true);
        
        // Establecemos los botones visibles
        if ( aiBotonesVisibles == BOTON_SI ) {
            // A single button: jbOK is relabelled and everything else is hidden, so a click
            // returns OPCION_SI_ACEPTAR.
            jbOK.setText("Si");
            jbNo.setVisible(false);
            jbCancelar.setVisible(false);
            jbEntrar.setVisible(false);
            jlUsuario.setVisible(false);
            jlContraseña.setVisible(false);
            jtUsuario.setVisible(false);
            jtContraseña.setVisible(false);
            jbNinguno.setVisible(false);
            jbUltimo.setVisible(false);
            jb5Ultimo.setVisible(false);
            jb10Ultimo.setVisible(false);
            jb15Ultimo.setVisible(false);
            jb25Ultimo.setVisible(false);
        } else if ( aiBotonesVisibles == BOTON_ACEPTAR_CANCELAR) {
            // jbCancelar stays visible with its initComponents text, so Aceptar returns
            // OPCION_SI_ACEPTAR and Cancelar returns OPCION_CANCELAR.
            jbOK.setText("Aceptar");
            jbNo.setVisible(false);
            jbEntrar.setVisible(false);
            jlUsuario.setVisible(false);
            jlContraseña.setVisible(false);
            jtUsuario.setVisible(false);
            jtContraseña.setVisible(false);
            jbNinguno.setVisible(false);
            jbUltimo.setVisible(false);
            jb5Ultimo.setVisible(false);
            jb10Ultimo.setVisible(false);
            jb15Ultimo.setVisible(false);
            jb25Ultimo.setVisible(false);
        } else if ( aiBotonesVisibles == BOTON_SI_NO_CANCELAR) {
            // jbNo and jbCancelar keep their default texts No and Cancelar, so Si, No and Cancelar
            // give the three results 1, 2 and 0.
            jbOK.setText("Si");
            jbEntrar.setVisible(false);
            jlUsuario.setVisible(false);
            jlContraseña.setVisible(false);
            jtUsuario.setVisible(false);
            jtContraseña.setVisible(false);
            jbNinguno.setVisible(false);
            jbUltimo.setVisible(false);
            jb5Ultimo.setVisible(false);
            jb10Ultimo.setVisible(false);
            jb15Ultimo.setVisible(false);
            jb25Ultimo.setVisible(false);
                    
        } else if ( aiBotonesVisibles == BOTON_SI_NO ) {
            jbOK.setText("Si");
            jbNo.setText("No");
            jbCancelar.setVisible(false);
            jbEntrar.setVisible(false);
            jlUsuario.setVisible(false);
            jlContraseña.setVisible(false);
            jtUsuario.setVisible(false);
            jtContraseña.setVisible(false);
            jbNinguno.setVisible(false);
            jbUltimo.setVisible(false);
            jb5Ultimo.setVisible(false);
            jb10Ultimo.setVisible(false);
            jb15Ultimo.setVisible(false);
            jb25Ultimo.setVisible(false);
            
        } else if ( aiBotonesVisibles == BOTON_CERRAR ) {
            // Cerrar is jbOK, so closing the dialog with this button reports OPCION_SI_ACEPTAR,
            // not cancel.
            jbOK.setText("Cerrar");
            jbNo.setVisible(false);
            jbCancelar.setVisible(false);
            jbEntrar.setVisible(false);
            jlUsuario.setVisible(false);
            jlContraseña.setVisible(false);
            jtUsuario.setVisible(false);
            jtContraseña.setVisible(false);
            jbNinguno.setVisible(false);
            jbUltimo.setVisible(false);
            jb5Ultimo.setVisible(false);
            jb10Ultimo.setVisible(false);
            jb15Ultimo.setVisible(false);
            jb25Ultimo.setVisible(false);
            
        } else if ( aiBotonesVisibles == BOTON_ENTRAR ) {
            // Makes Enter in the user or password field trigger the login handler. The login
            // labels and fields are not hidden here, so they stay visible; the message label is
            // hidden instead.
            this.getRootPane().setDefaultButton(jbEntrar);
            jbEntrar.setVisible(true);
            jbCancelar.setVisible(false);
            jbOK.setVisible(false);
            jbNo.setVisible(false);
            jlTexto.setVisible(false);
            jbNinguno.setVisible(false);
            jbUltimo.setVisible(false);
            jb5Ultimo.setVisible(false);
            jb10Ultimo.setVisible(false);
            jb15Ultimo.setVisible(false);
            jb25Ultimo.setVisible(false);
        } 
            else if (aiBotonesVisibles == BOTON_ULTIMO) {
            
            // Shows two choices: Último returns OPCION_ULTIMO and Ninguno returns OPCION_NINGUNO.
            this.jbUltimo.setText("Último");  
            jbUltimo.setVisible(true);
            this.jbNinguno.setText("Ninguno");  
            jbNinguno.setVisible(true);
            
            jbEntrar.setVisible(false);
            jbCancelar.setVisible(false);
            jbOK.setVisible(false);
            jbNo.setVisible(false);
            jb5Ultimo.setVisible(false);
            jb10Ultimo.setVisible(false);
            jb15Ultimo.setVisible(false);
            jb25Ultimo.setVisible(false);
            
            jlUsuario.setVisible(false);
            jlContraseña.setVisible(false);
            jtUsuario.setVisible(false);
            jtContraseña.setVisible(false);
            
        
        } else if (aiBotonesVisibles == BOTON_5_ULTIMO) {
            
            jbEntrar.setVisible(false);
            jbCancelar.setVisible(false);
            jbOK.setVisible(false);
            jbNo.setVisible(false);
            
            this.jbNinguno.setText("Ninguno");  
            jbNinguno.setVisible(true);
            
            this.jbUltimo.setVisible(true); 
            this.jbUltimo.setText("Último"); 
            this.jb5Ultimo.setText("Todos");
            
            
            jb10Ultimo.setVisible(false);
            jb15Ultimo.setVisible(false);
            jb25Ultimo.setVisible(false);
            
            jlUsuario.setVisible(false);
            jlContraseña.setVisible(false);
            jtUsuario.setVisible(false);
            jtContraseña.setVisible(false);
        
        } else if (aiBotonesVisibles == BOTON_10_ULTIMO) {
            
            jbEntrar.setVisible(false);
            jbCancelar.setVisible(false);
            jbOK.setVisible(false);
            jbNo.setVisible(false);
            
            this.jbNinguno.setText("Ninguno");  
            jbNinguno.setVisible(true);
            
            this.jbUltimo.setVisible(true); 
            this.jb5Ultimo.setVisible(true);
            
            this.jbUltimo.setText("Último"); 
            this.jb5Ultimo.setText("5 últimos");
            this.jb10Ultimo.setText("Todos");
            
            jb10Ultimo.setVisible(true);
            jb15Ultimo.setVisible(false);
            jb25Ultimo.setVisible(false);
            
            jlUsuario.setVisible(false);
            jlContraseña.setVisible(false);
            jtUsuario.setVisible(false);
            jtContraseña.setVisible(false);
        
        } else if (aiBotonesVisibles == BOTON_15_ULTIMO) {
            
            jbEntrar.setVisible(false);
            jbCancelar.setVisible(false);
            jbOK.setVisible(false);
            jbNo.setVisible(false);
            
            this.jbNinguno.setText("Ninguno");  
            jbNinguno.setVisible(true);
            
            this.jbUltimo.setVisible(true); 
            this.jb5Ultimo.setVisible(true);
            this.jb10Ultimo.setVisible(true);
            
            this.jbUltimo.setText("Último"); 
            this.jb5Ultimo.setText("5 últimos");
            this.jb10Ultimo.setText("10 últimos");
            this.jb15Ultimo.setText("Todos");
            
            jb15Ultimo.setVisible(true);
            jb25Ultimo.setVisible(false);
            
            jlUsuario.setVisible(false);
            jlContraseña.setVisible(false);
            jtUsuario.setVisible(false);
            jtContraseña.setVisible(false);
        
        } else if (aiBotonesVisibles == BOTON_25_ULTIMO) {
            
            jbEntrar.setVisible(false);
            jbCancelar.setVisible(false);
            jbOK.setVisible(false);
            jbNo.setVisible(false);
            
            this.jbNinguno.setText("Ninguno");  
            jbNinguno.setVisible(true);
            
            this.jbUltimo.setVisible(true); 
            this.jb5Ultimo.setVisible(true);
            this.jb10Ultimo.setVisible(true);
            this.jb15Ultimo.setVisible(true);
            
            this.jbUltimo.setText("Último"); 
            this.jb5Ultimo.setText("5 últimos");
            this.jb10Ultimo.setText("10 últimos");
            this.jb15Ultimo.setText("15 últimos");
            this.jb25Ultimo.setText("25 últimos");
            
            jb25Ultimo.setVisible(true);
            
            jlUsuario.setVisible(false);
            jlContraseña.setVisible(false);
            jtUsuario.setVisible(false);
            jtContraseña.setVisible(false);
        
        }
        
        // Establecemos el icono
        java.net.URL lImagenURL = null;
        // Each type loads two resources: one for the label inside the dialog and one, kept in
        // lImagenURL, for the window icon.
        switch ( aiTipoMensaje )
        {
            case TIPO_MENSAJE_INFO:
                jlIcono.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/info.png")));
                lImagenURL = getClass().getResource("/jalmerix/recursos/iconos/info_icon.png");
                break;
            case TIPO_MENSAJE_ATENCION:
                jlIcono.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/atencion.png")));
                lImagenURL = getClass().getResource("/jalmerix/recursos/iconos/atencion_icon.png");
                break;
            case TIPO_MENSAJE_PREGUNTA:
                jlIcono.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/pregunta.png")));
                lImagenURL = getClass().getResource("/jalmerix/recursos/iconos/pregunta_icon.png");
                break;
            case TIPO_MENSAJE_ERROR:
                jlIcono.setIcon(new javax.swing.ImageIcon( getClass().getResource("/jalmerix/recursos/iconos/stop.png")));
                lImagenURL = getClass().getResource("/jalmerix/recursos/iconos/stop_icon.png");
                break;
            case TIPO_MENSAJE_LOGIN:
                jlIcono.setIcon(new javax.swing.ImageIcon( getClass().getResource("/jalmerix/recursos/iconos/login.png")));
                lImagenURL = getClass().getResource("/jalmerix/recursos/iconos/login-icon.png");
                break;
        }
        // Clears the Icono placeholder text so that only the image shows, or nothing at all for an
        // unlisted type.
        jlIcono.setText("");
        
        // Establecemos el mensaje
        jlTexto.setText(asMensaje);
        
        // Colocamos el dialogo centrado sobre su ventana padre
        setLocationRelativeTo(parent);
        
        // Establecemos la imagen
        if ( lImagenURL != null ) {
            // Set only when a type matched, so an unknown type keeps the default window icon.
            setIconImage(new javax.swing.ImageIcon(lImagenURL).getImage());
        }
        
        // Recomputes the size after the visibility changes above, so hidden buttons and fields
        // take no space.
        pack();
        
        // Blocks here while the modal dialog is open; control comes back after doClose.
        setVisible(true);
    }
    
    /**
     * Meaningful once the dialog has closed; before any button click it returns OPCION_CANCELAR.
     */
    public int getOpcionSeleccionada() {
        
        return iiOpcionSeleccionada;
        
    }
    
    
    /**
     * Parents the dialog on the window returned by ControlAplicacion.get().getVentanaPrincipal(),
     * waits for it to close and returns the OPCION_ code. For example, muestraMensaje(BOTON_SI_NO,
     * TIPO_MENSAJE_PREGUNTA, text) returns 1 for Si or 2 for No.
     */
    public static int muestraMensaje(int aiBotones, int aiTipoMensaje, String asMensaje)
    {
        MensajeDialog lmdMensaje = new MensajeDialog(ControlAplicacion.get().getVentanaPrincipal(), aiBotones, aiTipoMensaje, asMensaje);
        return lmdMensaje.getOpcionSeleccionada();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Creates every control visible; the four-argument constructor later hides the ones a
        // given button set does not use.
        jPanel2 = new javax.swing.JPanel();
        jlIcono = new javax.swing.JLabel();
        jlTexto = new javax.swing.JLabel();
        jpBotones = new javax.swing.JPanel();
        jbOK = new javax.swing.JButton();
        jbNo = new javax.swing.JButton();
        jbCancelar = new javax.swing.JButton();
        jbEntrar = new javax.swing.JButton();
        jbNinguno = new javax.swing.JButton();
        jbUltimo = new javax.swing.JButton();
        jb5Ultimo = new javax.swing.JButton();
        jb10Ultimo = new javax.swing.JButton();
        jb15Ultimo = new javax.swing.JButton();
        jb25Ultimo = new javax.swing.JButton();
        jlUsuario = new javax.swing.JLabel();
        jlContraseña = new javax.swing.JLabel();
        jtUsuario = new javax.swing.JTextField();
        // Empty initial text, 30 columns wide.
        jtContraseña = new javax.swing.JPasswordField("",30);
        
        // Replaces the DO_NOTHING_ON_CLOSE set in the constructor, because this method runs after
        // that line.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });
        
        // The content pane has two rows: jPanel2 at row 0 holds the icon, the text and the login
        // fields, and the button strip sits at row 1.
        getContentPane().setLayout(new java.awt.GridBagLayout());
        
        jPanel2.setLayout(new java.awt.GridBagLayout());
        
        jlIcono.setText("Icono");
        // The icon and the text keep the default relative grid positions, so they sit side by side
        // in row 0; the login controls are then pinned to column 0, rows 1 to 4.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new Insets(15,20,15,10);
        jPanel2.add(jlIcono, gridBagConstraints);
        
        jlTexto.setText("Texto");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new Insets(15,10,15,20);
        jPanel2.add(jlTexto, gridBagConstraints);
        
        jlUsuario.setText("Usuario");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        jPanel2.add(jlUsuario, gridBagConstraints);
        
        
        jtUsuario.setEditable(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 50.0;
        gridBagConstraints.weighty = 50.0;
        gridBagConstraints.insets = new Insets(0,15,0,15);
        jPanel2.add(jtUsuario, gridBagConstraints);
        
        jlContraseña.setText("Contraseña");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(10,15,0,15);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        jPanel2.add(jlContraseña, gridBagConstraints);
        
        
        jtContraseña.setEditable(true);
        // Reuses the password label's constraints object, but gridx, gridy, fill, anchor, weights
        // and insets are all reassigned, so nothing carries over. GridBagLayout copies the
        // constraints when a component is added, so the label added before keeps its own settings.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 50.0;
        gridBagConstraints.weighty = 50.0;
        gridBagConstraints.insets = new Insets(0,15,0,15);
        jPanel2.add(jtContraseña, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        // Weights of 1 let the message area take any extra space when the dialog grows.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel2, gridBagConstraints);
        
        jbOK.setText("OK");
        // Fixes OK and No at 75 by 23 pixels; the other buttons use their preferred sizes.
        jbOK.setMaximumSize(new java.awt.Dimension(75, 23));
        jbOK.setMinimumSize(new java.awt.Dimension(75, 23));
        jbOK.setPreferredSize(new java.awt.Dimension(75, 23));
        jbOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });
        
        // jpBotones keeps the default JPanel flow layout, so the buttons appear centred in the
        // order they are added here, and hidden ones leave no gap.
        jpBotones.add(jbOK);
        
        jbNo.setText("No");
        jbNo.setMaximumSize(new java.awt.Dimension(75, 23));
        jbNo.setMinimumSize(new java.awt.Dimension(75, 23));
        jbNo.setPreferredSize(new java.awt.Dimension(75, 23));
        jbNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbNoActionPerformed(evt);
            }
        });
        
        jpBotones.add(jbNo);
        
        jbCancelar.setText("Cancelar");
        jbCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbCancelarActionPerformed(evt);
            }
        });
        
        jpBotones.add(jbCancelar);
        
        jbEntrar.setText("Entrar");
        jbEntrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbEntrarActionPerformed(evt);
            }
        });
        
        jpBotones.add(jbEntrar);
        
        jbNinguno.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbNingunoActionPerformed(evt);
            }
        });
        
        jpBotones.add(jbNinguno);
        
        jbUltimo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbUltimoActionPerformed(evt);
            }
        });
        
        jpBotones.add(jbUltimo); 
        
        jb5Ultimo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jb5UltimoActionPerformed(evt);
            }
        });
        
        jpBotones.add(jb5Ultimo); 
        
        
        jb10Ultimo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jb10UltimoActionPerformed(evt);
            }
        });
        
        jpBotones.add(jb10Ultimo);
        
        
        jb15Ultimo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jb15UltimoActionPerformed(evt);
            }
        });
        
        jpBotones.add(jb15Ultimo);
        
        
        jb25Ultimo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jb25UltimoActionPerformed(evt);
            }
        });
        
        jpBotones.add(jb25Ultimo);
        
        
        
        
        
        // The button strip stretches horizontally but gets no vertical weight, with 10 pixels of
        // space below it.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0,0,10,0);
        getContentPane().add(jpBotones, gridBagConstraints);
        
        pack();
    }
    
    /**
     * Every button handler goes through doClose with its own OPCION_ code.
     */
    private void jbOKActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(OPCION_SI_ACEPTAR);
    }
    
    private void jbCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(OPCION_CANCELAR);
    }
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        // A window-close request reports OPCION_CANCELAR through the same path as the Cancelar
        // button.
        doClose(OPCION_CANCELAR);
    }
    
    private void jbNoActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(OPCION_NO);
    }
    
    private void jbNingunoActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(OPCION_NINGUNO);
    }
    
    private void jbUltimoActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(OPCION_ULTIMO);
    }
    
    private void jb5UltimoActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(OPCION_5_ULTIMO);
    }
    
    private void jb10UltimoActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(OPCION_10_ULTIMO);
    }
    
    private void jb15UltimoActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(OPCION_15_ULTIMO);
    }
    
    private void jb25UltimoActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(OPCION_25_ULTIMO);
    }
    
    
    /**
     * Login handler for the BOTON_ENTRAR layout. It checks the credentials, reads the user's
     * profile and group from the web-service helper, may create a patient record for a plain user,
     * stores session data through ControlAplicacion and closes with OPCION_ENTRAR. If the login
     * fails it shows an error and leaves this dialog open for another try.
     */
    private void jbEntrarActionPerformed(java.awt.event.ActionEvent evt) {
        
        boolean acceso;
        
        String usuario = jtUsuario.getText();
        char[] contraseña = jtContraseña.getPassword();
        // The password is passed to the helper as a String built from the field's char array.
        String password = new String(contraseña);
        
        acceso = WsGuillermo.estaRegistrado(usuario,password);
        
        // The profile and group are fetched whether or not the credentials were accepted.
        String perfil = WsGuillermo.obtenerPerfil(usuario);
        String grupo = WsGuillermo.obtenerGrupo(usuario);
        
        //antes de lanzar la aplicación debe de registrarse el usuario.
        if ( acceso && perfil.trim().equalsIgnoreCase("USUARIO") && grupo != null && !grupo.trim().equals("")) {
            // Reached only for an accepted login whose profile is USUARIO (in any case) and whose
            // group is not blank. acceso is tested first, so perfil is trimmed only when the
            // credentials pass. The group's member list is turned into one map per person.
            ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult ldRespuesta = WsGuillermo.obtenerpersonasGrupo(grupo);
            java.util.ArrayList lLista = (java.util.ArrayList)ldRespuesta.getAny();
            java.util.LinkedHashMap [] llhmUsuarios = UtilidadesWS.procesaWS(lLista);
                    
            // Scans every key of every member map. The body runs for the entry whose USUARIO
            // value, trimmed, equals the typed login when case is ignored.
            for (java.util.LinkedHashMap<String,String> usuario_Hash : llhmUsuarios)
                    for ( String key : usuario_Hash.keySet())
                        if (key.equals("USUARIO") && 
                                usuario_Hash.get(key).trim().equalsIgnoreCase(usuario)) {
                            
                            // Opens a database connection and loads all patients to see whether
                            // this login already has a record.
                            Connection con = null;
                            Paciente [] pacientes = null;
                            try {
                                con = UtilidadDAO.getConexion();

                            //De aquí recogemos el el objeto PacientesDao
                            PacientesDao pacDao = new PacientesDao (con);

                            //De aquí recogemos una lista de objeto paciente
                            pacientes = pacDao.listarPacientes();
                                
                            // success becomes true if any patient's stored login matches the typed
                            // one, with both trimmed and compared ignoring case.
                            boolean success=false;
                            for (Paciente p : pacientes)
                                if (p.getLoginDravatro() != null &&
                                        p.getLoginDravatro().trim().equalsIgnoreCase(usuario.trim()))
                                    success=true;
                            
                                 // When no patient matches, a new one is built from the member's
                                 // NOMBRE and APELLIDOS fields and marked active.
                                 if (!success) {
                                   String nombre = usuario_Hash.get("NOMBRE").trim();
                                   String apellidos = usuario_Hash.get("APELLIDOS").trim();
                                     
                                   Paciente pac = new Paciente(); 
                                   pac.setLoginDravatro(usuario);
                                   pac.setNombre(nombre);
                                   // The surnames are split at the first space: Alfa Beta Gamma
                                   // gives Alfa as the first surname and Beta Gamma as the second,
                                   // and a single word goes wholly into the first.
                                   int esp=apellidos.indexOf(" ");
                                     
                                   if (esp !=-1){
                                       pac.setApellido1(apellidos.substring(0, esp)); 
                                       pac.setApellido2(apellidos.substring(esp + 1)); 
                                     
                                   } else
                                        pac.setApellido1(apellidos); 
                                    
                                   pac.setActivo(true);
                                   // The register number returned by the insert is copied into the
                                   // object, which is then saved again with an update.
                                   int reg = pacDao.insertarPaciente(pac);
                                   pac.setNRegPaciente(reg);
                                   pacDao.actualizarPaciente(pac);
                               }
                            } catch (NoConexionExcepcion | SQLException ex) {
                                // A connection or SQL failure shows an error dialog, but acceso is
                                // unchanged, so the login below still succeeds.
                                MensajeDialog.muestraMensaje(BOTON_CERRAR,
                                    MensajeDialog.TIPO_MENSAJE_ERROR,
                                    MensajesConstantes.NO_HAY_CONEXION_A_LA_BBDD);
                            }

                        }
        }
        
        // Stores the profile and the user name through ControlAplicacion's static setters before
        // the dialog closes.
        if (acceso) {
            ControlAplicacion.setPerfil(perfil);
            ControlAplicacion.setUsuario(usuario);
            
            // For the Ad_Restringido profile (in any case), stores the logins of everyone in the
            // user's group, taken from the USUARIO key of each member map. Each map and each key
            // is also printed to standard output.
            if (perfil.trim().equalsIgnoreCase("Ad_Restringido")) {
                ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult ldRespuesta = 
                        WsGuillermo.obtenerpersonasGrupo(grupo);
                
                List<String> login_usuarios = new ArrayList<String>();
                
                java.util.ArrayList lLista = (java.util.ArrayList)ldRespuesta.getAny();
                java.util.LinkedHashMap [] llhmUsuarios = UtilidadesWS.procesaWS(lLista);
                
                for (java.util.LinkedHashMap<String,String> usuario_Hash : llhmUsuarios)
                {
                    System.out.println(usuario_Hash);
                    for ( String key : usuario_Hash.keySet())
                    {
                        System.out.println(key);
                        if (key.equals("USUARIO")) {
                            login_usuarios.add(usuario_Hash.get(key));
                        }
                    }
                }
                
                ControlAplicacion.setUsuariosGrupo(login_usuarios);
            }
            // Closing with OPCION_ENTRAR tells the caller that the login succeeded. The else
            // branch instead opens a nested error dialog and keeps this one open.
            doClose(OPCION_ENTRAR);
        } else   
            MensajeDialog.muestraMensaje(BOTON_CERRAR,
                    MensajeDialog.TIPO_MENSAJE_ERROR,
                    MensajesConstantes.LOGIN_ERRONEO);  
    }
    
    
    /**
     * Records the result, then hides and disposes of the dialog. Hiding ends the modal wait in the
     * constructor, so the constructor can return.
     */
    private void doClose(int retStatus) {
        iiOpcionSeleccionada = retStatus;
        setVisible(false);
        dispose();
    }
    
    /**
     * Standalone launcher that builds the dialog on the event thread with the two-argument
     * constructor. No button set is applied, so every control shows with its initComponents text,
     * and a further closing listener reopens the dialog on each close attempt.
     */
    public static void main(String args[]) {
      EventQueue.invokeLater(new Runnable() {

        @Override
        public void run() {
            final MensajeDialog dialog = new MensajeDialog(new javax.swing.JFrame(), true);
            //Al intentar cerrar el diálogo se vuelve a mostrar
            dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    dialog.setVisible(true);
                }
            });

            dialog.setVisible(true);
        }
      });
  }
    
}
