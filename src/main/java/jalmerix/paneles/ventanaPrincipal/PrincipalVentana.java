/*
 * Builds the main Swing window of the application: a left column of module toggle buttons, a
 * central content area, a bottom status strip and a menu bar. The constructor first creates and
 * lays out every component, then creates a PrincipalControlador bound to this window, sizes and
 * centres the frame and sets its icon. Each module button and its menu counterpart hand the same
 * module constant to the controller's cambiaEntorno. The other menu items start from the
 * ControlAplicacion singleton, and some walk on to the clinical-history panel's controller.
 * Closing the window, from the frame's close box or from the Salir item, goes through one
 * confirmation handler that calls the controller's salir before ending the JVM.
 */
package jalmerix.paneles.ventanaPrincipal;

import static jalmerix.constantes.PrincipalConstantes.AGENDA;
import static jalmerix.constantes.PrincipalConstantes.GRAFICOS;
import static jalmerix.constantes.PrincipalConstantes.HISTORIA_CLINICA;
import static jalmerix.constantes.PrincipalConstantes.MANTENIMIENTO;
import static jalmerix.constantes.PrincipalConstantes.OTROS;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.utilidades.UtilidadesPaneles;

import javax.swing.ImageIcon;

/**
 * The component fields below are all created in initComponents, so each one is null until the
 * constructor's first call returns; they are protected, so subclasses in the package can reach
 * them directly.
 */
public class PrincipalVentana extends javax.swing.JFrame
{

    /************************************************************************************************
     * VARIABLES
     ************************************************************************************************/
    private PrincipalControlador icControlador;
    // Variables declaration - do not modify
    protected javax.swing.ButtonGroup bgModulos;
    /**
     * Second, separate ButtonGroup for the radio items of the Modulos menu; nothing in this class
     * keeps it in step with bgModulos, because every handler only calls cambiaEntorno.
     */
    protected javax.swing.ButtonGroup bgModulosMenu;
    protected javax.swing.JPanel jPanel3;
    protected javax.swing.JSeparator jSeparator1;
    /**
     * Icon-only label placed bottom-left inside jPanel3, under the module buttons.
     */
    protected javax.swing.JLabel jlDerechosInfo;
    /**
     * Left status label; its horizontal weight pushes jlEstado2 to the right edge of the strip.
     */
    protected javax.swing.JLabel jlEstado1;
    protected javax.swing.JLabel jlEstado2;
    protected javax.swing.JMenu jmAyuda;
    protected javax.swing.JMenu jmCitas;
    protected javax.swing.JMenu jmMantConsulta;
    protected javax.swing.JMenu jmModulos;
    protected javax.swing.JMenu jmPacientes;
    protected javax.swing.JMenu jmProfesionales;
    protected javax.swing.JMenu jmPruebas;
    protected javax.swing.JMenuBar jmbBarraMenu;
    protected javax.swing.JMenuItem jmiAcercaDe;
    protected javax.swing.JMenuItem jmiAyuda;
    protected javax.swing.JMenuItem jmiCitar;
    protected javax.swing.JMenuItem jmiCuestionariosRealizados;
    protected javax.swing.JMenuItem jmiImprimir;
    protected javax.swing.JMenuItem jmiInsertarPaciente;
    protected javax.swing.JMenuItem jmiInsertarProfesional;
    protected javax.swing.JMenuItem jmiListadoPacientes;
    protected javax.swing.JMenuItem jmiListadoProfesionales;
    protected javax.swing.JMenuItem jmiMantTecnicas;
    protected javax.swing.JMenuItem jmiSalir;
    protected javax.swing.JMenuItem jmiTecnicas;
    protected javax.swing.JPanel jpEstado;
    /**
     * Central area laid out with a BorderLayout; this class sizes and colours it but adds no
     * children to it.
     */
    protected javax.swing.JPanel jpPanelContenido;
    /**
     * Vertical column holding the five module radio buttons in grid rows 0 to 4, plus jPanel3 for
     * the bottom logo.
     */
    protected javax.swing.JPanel jpPanelSeleccionModulos;
    protected javax.swing.JRadioButton jrbAgenda;
    protected javax.swing.JRadioButton jrbGraficos;
    protected javax.swing.JRadioButton jrbConsultaHC;
    protected javax.swing.JRadioButton jrbMantenimiento;
    protected javax.swing.JRadioButton jrbOtros;
    protected javax.swing.JRadioButtonMenuItem jrbmiAgenda;
    protected javax.swing.JRadioButtonMenuItem jrbmiConsultaHC;
    protected javax.swing.JRadioButtonMenuItem jrbmiGraficos;
    protected javax.swing.JRadioButtonMenuItem jrbmiMantenimiento;
    protected javax.swing.JRadioButtonMenuItem jrbmiOtros;

    /************************************************************************************************
     * CONSTRUCTORES/DESTRUCTOR
     ************************************************************************************************/
    public PrincipalVentana()
    {
        // Runs first so every component field exists before this window is handed to the
        // PrincipalControlador constructor.
        initComponents();

        // Iniciamos el controlador
        this.icControlador = new PrincipalControlador(this);

        // Establecemos las propiedades de la ventana principal
        setSize(1024, 768);
        // Centring comes after setSize so that it uses the final 1024 by 768 size. The preferred
        // size computed by pack() at the end of initComponents is already replaced at this point.
        UtilidadesPaneles.centraVentanaEnEscritorio(this);

        // Icono del formulario
        java.net.URL lImagenURL;
        // getResource returns null when the image is not on the classpath; the check below then
        // leaves the frame's default icon in place.
        lImagenURL = this.getClass().getResource("/jalmerix/recursos/iconos/psicologia_logo.png");
        if (lImagenURL != null)
        {
            this.setIconImage(new ImageIcon(lImagenURL).getImage());
        }
    }

    /************************************************************************************************
     * METODOS PRINCIPALES 
     ************************************************************************************************/
    /** -------------------------------------------------------------------------------------------
     * This method is called from within the constructor to initialize the form.
     ----------------------------------------------------------------------------------------------*/
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Creates every component first, then configures each one and adds it to its container in
        // a fixed order. Each container receives its children, and then the container itself is
        // added to its parent. The method ends with the menu bar and pack().
        bgModulos = new javax.swing.ButtonGroup();
        bgModulosMenu = new javax.swing.ButtonGroup();
        jpPanelSeleccionModulos = new javax.swing.JPanel();
        jrbAgenda = new javax.swing.JRadioButton();
        jrbConsultaHC = new javax.swing.JRadioButton();
        jrbGraficos = new javax.swing.JRadioButton();
        jrbMantenimiento = new javax.swing.JRadioButton();
        jrbOtros = new javax.swing.JRadioButton();
        jPanel3 = new javax.swing.JPanel();
        jlDerechosInfo = new javax.swing.JLabel();
        jpPanelContenido = new javax.swing.JPanel();
        jpEstado = new javax.swing.JPanel();
        jlEstado1 = new javax.swing.JLabel();
        jlEstado2 = new javax.swing.JLabel();
        jmbBarraMenu = new javax.swing.JMenuBar();
        jmModulos = new javax.swing.JMenu();
        jrbmiAgenda = new javax.swing.JRadioButtonMenuItem();
        jrbmiConsultaHC = new javax.swing.JRadioButtonMenuItem();
        jrbmiGraficos = new javax.swing.JRadioButtonMenuItem();
        jrbmiMantenimiento = new javax.swing.JRadioButtonMenuItem();
        jrbmiOtros = new javax.swing.JRadioButtonMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        jmiSalir = new javax.swing.JMenuItem();
        jmCitas = new javax.swing.JMenu();
        jmiCitar = new javax.swing.JMenuItem();
        jmPruebas = new javax.swing.JMenu();
        jmiCuestionariosRealizados = new javax.swing.JMenuItem();
        jmiTecnicas = new javax.swing.JMenuItem();
        jmiImprimir = new javax.swing.JMenuItem();
        jmPacientes = new javax.swing.JMenu();
        jmiInsertarPaciente = new javax.swing.JMenuItem();
        jmiListadoPacientes = new javax.swing.JMenuItem();
        jmProfesionales = new javax.swing.JMenu();
        jmiInsertarProfesional = new javax.swing.JMenuItem();
        jmiListadoProfesionales = new javax.swing.JMenuItem();
        jmMantConsulta = new javax.swing.JMenu();
        jmiMantTecnicas = new javax.swing.JMenuItem();
        jmAyuda = new javax.swing.JMenu();
        jmiAyuda = new javax.swing.JMenuItem();
        jmiAcercaDe = new javax.swing.JMenuItem();

        // With DO_NOTHING_ON_CLOSE the close box neither hides nor disposes the frame. The
        // listener below sends it to formWindowClosing, so the window only goes away if the user
        // confirms and the process exits.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Consulta Psicológica");
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                formWindowClosing(evt);
            }
        });
        // Content pane grid: the module column sits at column 0, row 1. The content panel sits at
        // column 1, row 1. The status strip sits at row 2 and spans both columns.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jpPanelSeleccionModulos.setLayout(new java.awt.GridBagLayout());

        // Joining bgModulos makes the side buttons mutually exclusive, so only one of them shows
        // its selected icon at a time.
        bgModulos.add(jrbAgenda);
        jrbAgenda.setText("Agenda");
        // Centred horizontal text with bottom vertical text places the label under the icon, with
        // setIconTextGap setting the space between them.
        jrbAgenda.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jrbAgenda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/agendaOff.png"))); // NOI18N
        jrbAgenda.setIconTextGap(10);
        jrbAgenda.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/agendaRoll.png"))); // NOI18N
        // Swing picks the icon by state: the On image when the button is selected, the Roll image
        // while the mouse is over it, and the Off image otherwise.
        jrbAgenda.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/agendaOn.png"))); // NOI18N
        jrbAgenda.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jrbAgenda.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jrbAgendaActionPerformed(evt);
            }
        });
        // The first constraints object keeps the default RELATIVE grid position, which puts Agenda
        // in the first cell. The 20-pixel top inset keeps it off the top edge of the column.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
        jpPanelSeleccionModulos.add(jrbAgenda, gridBagConstraints);

        bgModulos.add(jrbConsultaHC);
        jrbConsultaHC.setText("Historia Clínica");
        jrbConsultaHC.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jrbConsultaHC.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/consultaHCOff.png"))); // NOI18N
        jrbConsultaHC.setIconTextGap(10);
        jrbConsultaHC.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/consultaHCRoll.png"))); // NOI18N
        jrbConsultaHC.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/consultaHCOn.png"))); // NOI18N
        jrbConsultaHC.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jrbConsultaHC.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jrbConsultaHCActionPerformed(evt);
            }
        });
        // A fresh GridBagConstraints is made for each component so that no setting leaks from the
        // previous one. The following buttons take gridy 1 to 4 in column 0.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        jpPanelSeleccionModulos.add(jrbConsultaHC, gridBagConstraints);

        bgModulos.add(jrbGraficos);
        jrbGraficos.setText("Gráficos");
        jrbGraficos.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jrbGraficos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/graficosOff.png"))); // NOI18N
        jrbGraficos.setIconTextGap(0);
        jrbGraficos.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/graficosRoll.png"))); // NOI18N
        jrbGraficos.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/graficosOn.png"))); // NOI18N
        jrbGraficos.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jrbGraficos.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jrbGraficosActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        jpPanelSeleccionModulos.add(jrbGraficos, gridBagConstraints);

        bgModulos.add(jrbMantenimiento);
        jrbMantenimiento.setText("Mantenimiento");
        jrbMantenimiento.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jrbMantenimiento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/mantenimientoOff.png"))); // NOI18N
        jrbMantenimiento.setIconTextGap(10);
        jrbMantenimiento.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/mantenimientoRoll.png"))); // NOI18N
        jrbMantenimiento.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/mantenimientoOn.png"))); // NOI18N
        jrbMantenimiento.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jrbMantenimiento.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jrbMantenimientoActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        jpPanelSeleccionModulos.add(jrbMantenimiento, gridBagConstraints);

        bgModulos.add(jrbOtros);
        jrbOtros.setText("Otros");
        jrbOtros.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jrbOtros.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/otrosOff.png"))); // NOI18N
        jrbOtros.setIconTextGap(10);
        jrbOtros.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/otrosRoll.png"))); // NOI18N
        jrbOtros.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/iconos/otrosOn.png"))); // NOI18N
        jrbOtros.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jrbOtros.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jrbOtrosActionPerformed(evt);
            }
        });
        // Otros goes in row 4 with no insets, unlike the buttons above it, which have 10 pixels
        // above and below.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        jpPanelSeleccionModulos.add(jrbOtros, gridBagConstraints);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jlDerechosInfo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalmerix/recursos/imagenes/logo_rights_info.png"))); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        // Inside jPanel3 this label is the only child with vertical weight, so it receives all the
        // spare height. Anchored SOUTHWEST, it sits at the bottom-left, 20 pixels above the bottom
        // edge.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 20, 0);
        jPanel3.add(jlDerechosInfo, gridBagConstraints);

        // jPanel3 is placed at column 0, row 4 with fill BOTH and weighty 1.0. That row absorbs
        // the column's extra height, which keeps the buttons packed at the top and the logo at the
        // bottom.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        jpPanelSeleccionModulos.add(jPanel3, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The module column fills vertically but has no horizontal weight, so it keeps its
        // preferred width while the window grows.
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jpPanelSeleccionModulos, gridBagConstraints);

        // The orange background, RGB 255, 204, 153, shows wherever no child of the content panel
        // covers it.
        jpPanelContenido.setBackground(new java.awt.Color(255, 204, 153));
        jpPanelContenido.setLayout(new java.awt.BorderLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // The content panel is the only row-1 component with horizontal weight. Because of that,
        // its column takes the width the window gains beyond the preferred sizes, and fill BOTH
        // stretches the panel over it.
        gridBagConstraints.weightx = 0.9;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jpPanelContenido, gridBagConstraints);

        // A titled border with an empty title draws the default outline around the strip without
        // any visible text.
        jpEstado.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jpEstado.setLayout(new java.awt.GridBagLayout());

        jlEstado1.setText("TFG");
        gridBagConstraints = new java.awt.GridBagConstraints();
        // HORIZONTAL fill with weightx 1.0 lets the left label take all spare width, so the right
        // label, anchored EAST, lands at the strip's right end.
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jpEstado.add(jlEstado1, gridBagConstraints);

        jlEstado2.setText("Versión 2.0");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jpEstado.add(jlEstado2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // The strip spans both content-pane columns and stretches horizontally across the full
        // window width.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jpEstado, gridBagConstraints);

        // Menus appear in the bar in the order they are added: Modulos, Citas, Pruebas, Pacientes,
        // Profesionales, Mant. Consulta and Ayuda.
        jmModulos.setText("Modulos");

        bgModulosMenu.add(jrbmiAgenda);
        // Only the menu group starts with a selection, on Agenda; none of the side buttons is set
        // selected here.
        jrbmiAgenda.setSelected(true);
        jrbmiAgenda.setText("Agenda");
        jrbmiAgenda.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jrbmiAgendaActionPerformed(evt);
            }
        });
        jmModulos.add(jrbmiAgenda);

        bgModulosMenu.add(jrbmiConsultaHC);
        jrbmiConsultaHC.setText("Historia Clínica");
        jrbmiConsultaHC.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jrbmiConsultaHCActionPerformed(evt);
            }
        });
        jmModulos.add(jrbmiConsultaHC);

        bgModulosMenu.add(jrbmiGraficos);
        jrbmiGraficos.setText("Gráficos");
        jrbmiGraficos.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jrbmiGraficosActionPerformed(evt);
            }
        });
        jmModulos.add(jrbmiGraficos);

        bgModulosMenu.add(jrbmiMantenimiento);
        jrbmiMantenimiento.setText("Mantenimiento");
        jrbmiMantenimiento.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jrbmiMantenimientoActionPerformed(evt);
            }
        });
        jmModulos.add(jrbmiMantenimiento);

        bgModulosMenu.add(jrbmiOtros);
        jrbmiOtros.setText("Otros");
        jrbmiOtros.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jrbmiOtrosActionPerformed(evt);
            }
        });
        jmModulos.add(jrbmiOtros);
        // The separator splits the five module choices from the Salir item.
        jmModulos.add(jSeparator1);

        jmiSalir.setText("Salir");
        // Salir does not exit directly; its handler fires a window-closing event so that it goes
        // through the same confirmation as the close box.
        jmiSalir.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jmiSalirActionPerformed(evt);
            }
        });
        jmModulos.add(jmiSalir);

        jmbBarraMenu.add(jmModulos);

        jmCitas.setText("Citas");
        // A hidden JMenu does not appear in the bar, so its items cannot be reached from the UI
        // while it stays hidden. Their listeners are still attached.
        jmCitas.setVisible(false);

        jmiCitar.setText("Insertar Cita");
        jmiCitar.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jmiCitarActionPerformed(evt);
            }
        });
        jmCitas.add(jmiCitar);
        jmCitas.setVisible(false);

        jmbBarraMenu.add(jmCitas);

        jmPruebas.setText("Pruebas");
        // Pruebas stays visible; its three items act on the clinical-history panel or its
        // controller rather than on this window.
        jmPruebas.setVisible(true);

        jmiCuestionariosRealizados.setText("Cuestionarios");
        jmiCuestionariosRealizados.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jmiCuestionariosRealizadosActionPerformed(evt);
            }
        });
        jmPruebas.add(jmiCuestionariosRealizados);

        jmiTecnicas.setText("Técnicas");
        jmiTecnicas.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jmiTecnicasActionPerformed(evt);
            }
        });
        jmPruebas.add(jmiTecnicas);

        jmiImprimir.setText("Imprimir HC");
        jmiImprimir.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jmiImprimirActionPerformed(evt);
            }
        });
        jmPruebas.add(jmiImprimir);

        jmbBarraMenu.add(jmPruebas);

        jmPacientes.setText("Pacientes");

        jmiInsertarPaciente.setText("Insertar paciente");
        jmiInsertarPaciente.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jmiInsertarPacienteActionPerformed(evt);
            }
        });
        jmPacientes.add(jmiInsertarPaciente);
        // Pacientes is hidden only after its first item is added; visibility applies to the whole
        // menu, so both its items become unreachable either way.
        jmPacientes.setVisible(false);

        jmiListadoPacientes.setText("Listado pacientes");
        jmiListadoPacientes.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jmiListadoPacientesActionPerformed(evt);
            }
        });
        jmPacientes.add(jmiListadoPacientes);

        jmbBarraMenu.add(jmPacientes);

        jmProfesionales.setText("Profesionales");
        // Profesionales is hidden like Citas and Pacientes, with its two items still wired to
        // ControlAplicacion.
        jmProfesionales.setVisible(false);

        jmiInsertarProfesional.setText("Insertar profesional");
        jmiInsertarProfesional.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jmiInsertarProfesionalActionPerformed(evt);
            }
        });
        jmProfesionales.add(jmiInsertarProfesional);

        jmiListadoProfesionales.setText("Listado profesionales");
        jmiListadoProfesionales.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jmiListadoProfesionalesActionPerformed(evt);
            }
        });
        jmProfesionales.add(jmiListadoProfesionales);

        jmbBarraMenu.add(jmProfesionales);

        jmMantConsulta.setText("Mant. Consulta");
        // Mant. Consulta is hidden as well; its Técnicas item differs from the Pruebas one and
        // calls the application's maintenance list of techniques.
        jmMantConsulta.setVisible(false);

        jmiMantTecnicas.setText("Técnicas");
        jmiMantTecnicas.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jmiMantTecnicasActionPerformed(evt);
            }
        });
        jmMantConsulta.add(jmiMantTecnicas);

        jmbBarraMenu.add(jmMantConsulta);

        jmAyuda.setText("Ayuda");

        jmiAyuda.setText("Ayuda");
        jmiAyuda.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jmiAyudaActionPerformed(evt);
            }
        });
        jmAyuda.add(jmiAyuda);

        jmiAcercaDe.setText("Acerca de ...");
        jmiAcercaDe.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jmiAcercaDeActionPerformed(evt);
            }
        });
        jmAyuda.add(jmiAcercaDe);

        jmbBarraMenu.add(jmAyuda);

        // The menu bar is attached before pack() so that its height counts in the frame's
        // preferred size.
        setJMenuBar(jmbBarraMenu);

        // pack() sizes the frame to its components' preferred sizes; the constructor then
        // overrides this with setSize.
        pack();
    }//GEN-END:initComponents

    /************************************************************************************************
     * ON ACTION PER.
     ************************************************************************************************/
    private void jrbAgendaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jrbAgendaActionPerformed
    {//GEN-HEADEREND:event_jrbAgendaActionPerformed
        // The module constants are statically imported from PrincipalConstantes. The controller is
        // read through getControlador at event time, so the call goes to whatever controller is
        // current, including one set later by setControlador.
        this.getControlador().cambiaEntorno(AGENDA);
    }//GEN-LAST:event_jrbAgendaActionPerformed

    private void jrbConsultaHCActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jrbConsultaHCActionPerformed
    {//GEN-HEADEREND:event_jrbConsultaHCActionPerformed
        // Same route as Agenda, with the HISTORIA_CLINICA constant; the menu item Historia Clínica
        // sends the identical value.
        this.getControlador().cambiaEntorno(HISTORIA_CLINICA);
    }//GEN-LAST:event_jrbConsultaHCActionPerformed

    private void jrbGraficosActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jrbGraficosActionPerformed
    {//GEN-HEADEREND:event_jrbGraficosActionPerformed
        this.getControlador().cambiaEntorno(GRAFICOS);
    }//GEN-LAST:event_jrbGraficosActionPerformed

    private void jrbMantenimientoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jrbMantenimientoActionPerformed
    {//GEN-HEADEREND:event_jrbMantenimientoActionPerformed
        this.getControlador().cambiaEntorno(MANTENIMIENTO);
    }//GEN-LAST:event_jrbMantenimientoActionPerformed

    private void jrbOtrosActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jrbOtrosActionPerformed
    {//GEN-HEADEREND:event_jrbOtrosActionPerformed
        // Otros is the last of the five side-button handlers; each differs from the others only in
        // the constant passed.
        this.getControlador().cambiaEntorno(OTROS);
    }//GEN-LAST:event_jrbOtrosActionPerformed

    private void jrbmiAgendaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jrbmiAgendaActionPerformed
    {//GEN-HEADEREND:event_jrbmiAgendaActionPerformed
        // The menu radio items mirror the side buttons one for one, so choosing a module by menu
        // or by button leads to the same cambiaEntorno call.
        this.getControlador().cambiaEntorno(AGENDA);
    }//GEN-LAST:event_jrbmiAgendaActionPerformed

    private void jrbmiConsultaHCActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jrbmiConsultaHCActionPerformed
    {//GEN-HEADEREND:event_jrbmiConsultaHCActionPerformed
        this.getControlador().cambiaEntorno(HISTORIA_CLINICA);
    }//GEN-LAST:event_jrbmiConsultaHCActionPerformed

    private void jrbmiGraficosActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jrbmiGraficosActionPerformed
    {//GEN-HEADEREND:event_jrbmiGraficosActionPerformed
        this.getControlador().cambiaEntorno(GRAFICOS);
    }//GEN-LAST:event_jrbmiGraficosActionPerformed

    private void jrbmiMantenimientoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jrbmiMantenimientoActionPerformed
    {//GEN-HEADEREND:event_jrbmiMantenimientoActionPerformed
        this.getControlador().cambiaEntorno(MANTENIMIENTO);
    }//GEN-LAST:event_jrbmiMantenimientoActionPerformed

    private void jrbmiOtrosActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jrbmiOtrosActionPerformed
    {//GEN-HEADEREND:event_jrbmiOtrosActionPerformed
        // Last of the five menu-item module handlers, matching jrbOtrosActionPerformed.
        this.getControlador().cambiaEntorno(OTROS);
    }//GEN-LAST:event_jrbmiOtrosActionPerformed

    private void jmiSalirActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jmiSalirActionPerformed
    {//GEN-HEADEREND:event_jmiSalirActionPerformed
        // Component.dispatchEvent runs the event through this frame's listeners, so the
        // WindowAdapter registered in initComponents calls formWindowClosing, including its
        // confirmation dialog.
        this.dispatchEvent(new java.awt.event.WindowEvent(this, java.awt.event.WindowEvent.WINDOW_CLOSING));
    }//GEN-LAST:event_jmiSalirActionPerformed

    private void jmiAcercaDeActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jmiAcercaDeActionPerformed
    {//GEN-HEADEREND:event_jmiAcercaDeActionPerformed
        // These menu handlers carry no logic of their own; each forwards to a method of the
        // ControlAplicacion singleton obtained with get().
        ControlAplicacion.get().acercaDe();
    }//GEN-LAST:event_jmiAcercaDeActionPerformed

    private void jmiListadoPacientesActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jmiListadoPacientesActionPerformed
    {//GEN-HEADEREND:event_jmiListadoPacientesActionPerformed
        // Listing patients belongs to the hidden Pacientes menu, like the insert action below.
        ControlAplicacion.get().mantenimientoListadoPacientes();
    }//GEN-LAST:event_jmiListadoPacientesActionPerformed

    private void jmiInsertarPacienteActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jmiInsertarPacienteActionPerformed
    {//GEN-HEADEREND:event_jmiInsertarPacienteActionPerformed
        ControlAplicacion.get().insertarPaciente();
    }//GEN-LAST:event_jmiInsertarPacienteActionPerformed

    private void jmiListadoProfesionalesActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jmiListadoProfesionalesActionPerformed
    {//GEN-HEADEREND:event_jmiListadoProfesionalesActionPerformed
        // Listing professionals belongs to the hidden Profesionales menu.
        ControlAplicacion.get().mantenimientoListadoProfesionales();
    }//GEN-LAST:event_jmiListadoProfesionalesActionPerformed

    private void jmiInsertarProfesionalActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jmiInsertarProfesionalActionPerformed
    {//GEN-HEADEREND:event_jmiInsertarProfesionalActionPerformed
        ControlAplicacion.get().insertarProfesional();
    }//GEN-LAST:event_jmiInsertarProfesionalActionPerformed

    private void jmiCitarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jmiCitarActionPerformed
    {//GEN-HEADEREND:event_jmiCitarActionPerformed
        // Inserting an appointment is reached only from the hidden Citas menu.
        ControlAplicacion.get().insertarCita();
    }//GEN-LAST:event_jmiCitarActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt)//GEN-FIRST:event_formWindowClosing
    {//GEN-HEADEREND:event_formWindowClosing
        // Pide confirmación antes de cerrar la aplicación
        int liReturn = MensajeDialog.muestraMensaje(MensajeDialog.BOTON_SI_NO, MensajeDialog.TIPO_MENSAJE_PREGUNTA, MensajesConstantes.SEGURO_SALIR);
        // The dialog uses yes/no buttons with a question type. Only the value OPCION_SI_ACEPTAR
        // continues; any other returned value leaves the method, and the window stays open because
        // of DO_NOTHING_ON_CLOSE.
        if (liReturn == MensajeDialog.OPCION_SI_ACEPTAR)
        {
            // salir runs before System.exit so that the controller's closing work happens while
            // the JVM is still alive. Exit status 0 follows straight after.
            this.getControlador().salir();
            System.exit(0);
        }

    }//GEN-LAST:event_formWindowClosing

    private void jmiCuestionariosRealizadosActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jmiCuestionariosRealizadosActionPerformed
    {//GEN-HEADEREND:event_jmiCuestionariosRealizadosActionPerformed
        // This goes from the application singleton's main window to its controller, then to the
        // clinical-history panel's controller, rather than through this window's own
        // icControlador. abrirCuestionarios receives null as its argument.
        ControlAplicacion.get().getVentanaPrincipal().getControlador().getHistoriaClinicaPanel().getControlador().abrirCuestionarios(null);
    }//GEN-LAST:event_jmiCuestionariosRealizadosActionPerformed

    private void jmiTecnicasActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jmiTecnicasActionPerformed
    {//GEN-HEADEREND:event_jmiTecnicasActionPerformed
        // Same chain as the questionnaires item, ending in abrirTecnicasPaciente with no argument.
        ControlAplicacion.get().getVentanaPrincipal().getControlador().getHistoriaClinicaPanel().getControlador().abrirTecnicasPaciente();
    }//GEN-LAST:event_jmiTecnicasActionPerformed

    private void jmiMantTecnicasActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jmiMantTecnicasActionPerformed
    {//GEN-HEADEREND:event_jmiMantTecnicasActionPerformed
        // Unlike the Pruebas Técnicas item, this one goes straight to the application's
        // maintenance listing of techniques.
        ControlAplicacion.get().mantenimientoListadoTecnicas();
    }//GEN-LAST:event_jmiMantTecnicasActionPerformed

    private void jmiAyudaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jmiAyudaActionPerformed
    {//GEN-HEADEREND:event_jmiAyudaActionPerformed
        // Help is handled entirely by ControlAplicacion; this window only forwards the request.
        ControlAplicacion.get().ayuda();
    }//GEN-LAST:event_jmiAyudaActionPerformed

    private void jmiImprimirActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jmiImprimirActionPerformed
    {//GEN-HEADEREND:event_jmiImprimirActionPerformed
        // Printing uses the same chain to the clinical-history panel's controller and calls its
        // imprimir.
        ControlAplicacion.get().getVentanaPrincipal().getControlador().getHistoriaClinicaPanel().getControlador().imprimir();
    }//GEN-LAST:event_jmiImprimirActionPerformed

    /**
     * Standalone entry point: invokeLater builds and shows the window on the event dispatch
     * thread, the thread Swing components are meant to be created and used on.
     */
    public static void main(String args[])
    {
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                // The constructor runs initComponents and creates the controller before
                // setVisible, so the frame is fully built and sized when it first appears.
                new PrincipalVentana().setVisible(true);
            }
        });
    }

    /*********************************************************
     * GETTERS/SETTERS
     *********************************************************/
    public PrincipalControlador getControlador()
    {
        // Every event handler here reads the controller through this getter instead of the field.
        return this.icControlador;
    }

    public void setControlador(PrincipalControlador acControlardor)
    {
        // A controller set here replaces the one the constructor created. From the next event on,
        // it receives the handlers' cambiaEntorno and salir calls.
        this.icControlador = acControlardor;
    }
}
